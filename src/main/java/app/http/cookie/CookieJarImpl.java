/*
 * OkHttp calls saveFromResponse after a response and loadForRequest before a request; both walk
 * the stores in the order given to the constructor. The three methods are synchronized on the jar,
 * so one save, load or clear finishes before another starts.
 */
package app.http.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in every store given and sends back those of the first store that
 * still match the request.
 */
public class CookieJarImpl implements CookieJar {

    private final CookieStore[] stores;

    public CookieJarImpl(CookieStore... stores) {
        this.stores = stores;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (CookieStore store : stores) {
            store.add(url, cookies);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (CookieStore store : stores) {
            for (Cookie cookie : store.get(url)) {
                // Expired cookies, and those whose domain, path or secure flag don't fit the URL,
                // are skipped here but stay in the store.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            // With stores (A, B), B is read only when A gives no valid cookie for this URL.
            if (!result.isEmpty()) {
                break;
            }
        }
        return result;
    }

    public synchronized void clear() {
        for (CookieStore store : stores) {
            store.clear();
        }
    }
}
