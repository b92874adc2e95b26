/*
 * Crypto provider subclass that reports its name as belrerixCrypto.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

public class BelrerixCryptoProvider extends CryptoProvider {
    @NonNull
    @Override
    public String getProviderName() {
        return "belrerixCrypto";
    }
}
