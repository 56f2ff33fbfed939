/*
 * Cookies are grouped by the request's host: add replaces older ones of the same key, get returns
 * a copy, and clear drops every host. All methods are synchronized on the store.
 */
package app.http.cookie.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.cookie.CookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies of this run, by host; a new cookie replaces one of the same name, domain and path.
 */
public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        // The host's list is created on first add, even when cookies is empty.
        List<Cookie> kept = cookiesByHost.computeIfAbsent(url.host(), host -> new ArrayList<>());
        for (Cookie cookie : cookies) {
            // Removing before adding keeps one cookie per name, domain and path, the newest at the
            // end.
            kept.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            kept.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> kept = cookiesByHost.get(url.host());
        // A copy, so a caller can iterate or change it while add runs on another thread.
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
    }

    @Override
    public synchronized void clear() {
        cookiesByHost.clear();
    }
}
