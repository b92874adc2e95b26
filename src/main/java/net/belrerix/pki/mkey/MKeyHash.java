/*
 * Wraps a native hash context, such as one from MKeyDevice.newHash or newHashForSM2Sign. Data goes
 * through hashUpdate and the digest comes from hashFinal. copy duplicates the native state, so a
 * shared prefix can be finished in two ways. Algorithm IDs are values shifted left by 8; for
 * example, SHA256 is 64<<8 = 16384.
 */
package net.belrerix.pki.mkey;

public class MKeyHash {
	/** MD5算法标识 */
	public static final int ALGO_MD5 = (16<<8);

	/** SHA1算法标识 */
	public static final int ALGO_SHA1 = (32<<8);

	/** SHA224算法标识 */
	public static final int ALGO_SHA224 = (48<<8);

	/** SHA256算法标识 */
	public static final int ALGO_SHA256 = (64<<8);

	/** SHA384算法标识 */
	public static final int ALGO_SHA384 = (80<<8);

	/** SHA512算法标识 */
	public static final int ALGO_SHA512 = (96<<8);

	/** SM3算法标识 */
	public static final int ALGO_SM3 = (112<<8);
	
	public long mHandle;
	
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
	
	public MKeyHash(long handle) {
		mHandle = handle;
	}
	
	private static native long nativeDupHash(long handle);
	
	private static native void nativeHashUpdate(long handle, byte[] datain);
	
	private static native byte[] nativeHashFinal(long handle);

	private static native void nativeFreeHash(long handle);
	
	/**
	 * Releases the native context and zeroes the field.
	 */
	public void free() {	
		nativeFreeHash(mHandle);
		mHandle = 0;
	}
	
	/**
	 * The duplicate has its own native handle, which needs its own free call.
	 */
	public MKeyHash copy() throws MKeyException {
		return new MKeyHash(nativeDupHash(mHandle));
	}

	public void hashUpdate(byte[] datain)
			throws MKeyException {
		nativeHashUpdate(mHandle, datain);
	}
	
	public byte[] hashFinal()
			throws MKeyException {
		return nativeHashFinal(mHandle);
	}
}
