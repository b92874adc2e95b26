/*
 * Wraps a native cipher handle, such as one from MKeySessionKey.createCipher. Data goes to native
 * code either in one call or as update calls followed by a final call. The object owns the handle;
 * free releases it and zeroes the field.
 */
package net.belrerix.pki.mkey;

/**
 * MKey对称加解密接口
 */
public class MKeyCipher {

    /**
     * NONE填充
     */
    public static final int NONE_PADDING = 1;

    /**
     * PKCS7填充
     */
    public static final int PKCS7_PADDING = 2;

    /**
     * SM4 ECB算法标识
     */
    public static final int ALGO_SM4_ECB = 8193;

    /**
     * SM4 CBC算法标识
     */
    public static final int ALGO_SM4_CBC = 8194;

    /**
     * SM4 CTR算法标识
     */
    public static final int ALGO_SM4_CTR = 8195;

    /**
     * SM4 CFB算法标识
     */
    public static final int ALGO_SM4_CFB = 8196;

    /**
     * SM4 OFB算法标识
     */
    public static final int ALGO_SM4_OFB = 8197;

    /**
     * SM4 BC算法标识
     */
    public static final int ALGO_SM4_BC = 8198;

    /**
     * The field is 0 after free; later calls pass that 0 straight to native code.
     */
    public long mHandle;

    static {
        // All three libraries load when the class initializes, before any native method here runs;
        // each wrapper class repeats this, and System.loadLibrary ignores a repeat in the same
        // class loader.
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

    private static native void nativeFreeCipher(long handle);

    private static native byte[] nativeCipher(long handle, byte[] in);

    private static native byte[] nativeCipherUpdate(long handle, byte[] in);

    private static native byte[] nativeCipherFinal(long handle);

    public MKeyCipher(long handle) {
        mHandle = handle;
    }

    public void free() {
        // The native release happens first, then the field is zeroed, so the Java object no longer
        // holds the freed value.
        nativeFreeCipher(mHandle);
        mHandle = 0;
    }

    /**
     * 单次加解密运算
     *
     * @param data 源数据
     * @return 结果数据
     * @throws MKeyException
     */
    public byte[] cipher(byte[] data) throws MKeyException {
        // Processes the whole input in a single native call, separate from the update and final
        // path.
        return nativeCipher(mHandle, data);
    }

    /**
     * 加解密运算update
     *
     * @param data 源数据
     * @return 结果数据
     * @throws MKeyException
     */
    public byte[] cipherUpdate(byte[] data) throws MKeyException {
        // Feed each chunk with this method on the same handle, then finish with cipherFinal.
        return nativeCipherUpdate(mHandle, data);
    }

    /**
     * 加解密运算final
     *
     * @return 结果数据
     * @throws MKeyException
     */
    public byte[] cipherFinal() throws MKeyException {
        return nativeCipherFinal(mHandle);
    }

}
