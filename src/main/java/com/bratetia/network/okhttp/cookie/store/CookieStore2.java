package com.bratetia.network.okhttp.cookie.store;

/**
 * A store of HTTP cookies behind an OkHttp cookie jar.
 */
public interface CookieStore2 {
}
