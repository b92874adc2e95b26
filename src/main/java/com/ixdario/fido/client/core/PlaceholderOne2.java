/*
 * A final class with an empty body and only the default constructor.
 */
package com.ixdario.fido.client.core;

public final class PlaceholderOne2 {
}
