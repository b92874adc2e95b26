package net.belrerix.pki.mkey;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * MKey设备接口
 */
public class MKeyDevice {

    /**
     * SM2算法标识
     */
    public static final int ALGO_SM2 = 2;

    /**
     * RSA算法标识
     */
    public static final int ALGO_RSA = 1;

    /**
     * MD5withRSA算法标识
     */
    public static final int ALGO_MD5WITHRSA = 1;

    /**
     * SHA1withRSA算法标识
     */
    public static final int ALGO_SHA1WITHRSA = 2;

    /**
     * SHA224withRSA算法标识
     */
    public static final int ALGO_SHA224WITHRSA = 3;

    /**
     * SHA256withRSA算法标识
     */
    public static final int ALGO_SHA256WITHRSA = 4;

    /**
     * SHA384withRSA算法标识
     */
    public static final int ALGO_SHA384WITHRSA = 5;

    /**
     * SHA512withRSA算法标识
     */
    public static final int ALGO_SHA512WITHRSA = 6;

    /**
     * SM3withSM2算法标识
     */
    public static final int ALGO_SM3WITHSM2 = 25;

    /**
     * 加密密钥对
     */
    public static final int KEYPAIRTYPE_ENCRYPT = 1;

    /**
     * 签名密钥对
     */
    public static final int KEYPAIRTYPE_SIGNATURE = 2;

    /**
     * Native device handle from nativeConnect. Every method passes it, and it is 0 after
     * disconnect.
     */
    public long mHandle;

    /**
     * Single process-wide connection, created lazily by getInstance and cleared by disconnect.
     */
    private static MKeyDevice instance = null;

