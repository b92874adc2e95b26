/*
 * Represents a native SM2 enveloped key blob by handle, holding a version, an encryption algorithm
 * code, an encrypted private key, an encrypted session key and an embedded SM2 public key. Byte
 * and int fields go straight through native getters and setters. The public key crosses the
 * boundary as another handle that is wrapped in or unwrapped from BelrerixSM2PublicKey. Create the
 * blob with the no-argument constructor, fill the fields, and call free when done.
 */
package net.belrerix.pki.mkey;

public class BelrerixSM2EnvelopedKeyBlob {
    public long mHandle;

    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

    private static native long nativeNewInstance();

    private static native int nativeGetEncAlgo(long mHandle);

    private static native byte[] nativeGetEncryptedPrivateKey(long mHandle);

    private static native byte[] nativeGetEncryptedSessionKey(long mHandle);

    private static native long nativeGetBelrerixSM2PublicKey(long mHandle);

    private static native int nativeGetVersion(long mHandle);

    private static native void nativeSetEncAlgo(long mHandle, int algo);

    private static native void nativeSetEncryptedPrivateKey(long mHandle, byte[] privateKey);

    private static native void nativeSetEncryptedSessionKey(long mHandle, byte[] sessionKey);

    private static native void nativeSetBelrerixSM2PublicKey(long mHandle, long publicKeyHandler);

    private static native void nativeSetVersion(long mHandle, int version);


    private static native void nativeFree(long mHandle);


    public BelrerixSM2EnvelopedKeyBlob(long handle) {
        mHandle = handle;
    }

    public BelrerixSM2EnvelopedKeyBlob() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    public int getEncAlgo() throws MKeyException {
        return nativeGetEncAlgo(mHandle);
    }

    public byte[] getEncryptedPrivateKey() throws MKeyException {
        return nativeGetEncryptedPrivateKey(mHandle);
    }

    public byte[] getEncryptedSessionKey() throws MKeyException {
        return nativeGetEncryptedSessionKey(mHandle);
    }

    /**
     * Builds a new BelrerixSM2PublicKey around whatever handle the native getter returns; this
     * uses the long constructor, so no new native key is allocated here.
     */
    public BelrerixSM2PublicKey getBelrerixSM2PublicKey() throws MKeyException {
        return new BelrerixSM2PublicKey(nativeGetBelrerixSM2PublicKey(mHandle));
    }

    public int getVersion() throws MKeyException {
        return nativeGetVersion(mHandle);
    }

    public void setEncAlgo(int algo) throws MKeyException {
        nativeSetEncAlgo(mHandle, algo);
    }

    public void setEncryptedPrivateKey(byte[] privateKey) throws MKeyException {
        nativeSetEncryptedPrivateKey(mHandle, privateKey);
    }

    public void setEncryptedSessionKey(byte[] sessionKey) throws MKeyException {
        nativeSetEncryptedSessionKey(mHandle, sessionKey);
    }

    public void setBelrerixSM2PublicKey(BelrerixSM2PublicKey publicKey) throws MKeyException {
        // A null key is sent as handle 0, so the native setter receives a zero handle instead of
        // the caller hitting a NullPointerException on publicKey.mHandle.
        if (publicKey != null)
            nativeSetBelrerixSM2PublicKey(mHandle, publicKey.mHandle);
        else
            nativeSetBelrerixSM2PublicKey(mHandle, 0);
    }

    public void setVersion(int version) throws MKeyException {
        nativeSetVersion(mHandle, version);
    }
}
