package com.bratetia.network.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host. Persistent cookies are also written to SharedPreferences so that they outlive
 * the process, unless the store is memory-only; session cookies live in memory. Expired cookies
 * are dropped when read.
 */
public class PersistentCookieStore implements CookieStore2 {

    private static final String PREFS_NAME = "dg_cookie_store";

    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences prefs;
    private final boolean memoryOnly;

    public PersistentCookieStore(Context context, boolean memoryOnly) {
        this.memoryOnly = memoryOnly;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!memoryOnly) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                cookies.put(entry.getKey(), decode(String.valueOf(entry.getValue())));
            }
        }
    }

    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            String host = cookie.domain();
            Map<String, Cookie> hostCookies = cookies.get(host);
            if (hostCookies == null) {
                hostCookies = new HashMap<>();
                cookies.put(host, hostCookies);
            }
            String key = cookie.name() + "@" + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(key);
            } else {
                hostCookies.put(key, cookie);
            }
            persist(host);
        }
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            boolean expired = false;
            for (Iterator<Cookie> it = entry.getValue().values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    expired = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (expired) {
                persist(entry.getKey());
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    private void persist(String host) {
        if (memoryOnly) {
            return;
        }
        Map<String, Cookie> hostCookies = cookies.get(host);
        JSONArray array = new JSONArray();
        if (hostCookies != null) {
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.persistent()) {
                    array.put(encode(cookie));
                }
            }
        }
        if (array.length() == 0) {
            prefs.edit().remove(host).apply();
        } else {
            prefs.edit().putString(host, array.toString()).apply();
        }
    }

    private static JSONObject encode(Cookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("expiresAt", cookie.expiresAt());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("hostOnly", cookie.hostOnly());
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return json;
    }

    private static Map<String, Cookie> decode(String text) {
        Map<String, Cookie> hostCookies = new HashMap<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Cookie.Builder builder = new Cookie.Builder()
                        .name(json.getString("name"))
                        .value(json.getString("value"))
                        .expiresAt(json.getLong("expiresAt"))
                        .path(json.getString("path"));
                if (json.optBoolean("hostOnly")) {
                    builder.hostOnlyDomain(json.getString("domain"));
                } else {
                    builder.domain(json.getString("domain"));
                }
                if (json.optBoolean("secure")) {
                    builder.secure();
                }
                if (json.optBoolean("httpOnly")) {
                    builder.httpOnly();
                }
                Cookie cookie = builder.build();
                hostCookies.put(cookie.name() + "@" + cookie.path(), cookie);
            }
        } catch (JSONException e) {
            // an unreadable entry is dropped
        }
        return hostCookies;
    }
}
