// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.cqyanyu.mvpframework.X;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** In-memory cookie jar; save() persists the cookies in SharedPreferences, which are read back at start. */
public class MyCookieJar implements CookieJar {
    private static MyCookieJar instance;
    private final List<Cookie> cookies = new ArrayList<>();
    private final SharedPreferences sp;

    private MyCookieJar() {
        sp = X.getContext().getSharedPreferences("x_cookies", Context.MODE_PRIVATE);
        for (String line : sp.getString("cookies", "").split("\n")) {
            int tab = line.indexOf('\t');
            HttpUrl url = tab > 0 ? HttpUrl.parse(line.substring(0, tab)) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
    }

    public static synchronized MyCookieJar getInstance() {
        if (instance == null) {
            instance = new MyCookieJar();
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie c : list) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie c = it.next();
            if (c.expiresAt() < now) {
                it.remove();
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Persists the current cookies (called after a successful login). */
    public synchronized void save() {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies) {
            sb.append(c.secure() ? "https://" : "http://").append(c.domain()).append('\t').append(c).append('\n');
        }
        sp.edit().putString("cookies", sb.toString()).apply();
    }
}
