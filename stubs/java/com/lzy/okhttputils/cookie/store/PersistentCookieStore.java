// Stand-in for OkHttpUtils 1.x (not served), on OkHttp 3: just the members this app calls.
package com.lzy.okhttputils.cookie.store;

import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps cookies per host in SharedPreferences, so they outlive the process. */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkHttpUtils.getContext().getSharedPreferences("okhttputils_cookie", 0);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = load(url.host());
        for (Cookie cookie : cookies) {
            kept.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
        Set<String> values = new HashSet<>();
        for (Cookie cookie : kept.values()) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                values.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(url.host(), values).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : load(url.host()).values()) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> load(String host) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        HttpUrl base = HttpUrl.parse("http://" + host + "/");
        for (String value : prefs.getStringSet(host, new HashSet<String>())) {
            Cookie cookie = base == null ? null : Cookie.parse(base, value);
            if (cookie != null) {
                cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
            }
        }
        return cookies;
    }
}
