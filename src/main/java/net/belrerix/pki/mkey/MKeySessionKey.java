package net.belrerix.pki.mkey;

public class MKeySessionKey {
	/**
	 * Native session key handle; 0 after free. Ciphers and MACs made from it hold their own
	 * handles and are freed separately.
	 */
	public long handle;

	static {
		System.loadLibrary("MKeyTransfer");
		System.loadLibrary("BelrerixMobileCryptoModule");
		System.loadLibrary("BelrerixJMKeyModule");
	}

	private static native void nativeFreeSessionKey(long handle);

	private static native int nativeGetSessionKeyAlgo(long handle);

	private static native long nativeGetSessionKeyObjectParam(long handle);

	private static native byte[] nativeGetSessionKeyArrayParam(long handle);

	private static native long nativeNewCipher(long handle, boolean isEncrypt, int symmAlg);

	private static native long nativeNewMac(long handle);

	private static native byte[] nativeSM2ExportSessionKey(long handle, String containerId, long verKey);

	/**
	 * 构造SessionKey对象
	 *
	 * @param handle 原生对象句柄
	 */
	public MKeySessionKey(long handle) {
		this.handle = handle;
	}

	public void free() {
		nativeFreeSessionKey(handle);
		handle = 0;
	}

	/**
	 * 获取对称密钥的算法标识
	 *
	 * @return int 算法标识
	 * @throws MKeyException
	 */
	public int getSessionKeyAlgo() throws MKeyException {
		return nativeGetSessionKeyAlgo(handle);
	}

	/**
	 * 创建加密/解密对象
	 *
	 * @param isEncrypt 标识加解密，true:加密；false:解密。
	 * @param symmAlg   算法标识
	 * @return Cipher 加密解密句柄
	 * @throws MKeyException
	 */
	public MKeyCipher createCipher(boolean isEncrypt, int symmAlg) throws MKeyException {
		// symmAlg is passed separately from the key's own algorithm, which getSessionKeyAlgo
		// reports.
		return new MKeyCipher(nativeNewCipher(handle, isEncrypt, symmAlg));
	}

	/**
	 * 创建Mac对象
	 *
	 * @return Mac 对象句柄
	 * @throws MKeyException
	 */
	public MKeyMac createMac() throws MKeyException {
		return new MKeyMac(nativeNewMac(handle));
	}

	/**
	 * SM2公钥对会话密钥加密，并返回加密值
	 *
	 * @param keyId       密钥对容器ID
	 * @param pubEncKey netca公钥对象
	 * @return byte[] 对称密钥密文数据
	 * @throws MKeyException
	 */
	public byte[] exportSm2SessionKey(String keyId, BelrerixSM2PublicKey pubEncKey) throws MKeyException {
		// A null public key is passed as handle 0. The result is the encrypted key bytes.
		return nativeSM2ExportSessionKey(handle, keyId,
				null == pubEncKey ? 0 : pubEncKey.mHandle);
	}
}