    static {
        // Bound when the class is initialized, before getInstance can call nativeConnect.
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

    private static native long nativeConnect();

    private static native void nativeDisconnect(long handle);

    private static native void nativeInit(long handle, String userPin, int pinLength, String url, String appId);

    private static native long nativeGetDeviceInfo(long handle);

    private static native String nativeGetAppId(long handle);

    private static native void nativeClearDevice(long handle);

    private static native void nativeResetUserPin(long handle, byte[] encSoPin, String newUserPin);

    private static native byte[] nativeCreateEncryptedSoPin(long handle, String pin, long sm2OrEnvAttKey);

    private static native int nativeChangePIN(long handle, String oldPin, String newPin);

    private static native int nativeVerifyPIN(long handle, String pin);

    private static native int nativeGetPINRetryCount(long handle);

    private static native void nativeClearSecureState(long handle);

    private static native void nativeCreateFile(long handle, String appId, String fileId, int fileSize, int readAccessFlag, int writeAccessFlag);

    private static native byte[] nativeReadFile(long handle, String appId, String fileId, int offSet, int length);

    private static native void nativeWriteFile(long handle, String appId, String fileId, int offSet, byte[] content);

    private static native void nativeDeleteFile(long handle, String appId, String fileId);

    private static native byte[] nativeGetFileInfo(long handle, String fileId);

    private static native byte[] nativeGenRandom(long handle, String type, int length);

    private static native long nativeGenSM2KeyPair(long handle, String appId, String containerId);

    private static native void nativeDeleteKeyPair(long handle, String appId, String keyPairId, int keyPairType);

    private static native int nativeGetKeyPairCount(long handle);

    private static native long nativeGetKeyPairInfo(long handle, int index);

    private static native byte[] nativeSM2Sign(long handle, String appId, String keyPairId, int keyPairType, byte[] hash);

    private static native boolean nativeSM2Verify(long handle, long verKey, byte[] hash, byte[] sign);

    private static native byte[] nativeSM2Encrypt(long handle, String keyPairId, long encKey, byte[] indata);

    private static native byte[] nativeSM2Decrypt(long handle, String appId, String keyPairId, int keyPairType,
                                                  byte[] indata);

    private static native void nativeDeleteCertificate(long handle, String appId, String certId, int certType);

    private static native void nativeImportCertificate(long handle, String appId, String certId,
                                                       int certType, byte[] cert);

    private static native byte[] nativeExportCertificate(long handle, String appId, int certType);

    private static native byte[] nativeExportPublicKeyArray(long handle, String keyPairId, int keyPairType);

    private static native long nativeExportPublicKeyObj(long handle, String keyPairId, int keyPairType);

    private static native void nativeImportSM2KeyPair(long handle, String appId, String keyPairId, long sm2EnvKeyBlob);

    private static native long nativeNewHashForSM2Sign(long handle, int hashAlg, long verKey, byte[] uid);

    private static native long nativeNewHash(long handle, int hashAlg);

    private static native long nativeGenSessionKey(long handle, String keyId, int keyType, byte[] attKey,
                                                   long ctrParam, long cfbParam);

    private static native long nativeNewSessionKey(long handle, int symmAlg, byte[] keyValue, byte[] initVector,
                                                   long ctrParam, long cfbParam);

    private static native long nativeSM2ImportSessionKey(long handle, String appId, int symmAlg, String keyPairId,
                                                         int keyPairType, byte[] pkcs7EnvData, long ctrParam, long cfbParam, byte[] initVector);

    /**
     * Reads four bytes starting at position as a signed big-endian int. For example, 00 00 01 00
     * gives 256 and FF FF FF FF gives -1. Throws IndexOutOfBoundsException if fewer than position
     * + 4 bytes remain.
     */
    private int bigdian2int(byte[] bigdian, int position) {
        byte[] bytes = new byte[4];
        System.arraycopy(bigdian, position, bytes, 0, 4);
        ByteBuffer buff = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        return buff.getInt();
    }

    /**
     * Private so that device objects come only from getInstance.
     */
    private MKeyDevice(long handle) {
        mHandle = handle;
    }

    /**
     * Synchronized so concurrent first calls share one connection instead of each opening its own.
     */
    public static synchronized MKeyDevice getInstance() throws MKeyException {
        if (instance == null) {
            instance = new MKeyDevice(nativeConnect());
        }
        return instance;
    }

    /**
     * 关闭设备句柄
     */
    public void disconnect() {
        // After this, the object holds handle 0 and the next getInstance opens a new connection in
        // a new object. Any references kept to this object still point at the zeroed handle.
        synchronized (MKeyDevice.class) {
            nativeDisconnect(mHandle);
            mHandle = 0;
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * 设备初始化
     *
     * @param userPin  用户PIN
     * @param pinLen   用户PIN长度
     * @param url      请求地址
     * @param clientid 客户端ID
     * @throws MKeyException
     */
    public void init(String userPin, int pinLen, String url, String clientid) throws MKeyException {
        // pinLen is passed alongside the PIN. createDevice passes 10, plus the server address and
        // app id from its JSON config.
        nativeInit(mHandle, userPin, pinLen, url, clientid);
    }

    /**
     * 获取设备状态
     *
     * @return BelrerixDeviceInfo 设备状态信息
     * @throws MKeyException
     */
    public BelrerixDeviceInfo getDeviceInfo() throws MKeyException {
        // The returned object wraps a native handle. Callers free it, as createDevice does in its
        // finally block.
        return new BelrerixDeviceInfo(nativeGetDeviceInfo(mHandle));
    }

    /**
     * 获取appId
     *
     * @return appId
     * @throws MKeyException
     */
    public String getAppId() throws MKeyException {
        return nativeGetAppId(mHandle);
    }

    /**
     * 擦除设备数据
     *
     * @throws MKeyException
     */
    public void clearDevice() throws MKeyException {
        nativeClearDevice(mHandle);
    }

    /**
     * SOPin重置用户PIN
     *
     * @param encryptedSoPin 加密后的SOPIN,可通过createEncryptedSoPin获得
     * @param newUserPin     新用户PIN
     * @throws MKeyException
     */
    public void resetUserPin(byte[] encryptedSoPin, String newUserPin)
            throws MKeyException {
        nativeResetUserPin(mHandle, encryptedSoPin,
                newUserPin);
    }

    /**
     * 创建EncryptedSoPin
     *
     * @param encryptedSoPin SOPin
     * @param envAttKey      加密密钥
     * @return EncryptedSoPin
     * @throws MKeyException
     */
    public byte[] createEncryptedSoPin(String encryptedSoPin,
                                       BelrerixSM2PublicKey envAttKey) throws MKeyException {
        // A null key is passed as handle 0.
        return nativeCreateEncryptedSoPin(mHandle, encryptedSoPin, null == envAttKey ? 0 : envAttKey.mHandle);
    }

    /**
     * 修改PIN
     *
     * @param oldPin 原密码
     * @param newPin 新密码
     * @return 重试次数
     * @throws MKeyException
     */
    public int changePIN(String oldPin, String newPin) throws MKeyException {
        return nativeChangePIN(mHandle, oldPin, newPin);
    }

    /**
     * 校验PIN
     *
     * @param pin 密码
     * @return 重试次数
     * @throws MKeyException
     */
    public int verifyPIN(String pin) throws MKeyException {
        return nativeVerifyPIN(mHandle, pin);
    }

    /**
     * 获取PIN的重试次数
     *
     * @return 重试次数
     * @throws MKeyException
     */
    public int getPINRetryCount() throws MKeyException {
        return nativeGetPINRetryCount(mHandle);
    }

    /**
     * 清除安全状态
     *
     * @throws MKeyException
     */
    public void clearSecureState() throws MKeyException {
        nativeClearSecureState(mHandle);
    }

    /**
     * 创建文件
     *
     * @param appId           应用ID
     * @param fileId          文件ID
     * @param fileSize        文件空间大小
     * @param readAccessFlag  读权限标识
     * @param writeAccessFlag 写权限标识
     * @throws MKeyException
     */
    public void createFile(String appId, String fileId, int fileSize, int readAccessFlag, int writeAccessFlag)
            throws MKeyException {
        nativeCreateFile(mHandle, appId, fileId, fileSize, readAccessFlag, writeAccessFlag);
    }

    /**
     * 读取文件
     *
     * @param appId   应用ID
     * @param fileId  文件ID
     * @param offset  读取偏移量
     * @param readLen 要读的字节数
     * @return 读取出来的数据
     * @throws MKeyException
     */
    public byte[] readFile(String appId, String fileId, int offset, int readLen)
            throws MKeyException {
        // offset and readLen go to the native call without any check here.
        return nativeReadFile(mHandle, appId, fileId, offset, readLen);
    }

    /**
     * 写入文件
     *
     * @param appId     应用ID
     * @param fileId    文件ID
     * @param offSet    写入偏移量
     * @param writeData 要写的数据
     * @throws MKeyException
     */
    public void writeFile(String appId, String fileId, int offSet, byte[] writeData)
            throws MKeyException {
        nativeWriteFile(mHandle, appId, fileId, offSet, writeData);
    }

    /**
     * 删除文件
     *
     * @param appId  应用ID
     * @param fileId 文件ID
     * @throws MKeyException
     */
    public void deleteFile(String appId, String fileId)
            throws MKeyException {
        nativeDeleteFile(mHandle, appId, fileId);
    }

    /**
     * 获取文件信息
     *
     * @param fileId 文件ID
     * @return BelrerixFileInfo 文件信息
     * @throws MKeyException
     */
    public BelrerixFileInfo getFileInfo(String fileId) throws MKeyException {
        // The native result holds three big-endian ints: size at byte 0, read flag at byte 4,
        // write flag at byte 8. For example, 00 00 04 00 at the start means 1024 bytes. A result
        // shorter than 12 bytes throws IndexOutOfBoundsException.
        byte[] fileInfo = nativeGetFileInfo(mHandle, fileId);
        int fileSize = bigdian2int(fileInfo, 0);
        int readAccessFlag = bigdian2int(fileInfo, 4);
        int writeAccessFlag = bigdian2int(fileInfo, 8);
        return new BelrerixFileInfo(fileId, fileSize, readAccessFlag, writeAccessFlag);
    }

    /**
     * 生成随机数
     *
     * @param randomLen 随机数长度
     * @param value     随机数类型
     * @return 随机数
     * @throws MKeyException
     */
    public byte[] genRandom(String value, int randomLen) throws MKeyException {
        return nativeGenRandom(mHandle, value, randomLen);
    }

    /**
     * 生成密钥对
     *
     * @param appId  应用ID
     * @param fileId 容器ID
     * @return 新生成密钥对的公钥
     * @throws MKeyException
     */
    public BelrerixSM2PublicKey genSM2KeyPair(String appId, String fileId) throws MKeyException {
        // The returned public key wraps a new native handle.
        return new BelrerixSM2PublicKey(nativeGenSM2KeyPair(mHandle, appId, fileId));
    }

    /**
     * 删除密钥对
     *
     * @param appId  应用ID
     * @param fileId 密钥对ID
     * @param flag   密钥对的使用方式
     * @throws MKeyException
     */
    public void deleteKeyPair(String appId, String fileId, int flag) throws MKeyException {
        nativeDeleteKeyPair(mHandle, appId, fileId, flag);
    }

    /**
     * 读取密钥对个数
     *
     * @return 密钥对个数
     * @throws MKeyException
     */
    public int getKeyPairCount() throws MKeyException {
        return nativeGetKeyPairCount(mHandle);
    }

    /**
     * 读取密钥对信息
     *
     * @param index 密钥对下标
     * @return 密钥对信息
     * @throws MKeyException
     */
    public BelrerixKeyPairInfo getKeyPairInfo(int index) throws MKeyException {
        // index is not checked against getKeyPairCount here.
        return new BelrerixKeyPairInfo(nativeGetKeyPairInfo(mHandle, index));
    }

    /**
     * SM2密钥签名
     *
     * @param appId  应用ID
     * @param fileId 密钥对ID
     * @param value  密钥对类型
     * @param hash   报文摘要
     * @return 签名结果
     * @throws MKeyException
     */
    public byte[] sm2Sign(String appId, String fileId, int value, byte[] hash)
            throws MKeyException {
        return nativeSM2Sign(mHandle, appId, fileId, value, hash);
    }

    /**
     * SM2密钥验签
     *
     * @param belrerixSign       验签公钥
     * @param hash            报文摘要
     * @param signResultBytes 签名结果
     * @return 是否验证成功
     * @throws MKeyException
     */
    public boolean sm2Verify(BelrerixSM2PublicKey belrerixSign, byte[] hash, byte[] signResultBytes)
            throws MKeyException {
        // A null key is passed as handle 0.
        return nativeSM2Verify(mHandle, null == belrerixSign ? 0 : belrerixSign.mHandle, hash, signResultBytes);
    }

    /**
     * SM2加密
     *
     * @param fileId  密钥对ID
     * @param sm2Key  加密公钥
     * @param message 待加密的内容
     * @return 加密后的内容
     * @throws MKeyException
     */
    public byte[] sm2Encrypt(String fileId, BelrerixSM2PublicKey sm2Key, byte[] message)
            throws MKeyException {
        // A null key is passed as handle 0.
        return nativeSM2Encrypt(mHandle, fileId, null == sm2Key ? 0 : sm2Key.mHandle, message);
    }

    /**
     * SM2解密
     *
     * @param appId  应用ID
     * @param fileId 密钥对ID
     * @param value  密钥对类型
     * @param ssf33  待解密的报文
     * @return 解密后的内容
     * @throws MKeyException
     */
    public byte[] sm2Decrypt(String appId, String fileId, int value, byte[] ssf33)
            throws MKeyException {
        return nativeSM2Decrypt(mHandle, appId, fileId, value, ssf33);
    }

    /**
     * 删除证书
     *
     * @param appId  应用ID
     * @param fileId 证书ID
     * @param key    证书类型
     * @throws MKeyException
     */
    public void deleteCertificate(String appId, String fileId, int key)
            throws MKeyException {
        nativeDeleteCertificate(mHandle, appId, fileId, key);
    }

    /**
     * 导入证书
     *
     * @param appId  应用ID
     * @param fileId 证书ID
     * @param key    证书类型
     * @param cert   证书
     * @throws MKeyException
     */
    public void importCertificate(String appId, String fileId, int key, byte[] cert)
            throws MKeyException {
        nativeImportCertificate(mHandle, appId, fileId, key, cert);
    }

    /**
     * 导出证书
     *
     * @param appId  应用ID
     * @param fileId 证书类型
     * @return 证书
     * @throws MKeyException
     */
    public byte[] exportCertificate(String appId, int fileId) throws MKeyException {
        return nativeExportCertificate(mHandle, appId, fileId);
    }

    /**
     * 导出公钥
     *
     * @param appId  密钥对ID
     * @param fileId 密钥对类型
     * @return 公钥
     * @throws MKeyException
     */
    public byte[] exportPublicKeyArray(String appId, int fileId) throws MKeyException {
        return nativeExportPublicKeyArray(mHandle, appId, fileId);
    }

    /**
     * 导出SM2公钥
     *
     * @param appId  密钥对ID
     * @param fileId 密钥对类型
     * @return 公钥
     * @throws MKeyException
     */
    public BelrerixSM2PublicKey exportPublicKeyObj(String appId, int fileId) throws MKeyException {
        return new BelrerixSM2PublicKey(nativeExportPublicKeyObj(mHandle, appId, fileId));
    }

    /**
     * 导入加密密钥对
     *
     * @param appId           应用ID
     * @param fileId          密钥对ID
     * @param envelopedKeyObj 导入时的混合密钥块
     * @throws MKeyException
     */
    public void importSM2KeyPair(String appId, String fileId, BelrerixSM2EnvelopedKeyBlob envelopedKeyObj)
            throws MKeyException {
        if (null == envelopedKeyObj) {
            // A null blob is rejected here, before the native call, with this fixed error code.
            throw new MKeyException("envkeyblob error.", 16777216);
        }
        nativeImportSM2KeyPair(mHandle, appId, fileId, envelopedKeyObj.mHandle);
    }

    /**
     * 创建HASH对象
     * <p>
     *
     * @param hashAlgId HASH算法标识
     *                  <br>MKeyHash.ALGO_MD5
     *                  <br>MKeyHash.ALGO_SHA1
     *                  <br>MKeyHash.ALGO_SHA224
     *                  <br>MKeyHash.ALGO_SHA256
     *                  <br>MKeyHash.ALGO_SHA384
     *                  <br>MKeyHash.ALGO_SHA512
     *                  <br>MKeyHash.ALGO_SM3
     * @return Hash对象
     * @throws MKeyException
     */
    public MKeyHash newHash(int hashAlgId) throws MKeyException {
        // Each returned hash owns its own native handle and needs its own free.
        return new MKeyHash(nativeNewHash(mHandle, hashAlgId));
    }

    /**
     * 创建SM3withSM2HASH对象
     * <p>
     *
     * @param hashAlgId HASH算法标识
     *                  <br>MKeyHash.ALGO_MD5
     *                  <br>MKeyHash.ALGO_SHA1
     *                  <br>MKeyHash.ALGO_SHA224
     *                  <br>MKeyHash.ALGO_SHA256
     *                  <br>MKeyHash.ALGO_SHA384
     *                  <br>MKeyHash.ALGO_SHA512
     *                  <br>MKeyHash.ALGO_SM3
     * @param verKey    签名公钥
     * @param uid       签名相关ID数据
     * @return Hash对象
     * @throws MKeyException
     */
    public MKeyHash newHashForSM2Sign(int hashAlgId, BelrerixSM2PublicKey verKey, byte[] uid) throws MKeyException {
        // A null verKey is passed as handle 0.
        return new MKeyHash(nativeNewHashForSM2Sign(mHandle, hashAlgId,
                null == verKey ? 0 : verKey.mHandle, uid));
    }

    /**
     * 在设备中生成对称密钥，获得内存句柄
     * <p>
     *
     * @param keyId    用于加密对称密钥的密钥对容器ID
     * @param symmAlg  对称算法标识（ALGO_SM4_ECB ALGO_SM4_CBC... ）
     * @param initData 密钥导出因子
     * @return MKeySessionKey 对称密钥句柄
     * @throws MKeyException
     */
    public MKeySessionKey genSessionKey(String keyId, int symmAlg, byte[] initData, BelrerixCTRParam param1, BelrerixCFBParam param2)
            throws MKeyException {
        // Null CTR or CFB parameters are passed as handle 0. Each call returns a new session key
        // that must be freed.
        return new MKeySessionKey(nativeGenSessionKey(mHandle, keyId, symmAlg, initData, null == param1 ? 0 : param1.mHandle, null == param2 ? 0 : param2.mHandle));
    }

    /**
     * 导入会话密钥，获得内存句柄
     * <p>
     *
     * @param symmAlg       对称算法标识（ALGO_SM4_ECB ALGO_SM4_CBC...）
     * @param keyByteArr    密钥值
     * @param initialVector 初始化向量
     * @return MKeySessionKey 对称密钥句柄
     * @throws MKeyException
     */
    public MKeySessionKey newSessionKey(int symmAlg, byte[] keyByteArr, byte[] initialVector, BelrerixCTRParam param1, BelrerixCFBParam param2)
            throws MKeyException {
        // Null CTR or CFB parameters are passed as handle 0. Each call returns a new session key
        // that must be freed.
        return new MKeySessionKey(nativeNewSessionKey(mHandle, symmAlg, keyByteArr, initialVector, null == param1 ? 0 : param1.mHandle, null == param2 ? 0 : param2.mHandle));
    }

    /**
     * 导入会话密钥 使用密钥对私钥对数字信封进行解密，获得对称密钥，返回MKeySessionKey句柄
     * <p>
     *
     * @param appId         应用ID
     * @param symmAlg       对称算法标识（ALGO_SM4_ECB ALGO_SM4_CBC...）
     * @param keyId         密钥对容器ID
     * @param keyType       密钥对类型
     * @param envelopedData 数字信封
     * @return MKeySessionKey 对称密钥句柄
     * @throws MKeyException
     */
    public MKeySessionKey sm2ImportSessionKey(String appId, int symmAlg, String keyId,
                                              int keyType, byte[] envelopedData, BelrerixCTRParam param1, BelrerixCFBParam param2, byte[] initialVector)
            throws MKeyException {
        // Null CTR or CFB parameters are passed as handle 0. initialVector is passed last, after
        // both parameter handles.
        return new MKeySessionKey(nativeSM2ImportSessionKey(mHandle, appId, symmAlg, keyId,
                keyType, envelopedData, null == param1 ? 0 : param1.mHandle, null == param2 ? 0 : param2.mHandle, initialVector));
    }
}
