/*
 * Wraps a native CFB parameter object reached through a long handle: the no-argument constructor
 * allocates it, each getter and setter hands the handle to a native accessor for the IV or the s
 * value, and free releases it.
 */
package net.belrerix.pki.mkey;

public class BelrerixCFBParam {
    public long mHandle;
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
    private static native long nativeNewInstance();

    private static native byte[] nativeGetIV(long mHandle);

    private static native int nativeGetS(long mHandle);

    private static native void nativeSetIV(long mHandle, byte[] iv);

    private static native void nativeSetS(long mHandle, int s);


    private static native void nativeFree(long mHandle);



    public BelrerixCFBParam(long handle) {
        mHandle = handle;
    }

    public BelrerixCFBParam() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        // Zeroing the handle after release means later calls on this object pass 0 instead of the
        // freed address.
        nativeFree(mHandle);
        mHandle = 0;
    }

    public byte[] getIv() throws MKeyException {
        return nativeGetIV(mHandle);
    }

    public int getS() throws MKeyException {
        return nativeGetS(mHandle);
    }

    public void setIv(byte[] iv) throws MKeyException {
        nativeSetIV(mHandle, iv);
    }

    public void setS(int s) throws MKeyException {
        nativeSetS(mHandle, s);
    }
}
