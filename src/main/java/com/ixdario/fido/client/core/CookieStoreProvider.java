/*
 * Supplies a java.net.CookieStore to any code holding an implementation.
 */
package com.ixdario.fido.client.core;

import java.net.CookieStore;

public interface CookieStoreProvider {
    CookieStore getCookieStore();
}
