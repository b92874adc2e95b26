package com.ixdario.fido.client.core;

import android.webkit.WebViewClient;

/**
 * Base WebViewClient of the bridge pages.
 */
public class TestBase extends WebViewClient {
}
