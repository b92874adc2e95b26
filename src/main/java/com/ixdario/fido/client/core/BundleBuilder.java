package com.ixdario.fido.client.core;

import android.os.Bundle;

/**
 * Builds a Bundle in one chain.
 */
public final class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
