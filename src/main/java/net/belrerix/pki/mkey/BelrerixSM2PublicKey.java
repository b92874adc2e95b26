/*
 * Holds a native SM2 public key by handle and exposes the X and Y coordinates as byte arrays via
 * native getters and setters; the default constructor allocates the key and free releases it.
 */
package net.belrerix.pki.mkey;

public class BelrerixSM2PublicKey {
    public long mHandle;

    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

    private static native long nativeNewInstance();

    private static native byte[] nativeGetX(long mHandle);

    private static native byte[] nativeGetY(long mHandle);

    private static native void nativeSetX(long mHandle, byte[] x);

    private static native void nativeSetY(long mHandle, byte[] y);


    private static native void nativeFree(long mHandle);


    /**
     * BelrerixSM2EnvelopedKeyBlob uses this constructor to wrap the key handle it reads from a
     * blob, so objects built this way did not allocate their own native key.
     */
    public BelrerixSM2PublicKey(long handle) {
        mHandle = handle;
    }

    public BelrerixSM2PublicKey() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    public byte[] getX() throws MKeyException {
        return nativeGetX(mHandle);
    }

    public byte[] getY() throws MKeyException {
        return nativeGetY(mHandle);
    }

    public void setX(byte[] x) throws MKeyException {
        nativeSetX(mHandle, x);
    }

    public void setY(byte[] y) throws MKeyException {
        nativeSetY(mHandle, y);
    }
}
