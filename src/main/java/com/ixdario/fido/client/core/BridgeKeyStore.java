package com.ixdario.fido.client.core;

/**
 * Keys of the encrypted bridge scripts. None is held here, so an encrypted script does not
 * decrypt and the page gets the built-in script of {@link JsScripts} instead. The ivs only mark
 * an encrypted script (its text starts with the iv in hex).
 */
public final class BridgeKeyStore {
    private static final int IV_SIZE = 16;

    private BridgeKeyStore() {
    }

    public static byte[] getBridgeKey() {
        return new byte[0];
    }

    public static byte[] getApiKey() {
        return new byte[0];
    }

    public static byte[] getRuntimeKey() {
        return new byte[0];
    }

    public static byte[] getBridgeIv() {
        return new byte[IV_SIZE];
    }

    public static byte[] getApiIv() {
        return new byte[IV_SIZE];
    }

    public static byte[] getRuntimeIv() {
        return new byte[IV_SIZE];
    }
}
