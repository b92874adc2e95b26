/*
 * Wraps a native key-pair description by handle, giving read and write access to an integer
 * algorithm code, a string key pair ID and an integer type through native calls. Instances built
 * with the no-argument constructor own a new native object that must be released with free.
 */
package net.belrerix.pki.mkey;

public class BelrerixKeyPairInfo {
    public long mHandle;
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
    private static native long nativeNewInstance();

    private static native int nativeGetAlgo(long mHandle);

    private static native String nativeGetKeyPairID(long mHandle);

    private static native int nativeGetType(long mHandle);

    private static native void nativeSetAlgo(long mHandle, int algo);

    private static native void nativeSetKeyPairID(long mHandle, String keyPairID);

    private static native void nativeSetType(long mHandle, int type);


    private static native void nativeFree(long mHandle);



    /**
     * Wraps an existing handle, such as one returned by a native call, without allocating a second
     * object.
     */
    public BelrerixKeyPairInfo(long handle) {
        mHandle = handle;
    }

    public BelrerixKeyPairInfo() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    /**
     * Returns the algorithm code as stored natively; no mapping to names happens here.
     */
    public int getAlgo() throws MKeyException {
        return nativeGetAlgo(mHandle);
    }

    public String getKeyPairID() throws MKeyException {
        return nativeGetKeyPairID(mHandle);
    }

    public int getType() throws MKeyException {
        return nativeGetType(mHandle);
    }

    public void setAlgo(int algo) throws MKeyException {
        nativeSetAlgo(mHandle, algo);
    }

    public void setKeyPairID(String keyPairID) throws MKeyException {
        nativeSetKeyPairID(mHandle, keyPairID);
    }

    public void setType(int type) throws MKeyException {
        nativeSetType(mHandle, type);
    }
}
