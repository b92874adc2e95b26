// Stand-in for the Hoofoo soft-key SDK (not served): the error a key-store call throws, with its SKF-style code.
package com.melrorix.hoofooCommonSdk;

public class HFException extends Exception {
    /** The PIN given does not match the application's PIN. */
    public static final int PIN_INCORRECT = 0x0A000024;
    /** Too many wrong PINs: the application stays locked until UnblockPIN. */
    public static final int PIN_LOCKED = 0x0A000025;
    /** A key pair or container was not found. */
    public static final int KEY_NOT_FOUND = 0x0A00001B;
    public static final int APPLICATION_EXISTS = 0x0A00002C;
    public static final int APPLICATION_NOT_EXIST = 0x0A00002E;
    public static final int APPLICATION_FROZEN = 0x0A000030;
    public static final int CONTAINER_EXISTS = 0x0A000031;
    public static final int INVALID_PARAM = 0x0A000006;
    public static final int KEY_EXPIRED = 0x0A000032;
    public static final int NOT_INITIALIZED = 0x0A000033;
    public static final int CRYPTO_FAILED = 0x0A000001;

    private final int code;

    public HFException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
