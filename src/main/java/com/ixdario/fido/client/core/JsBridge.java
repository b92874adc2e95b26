/*
 * Declares calls that invoke a named handler with string arguments, one of them also passing a
 * ValueCallback<String>.
 */
package com.ixdario.fido.client.core;

import android.webkit.ValueCallback;

public interface JsBridge {

	void callHandler(String name, String... args);

	void callHandlerWithCallback(String name, ValueCallback<String> callback, String... args);
}
