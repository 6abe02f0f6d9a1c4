/*
 * Stores cookies per host name in one HashMap, with both methods synchronized on this object so
 * calls from different OkHttp threads do not interleave. saveFromResponse merges each cookie into
 * its host's list, replacing any earlier cookie of the same name. loadForRequest builds a new list
 * of that host's cookies that are unexpired and match the URL.
 */
package com.bralevo.broker.net.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of each host in memory for the Retrofit client.
 */
public class CookieManager implements CookieJar {

    private final Map<String, List<Cookie>> store = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Keyed by host only, so cookies for different paths on one host share a single list.
        List<Cookie> list = store.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            store.put(url.host(), list);
        }
        for (Cookie cookie : cookies) {
            // a new cookie replaces the one with the same name
            for (int i = list.size() - 1; i >= 0; i--) {
                // Names are compared alone, so a same-named cookie with another path is replaced
                // too. Counting down lets remove(i) run without shifting entries that have not
                // been checked yet.
                if (list.get(i).name().equals(cookie.name())) {
                    list.remove(i);
                }
            }
            list.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = store.get(url.host());
        if (list != null) {
            for (Cookie cookie : list) {
                // Expired cookies are skipped but stay in the store; Cookie.matches checks the URL
                // against the cookie's domain, path and secure flag.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        // An unknown host yields an empty list, never null.
        return result;
    }
}
