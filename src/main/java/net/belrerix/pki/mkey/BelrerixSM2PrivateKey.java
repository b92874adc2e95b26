/*
 * Holds a native SM2 private key object by handle and reads or writes its scalar d as a byte array
 * through native calls; allocate it with the no-argument constructor and release it with free.
 */
package net.belrerix.pki.mkey;

public class BelrerixSM2PrivateKey {
    public long mHandle;
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
    private static native long nativeNewInstance();

    private static native byte[] nativeGetD(long mHandle);

    private static native void nativeSetD(long mHandle, byte[] d);


    private static native void nativeFree(long mHandle);



    public BelrerixSM2PrivateKey(long handle) {
        mHandle = handle;
    }

    public BelrerixSM2PrivateKey() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    /**
     * Unlike the accessors of the other wrappers here, these two declare no MKeyException.
     */
    public byte[] getD(){
        return nativeGetD(mHandle);
    }

    public void setD(byte[] d){
        nativeSetD(mHandle, d);
    }
}
