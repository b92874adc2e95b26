/*
 * Receives page visibility changes and page enabled-state changes as boolean flags.
 */
package com.ixdario.fido.client.core;

public interface PageStateListener {
    void onPageVisibilityChanged(boolean visible);

    void onPageEnabledChanged(boolean enabled);
}
