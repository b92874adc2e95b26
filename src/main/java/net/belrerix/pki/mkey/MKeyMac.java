/*
 * Wraps a native MAC context, such as one from MKeySessionKey.createMac. Data goes through
 * macUpdate, the tag comes from macFinal, and free then releases the handle. The algorithm IDs are
 * values shifted left by 12; for example, HMAC SHA256 is 128<<12 = 524288 and HMAC SM3 is 256<<12
 * = 1048576.
 */
package net.belrerix.pki.mkey;

public class MKeyMac {
	/** HMAC MD5算法标识 */
	public static final int ALGO_HMAC_MD5 = (32<<12);

	/** HMAC SHA1算法标识 */
	public static final int ALGO_HMAC_SHA1 = (64<<12);

	/** HMAC SHA224算法标识 */
	public static final int ALGO_HMAC_SHA224 = (96<<12);

	/** HMAC SHA256算法标识 */
	public static final int ALGO_HMAC_SHA256 = (128<<12);

	/** HMAC SHA384算法标识 */
	public static final int ALGO_HMAC_SHA384 = (160<<12);

	/** HMAC SHA512算法标识 */
	public static final int ALGO_HMAC_SHA512 = (192<<12);

	/** HMAC SM3算法标识 */
	public static final int ALGO_HMAC_SM3 = (256<<12);
	
	public long mHandle;

	public MKeyMac(long handle) {
		mHandle = handle;
	}

    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

	private static native void nativeMacUpdate(long handle, byte[] datain);

	private static native byte[] nativeMacFinal(long handle);

	private static native void nativeFreeMac(long handle);
	
	/**
	 * Releases the native context and zeroes the field.
	 */
	public void free() {
		nativeFreeMac(mHandle);
		mHandle = 0;
	}

	public void macUpdate(byte[] datain)
			throws MKeyException {
		nativeMacUpdate(mHandle, datain);
	}

	public byte[] macFinal()
			throws MKeyException {
		return nativeMacFinal(mHandle);
	}

}
