package com.ixdario.fido.client.core;

/**
 * Implementations return the CookieStore that callers should use.
 */
public interface CookieStoreProvider {
    CookieStore getCookieStore();
}
