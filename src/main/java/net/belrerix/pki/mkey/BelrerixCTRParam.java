/*
 * Holds a native CTR-mode parameter object by handle and exposes its IV and counter bit count
 * through native getters and setters; the default constructor allocates the object and free
 * releases it.
 */
package net.belrerix.pki.mkey;

public class BelrerixCTRParam {
    public long mHandle;
    static {
        // Each class repeats this loading, and System.loadLibrary ignores repeat calls for a
        // library already loaded, so whichever class initializes first does the work.
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
    private static native long nativeNewInstance();

    private static native byte[] nativeGetIV(long mHandle);

    private static native int nativeGetCountBit(long mHandle);

    private static native void nativeSetIV(long mHandle, byte[] iv);

    private static native void nativeSetCountBit(long mHandle, int coubtBit);


    private static native void nativeFree(long mHandle);



    /**
     * Adopts a handle created elsewhere without allocating; free on this wrapper passes that same
     * handle to the native release call.
     */
    public BelrerixCTRParam(long handle) {
        mHandle = handle;
    }

    public BelrerixCTRParam() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    public byte[] getIv() throws MKeyException {
        return nativeGetIV(mHandle);
    }

    public int getCountBit() throws MKeyException {
        return nativeGetCountBit(mHandle);
    }

    public void setIv(byte[] iv) throws MKeyException {
        nativeSetIV(mHandle, iv);
    }

    public void setCountBit(int coubtBit) throws MKeyException {
        nativeSetCountBit(mHandle, coubtBit);
    }
}
