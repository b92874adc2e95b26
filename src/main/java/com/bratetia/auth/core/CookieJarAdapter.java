/*
 * Lets OkHttp load and save cookies through a CookieStore2. The store must actually be a
 * PersistentCookieStore, because both calls cast to that type and would throw otherwise.
 */
package com.bratetia.auth.core;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import com.bratetia.network.okhttp.cookie.store.CookieStore2;
import com.bratetia.network.okhttp.cookie.store.PersistentCookieStore;

public class CookieJarAdapter implements CookieJar {
    private final CookieStore2 cookieStore;

    public CookieJarAdapter(CookieStore2 cookieStore) {
        this.cookieStore = cookieStore;
    }

    public CookieStore2 getCookieStore() {
        return this.cookieStore;
    }

    /**
     * Both methods are synchronized on this adapter, so a load and a save made through it cannot
     * interleave.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return ((PersistentCookieStore) this.cookieStore).loadCookies(url);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        ((PersistentCookieStore) this.cookieStore).saveCookies(url, cookies);
    }
}
