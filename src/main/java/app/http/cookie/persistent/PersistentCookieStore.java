/*
 * The constructor reads every host entry of CookiePrefsFile into an in-memory MemoryCookieStore.
 * add merges into that store and rewrites the host's whole entry; get reads only memory; clear
 * empties both memory and preferences. Methods are synchronized on this store.
 */
package app.http.cookie.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.http.cookie.CookieStore;
import app.http.cookie.memory.MemoryCookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies that outlive this run (those with an expiry), kept in preferences by host, one
 * Set-Cookie line each, and read back on the next run.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final MemoryCookieStore loaded = new MemoryCookieStore();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String host : prefs.getAll().keySet()) {
            // The saved lines carry only the host, so an http URL built from the host alone is
            // what Cookie.parse checks them against.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            List<Cookie> cookies = new ArrayList<>();
            // Each entry ends in "\n" and split drops trailing empty pieces; a line Cookie.parse
            // rejects comes back null and is skipped.
            for (String line : prefs.getString(host, "").split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            loaded.add(url, cookies);
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> lasting = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Session cookies (no Expires or Max-Age) are not kept by this store.
            if (cookie.persistent()) {
                lasting.add(cookie);
            }
        }
        loaded.add(url, lasting);
        StringBuilder lines = new StringBuilder();
        // The host's full merged list is written, not just the new cookies; Cookie.toString gives
        // a Set-Cookie line the constructor parses back.
        for (Cookie cookie : loaded.get(url)) {
            lines.append(cookie).append('\n');
        }
        // apply writes to disk in the background; the memory copy is already current.
        prefs.edit().putString(url.host(), lines.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        return loaded.get(url);
    }

    @Override
    public synchronized void clear() {
        loaded.clear();
        prefs.edit().clear().apply();
    }
}
