// Stand-in for the push SDK (not served): keeps the configured server address.
package com.brinomex.privates.api;

import android.content.Context;

import com.brinomex.privates.core.api.Address;

public final class MTPrivatesApi {
    static Address address;

    private MTPrivatesApi() {}

    public static void configAddress(Context context, Address value) {
        address = value;
    }

    public static Address getAddress() {
        return address;
    }
}
