// Stand-in for the BELRERIX PKI SDK (not served): the crypto module over one soft device (type 67) kept in the app's files, real SM2/SM3/SM4/RSA with BouncyCastle; SM1, SSF33, hardware and cloud keys, and the mobile-sign and PIN-management servers are not available and say so.
package net.belrerix.pki.crypto.android.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.crypto.android.constant.BelrerixCertInfo;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class SoftCrypto implements BelrerixCryptoInterface {
    static final int SOFT_DEVICE = 67;
    static final int ALG_SHA256_RSA = 4;
    static final int ALG_SM3_SM2 = 25;
    static final int HASH_SHA256 = 16384;
    static final int HASH_SM3 = 28672;
    private static final int MAX_RETRY = 6;
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    private File deviceFile;
    private SoftDevice device;
    private Activity activity;
    private String pinManageSystemAddr;
    private final Map<String, String> extraParams = new HashMap<>();

    @Override
    public void init(Context context) throws PkiException {
        deviceFile = new File(context.getFilesDir(), "crypto_module/soft_device.json");
        refresh();
    }

    @Override
    public void end() {
        device = null;
    }

    @Override
    public void refresh() throws PkiException {
        requireInit();
        // A background refresh must not interleave with a change to the device (its file is read whole).
        SoftDevice current = device;
        synchronized (current != null ? current : this) {
            try {
                if (!deviceFile.exists()) {
                    device = null;
                    return;
                }
                JSONObject data = new JSONObject(new String(Files.readAllBytes(deviceFile.toPath()), StandardCharsets.UTF_8));
                // The device object stays the same, so callers that hold it see the refreshed state.
                if (device == null) {
                    device = new SoftDevice(data);
                } else {
                    device.data = data;
                }
            } catch (Exception e) {
                throw new PkiException("读取软设备失败：" + e.getMessage(), e);
            }
        }
    }

    @Override
    public void updateActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addExtraParam(String deviceType, String extra) {
        extraParams.put(deviceType, extra);
    }

    @Override
    public void setPinManageSystemAddr(String url) {
        pinManageSystemAddr = url;
    }

    @Override
    public DeviceSetInterface getDeviceSetInterface() {
        return new DeviceSet();
    }

    @Override
    public CertInterface getCertInterface() {
        return new Certs();
    }

    @Override
    public SignatureInterface getSignatureInterface() {
        return new P1Signature();
    }

    @Override
    public SignedDataSignInterface getSignedDataSignInterface() {
        return new P7Sign();
    }

    @Override
    public SignedDataVerifyInterface getSignedDataVerifyInterface() {
        return new P7Verify();
    }

    @Override
    public HashInterface getHashInterface() {
        return (algorithm, data) -> {
            try {
                if (algorithm == HASH_SM3) {
                    return sm3(data);
                }
                if (algorithm == HASH_SHA256) {
                    return MessageDigest.getInstance("SHA-256").digest(data);
                }
            } catch (Exception e) {
                throw new PkiException("摘要失败：" + e.getMessage(), e);
            }
            throw new PkiException("不支持的摘要算法：" + algorithm);
        };
    }

    @Override
    public EnvelopedDataDecryptInterface getEnvelopedDataDecryptInterface() {
        return this::decryptEnvelope;
    }

    @Override
    public PdfSignInterface getPdfSignInterface() {
        return (pdfFile, sealImage, signedFile, certificate, pin, chain, ocsp, tsaUrl, pageIndex, fieldName, left, top, width, height) -> {
            throw new PkiException("软设备不支持PDF签章（需要PDF签章组件）");
        };
    }

    @Override
    public MobileKeyInterface getMobileKeyInterface() {
        return new MobileKeyInterface() {
            @Override
            public void setPinUIType(int type) {
            }

            @Override
            public void setNeedPinCache(int type) {
            }

            @Override
            public void setMobileSignServerUrl(String url) {
            }

            @Override
            public void connectToPC(FragmentActivity activity, String qrcode, String parameter, MobileKeyCallback callback) {
                callback.onFailToConnectPC(-1, "移动签名服务器不可用，无法连接PC");
            }
        };
    }

    @Override
    public MobileSignInterface getMobileSignInterface() {
        String msg = "移动签名服务器不可用";
        return new MobileSignInterface() {
            @Override
            public void mobileSignInit(String qrcode, List<Certificate> organCerts, MobileSignCallback callback) {
                callback.onInitComplete(-1, msg, null);
            }

            @Override
            public void uploadData(int dataType, byte[] data, MobileSignCallback callback) {
                callback.onUploadDataComplete(-1, msg);
            }

            @Override
            public void batchSealUploadSealDataAndCertData(String sealData, String certCode, MobileSignCallback callback) {
                callback.onUploadDataComplete(-1, msg);
            }

            @Override
            public void auth(Certificate certificate, String pin, MobileSignCallback callback) {
                callback.onAuthComplete(-1, msg);
            }

            @Override
            public void dealBusiness(Certificate certificate, String pin, MobileSignCallback callback) {
                callback.onDealBusinessComplete(-1, msg);
            }

            @Override
            public void pollingBusinessData(MobileSignCallback callback) {
                callback.onPollingComplete(-1, msg, null, null);
            }
        };
    }

    @Override
    public PinManageSystemInterface getPinManageSystemInterface() {
        return new PinManageSystemInterface() {
            @Override
            public void setDevice(DeviceInterface device) {
            }

            @Override
            public void registerSoPin(String phone, String pin) throws PkiException {
                throw unavailable();
            }

            @Override
            public String requestGetSoPin() throws PkiException {
                throw unavailable();
            }

            @Override
            public void unlockUserPin(String signature, String newUserPin) throws PkiException {
                throw unavailable();
            }

            private PkiException unavailable() {
                return new PkiException(pinManageSystemAddr == null ? "未设置口令管理系统地址" : "口令管理系统不可用：" + pinManageSystemAddr);
            }
        };
    }

    // ---- the device set ----

    private class DeviceSet implements DeviceSetInterface {
        @Override
        public void setSoftwareDevicePath(String path) {
            // "none" keeps the soft device in the app's files.
            if (path != null && !path.isEmpty() && !"none".equals(path)) {
                deviceFile = new File(path, "soft_device.json");
            }
        }

        @Override
        public void refresh() throws PkiException {
            SoftCrypto.this.refresh();
        }

        @Override
        public List<DeviceInterface> getDeviceList() throws PkiException {
            requireInit();
            List<DeviceInterface> list = new ArrayList<>();
            if (device != null) {
                list.add(device);
            }
            return list;
        }

        @Override
        public boolean hasDeviceType(int deviceType) throws PkiException {
            requireInit();
            return deviceType == SOFT_DEVICE && device != null;
        }

        @Override
        public void createDevice(int deviceType, String pin) throws PkiException {
            requireInit();
            if (deviceType != SOFT_DEVICE) {
                throw new PkiException("设备类型" + deviceType + "需要硬件密钥（OTG/NFC/蓝牙），本机只能创建软设备" + SOFT_DEVICE);
            }
            if (pin == null || pin.isEmpty()) {
                throw new PkiException("PIN不能为空");
            }
            if (device != null) {
                throw new PkiException("设备已存在");
            }
            try {
                byte[] sn = new byte[8];
                RANDOM.nextBytes(sn);
                JSONObject data = new JSONObject().put("sn", Hex.toHexString(sn).toUpperCase()).put("keyPairs", new JSONObject());
                SoftDevice created = new SoftDevice(data);
                created.setPin(pin);
                created.save();
                device = created;
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("创建设备失败：" + e.getMessage(), e);
            }
        }

        @Override
        public void deleteDevice(DeviceInterface target, String pin) throws PkiException {
            if (!(target instanceof SoftDevice) || device == null) {
                throw new PkiException("设备不存在");
            }
            ((SoftDevice) target).requirePin(pin);
            if (!deviceFile.delete()) {
                throw new PkiException("删除设备失败");
            }
            device = null;
        }

        @Override
        public byte[] generateRandom(int length) {
            byte[] data = new byte[length];
            RANDOM.nextBytes(data);
            return data;
        }

        @Override
        public String mountCloudDevice(Certificate certificate, String param) throws PkiException {
            throw new PkiException("云密钥服务不可用，无法插入云设备");
        }

        @Override
        public void loginCloudDevice(Certificate certificate, String pin) throws PkiException {
            throw new PkiException("云密钥服务不可用，无法登录云设备");
        }

        @Override
        public void unMountCloudDevice(String param) throws PkiException {
            throw new PkiException("未插入云设备：" + param);
        }

        @Override
        public void setCloudDeviceSealType(int sealType) throws PkiException {
            throw new PkiException("云密钥服务不可用");
        }
    }

    // ---- the soft device ----

    /** Key pairs by name: {alg, d (SM2) or pkcs8 (RSA), pub (SubjectPublicKeyInfo, Base64), cert (Base64, optional)}. */
    private class SoftDevice implements DeviceInterface {
        private JSONObject data;

        SoftDevice(JSONObject data) {
            this.data = data;
        }

        @Override
        public int getDeviceType() {
            return SOFT_DEVICE;
        }

        @Override
        public String getDeviceSN() {
            return data.optString("sn");
        }

        @Override
        public synchronized boolean verifyPin(String pin) throws PkiException {
            int retry = data.optInt("retry", MAX_RETRY);
            if (retry <= 0) {
                return false;
            }
            boolean ok = pinHash(data.optString("salt"), pin == null ? "" : pin).equals(data.optString("pinHash"));
            put("retry", ok ? MAX_RETRY : retry - 1);
            save();
            return ok;
        }

        @Override
        public synchronized boolean changePin(String oldPin, String newPin) throws PkiException {
            if (!verifyPin(oldPin)) {
                return false;
            }
            setPin(newPin);
            save();
            return true;
        }

        @Override
        public int getPwdRetryNumber() {
            return data.optInt("retry", MAX_RETRY);
        }

        @Override
        public synchronized String genP10(String pin, String dn, int keyBits, int signAlgorithm) throws PkiException {
            requirePin(pin);
            try {
                KeyPair pair;
                String sigAlg;
                if (signAlgorithm == ALG_SM3_SM2) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
                    generator.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
                    pair = generator.generateKeyPair();
                    sigAlg = "SM3withSM2";
                } else if (signAlgorithm == ALG_SHA256_RSA) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", BC);
                    generator.initialize(keyBits, RANDOM);
                    pair = generator.generateKeyPair();
                    sigAlg = "SHA256withRSA";
                } else {
                    throw new PkiException("不支持的签名算法：" + signAlgorithm);
                }
                ContentSigner signer = new JcaContentSignerBuilder(sigAlg).setProvider(BC).build(pair.getPrivate());
                byte[] p10 = new JcaPKCS10CertificationRequestBuilder(new X500Name(dn), pair.getPublic()).build(signer).getEncoded();
                storeKeyPair(pair.getPublic().getEncoded(), pair.getPrivate(), signAlgorithm == ALG_SM3_SM2);
                save();
                return Base64.toBase64String(p10);
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("生成证书请求失败：" + e.getMessage(), e);
            }
        }

        /**
         * Installs the signing certificate on the key pair that made its request, and the encryption key
         * pair sent enveloped to that signing key: SEQUENCE { version, symmetric algorithm, SM4 key
         * SM2-encrypted (C1C3C2), private key SM4-ECB-encrypted, public key 04||X||Y }, with its certificate.
         */
        @Override
        public synchronized void installCert(String pin, Certificate encCert, Certificate signCert, int flag, String encKeyPair) throws PkiException {
            requirePin(pin);
            JSONObject signPair = keyPairs().optJSONObject(getKeyPairName(signCert));
            try {
                if (!"SM2".equals(signPair.optString("alg"))) {
                    throw new PkiException("加密密钥对只能以SM2密钥信封导入");
                }
                ASN1Sequence blob = ASN1Sequence.getInstance(Base64.decode(encKeyPair));
                byte[] sessionKey = sm2Decrypt(new BigInteger(signPair.getString("d"), 16), ASN1OctetString.getInstance(blob.getObjectAt(2)).getOctets());
                Cipher cipher = Cipher.getInstance("SM4/ECB/NoPadding", BC);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "SM4"));
                BigInteger encD = new BigInteger(1, cipher.doFinal(ASN1OctetString.getInstance(blob.getObjectAt(3)).getOctets()));
                byte[] encPoint = ASN1OctetString.getInstance(blob.getObjectAt(4)).getOctets();
                byte[] certPoint = encCert.getHolder().getSubjectPublicKeyInfo().getPublicKeyData().getOctets();
                if (!Arrays.areEqual(curve().getG().multiply(encD).normalize().getEncoded(false), encPoint)
                        || !Arrays.areEqual(encPoint, certPoint)) {
                    throw new PkiException("加密证书与加密密钥对不匹配");
                }
                String encName = storeKeyPair(encCert.getHolder().getSubjectPublicKeyInfo().getEncoded(), sm2Private(encD), true);
                keyPairs().getJSONObject(encName).put("cert", Base64.toBase64String(encCert.derEncode()));
                signPair.put("cert", Base64.toBase64String(signCert.derEncode()));
                save();
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("安装证书失败：" + e.getMessage(), e);
            }
        }

        @Override
        public synchronized String getKeyPairName(Certificate certificate) throws PkiException {
            String pub = publicKeyInfo(certificate);
            for (Iterator<String> it = keyPairs().keys(); it.hasNext(); ) {
                String name = it.next();
                if (pub.equals(keyPairs().optJSONObject(name).optString("pub"))) {
                    return name;
                }
            }
            throw new PkiException("设备中没有证书对应的密钥对");
        }

        @Override
        public synchronized void deleteKeyPair(String pin, String keyPairName) throws PkiException {
            requirePin(pin);
            if (keyPairs().remove(keyPairName) == null) {
                throw new PkiException("密钥对不存在：" + keyPairName);
            }
            save();
        }

        @Override
        public synchronized void deleteCert(String pin, Certificate certificate) throws PkiException {
            requirePin(pin);
            JSONObject pair = keyPairs().optJSONObject(getKeyPairName(certificate));
            if (pair.remove("cert") == null) {
                throw new PkiException("证书未安装");
            }
            save();
        }

        List<Certificate> certificates() throws PkiException {
            List<Certificate> list = new ArrayList<>();
            for (Iterator<String> it = keyPairs().keys(); it.hasNext(); ) {
                String cert = keyPairs().optJSONObject(it.next()).optString("cert");
                if (!cert.isEmpty()) {
                    list.add(new Certificate(cert));
                }
            }
            return list;
        }

        PrivateKey privateKey(Certificate certificate, String pin) throws PkiException {
            requirePin(pin);
            JSONObject pair = keyPairs().optJSONObject(getKeyPairName(certificate));
            try {
                if ("SM2".equals(pair.optString("alg"))) {
                    return sm2Private(new BigInteger(pair.getString("d"), 16));
                }
                return KeyFactory.getInstance("RSA", BC).generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(Base64.decode(pair.getString("pkcs8"))));
            } catch (Exception e) {
                throw new PkiException("读取私钥失败：" + e.getMessage(), e);
            }
        }

        /** The SM2 private keys of installed encryption certificates. */
        List<BigInteger> encryptionKeys(String pin) throws PkiException {
            requirePin(pin);
            List<BigInteger> keys = new ArrayList<>();
            for (Iterator<String> it = keyPairs().keys(); it.hasNext(); ) {
                JSONObject pair = keyPairs().optJSONObject(it.next());
                if ("SM2".equals(pair.optString("alg")) && !pair.optString("cert").isEmpty()) {
                    keys.add(new BigInteger(pair.optString("d"), 16));
                }
            }
            return keys;
        }

        void requirePin(String pin) throws PkiException {
            if (!verifyPin(pin)) {
                throw new PkiException("PIN错误，剩余重试次数：" + getPwdRetryNumber());
            }
        }

        void setPin(String pin) throws PkiException {
            byte[] salt = new byte[16];
            RANDOM.nextBytes(salt);
            put("salt", Hex.toHexString(salt));
            put("pinHash", pinHash(Hex.toHexString(salt), pin));
            put("retry", MAX_RETRY);
        }

        private String storeKeyPair(byte[] publicKeyInfo, PrivateKey key, boolean sm2) throws Exception {
            String pub = Base64.toBase64String(publicKeyInfo);
            String name = (sm2 ? "SM2-" : "RSA-") + Hex.toHexString(sm3(publicKeyInfo)).substring(0, 16);
            JSONObject pair = new JSONObject().put("alg", sm2 ? "SM2" : "RSA").put("pub", pub);
            if (sm2) {
                pair.put("d", ((org.bouncycastle.jce.interfaces.ECPrivateKey) key).getD().toString(16));
            } else {
                pair.put("pkcs8", Base64.toBase64String(key.getEncoded()));
            }
            keyPairs().put(name, pair);
            return name;
        }

        private JSONObject keyPairs() {
            return data.optJSONObject("keyPairs");
        }

        private void put(String key, Object value) throws PkiException {
            try {
                data.put(key, value);
            } catch (Exception e) {
                throw new PkiException(e.getMessage(), e);
            }
        }

        void save() throws PkiException {
            try {
                deviceFile.getParentFile().mkdirs();
                Files.write(deviceFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new PkiException("保存软设备失败：" + e.getMessage(), e);
            }
        }
    }

    // ---- certificates ----

    private class Certs implements CertInterface {
        @Override
        public List<Certificate> getSignCertList() throws PkiException {
            return certs(true);
        }

        @Override
        public List<Certificate> getEncCertList() throws PkiException {
            return certs(false);
        }

        private List<Certificate> certs(boolean sign) throws PkiException {
            List<Certificate> list = new ArrayList<>();
            if (device != null) {
                for (Certificate cert : device.certificates()) {
                    if (sign ? isSignCert(cert) : isEncCert(cert)) {
                        list.add(cert);
                    }
                }
            }
            return list;
        }

        @Override
        public BelrerixCertInfo parseCertInfo(Certificate certificate) throws PkiException {
            try {
                byte[] der = certificate.derEncode();
                return new BelrerixCertInfo(certificate.getHolder().getSerialNumber().toString(16).toUpperCase(),
                        certificate.getSubjectCN() != null ? certificate.getSubjectCN() : certificate.getSubject(),
                        isEncCert(certificate), isSignCert(certificate),
                        thumbprint("MD5", der), thumbprint("SHA-1", der), thumbprint("SHA-256", der), thumbprint("SHA-512", der));
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("解析证书失败：" + e.getMessage(), e);
            }
        }

        @Override
        public boolean isSm2(Certificate certificate) {
            return SoftCrypto.isSm2(certificate.getHolder().getSubjectPublicKeyInfo());
        }

        @Override
        public byte[] verifyCertByOcsp(Certificate certificate, String ocspUrl) throws PkiException {
            throw new PkiException("OCSP服务不可用：" + ocspUrl);
        }

        private String thumbprint(String alg, byte[] der) throws Exception {
            return Hex.toHexString(MessageDigest.getInstance(alg).digest(der)).toUpperCase();
        }
    }

    private static KeyUsage keyUsage(Certificate certificate) {
        return KeyUsage.fromExtensions(certificate.getHolder().getExtensions());
    }

    private static boolean isSignCert(Certificate certificate) {
        KeyUsage usage = keyUsage(certificate);
        return usage == null || usage.hasUsages(KeyUsage.digitalSignature) || usage.hasUsages(KeyUsage.nonRepudiation);
    }

    private static boolean isEncCert(Certificate certificate) {
        KeyUsage usage = keyUsage(certificate);
        return usage != null && (usage.hasUsages(KeyUsage.keyEncipherment) || usage.hasUsages(KeyUsage.dataEncipherment)
                || usage.hasUsages(KeyUsage.keyAgreement));
    }

    private static boolean isSm2(SubjectPublicKeyInfo info) {
        return X9ObjectIdentifiers.id_ecPublicKey.equals(info.getAlgorithm().getAlgorithm())
                && GMObjectIdentifiers.sm2p256v1.equals(info.getAlgorithm().getParameters())
                || GMObjectIdentifiers.sm2p256v1.equals(info.getAlgorithm().getAlgorithm());
    }

    // ---- P1 signatures ----

    private class P1Signature implements SignatureInterface {
        private int algorithm;
        private Certificate certificate;
        private String pin;
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();

        @Override
        public void init(int algorithm, Certificate certificate, String pin) throws PkiException {
            if (certificate == null) {
                throw new PkiException("证书不能为空");
            }
            jcaName(algorithm);
            this.algorithm = algorithm;
            this.certificate = certificate;
            this.pin = pin;
            data.reset();
        }

        @Override
        public void signUpdate(byte[] bytes, int offset, int length) {
            data.write(bytes, offset, length);
        }

        @Override
        public byte[] sign() throws PkiException {
            PrivateKey key = requireDevice().privateKey(certificate, pin);
            try {
                Signature signature = Signature.getInstance(jcaName(algorithm), BC);
                signature.initSign(key);
                signature.update(data.toByteArray());
                return signature.sign();
            } catch (Exception e) {
                throw new PkiException("签名失败：" + e.getMessage(), e);
            }
        }

        /** SM2 over a precomputed digest e (already SM3(Z||M)): r = e + x1, s = (1 + d)^-1 (k - r d), DER. */
        @Override
        public byte[] signHash(byte[] hash) throws PkiException {
            if (algorithm != ALG_SM3_SM2) {
                throw new PkiException("只支持SM2对摘要签名");
            }
            PrivateKey key = requireDevice().privateKey(certificate, pin);
            BigInteger d = ((org.bouncycastle.jce.interfaces.ECPrivateKey) key).getD();
            X9ECParameters x9 = curve();
            BigInteger n = x9.getN();
            BigInteger e = new BigInteger(1, hash);
            BigInteger r;
            BigInteger s;
            do {
                BigInteger k;
                do {
                    k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
                    r = e.add(x9.getG().multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(n);
                } while (r.signum() == 0 || r.add(k).equals(n));
                s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            } while (s.signum() == 0);
            try {
                return new DERSequence(new ASN1Integer[]{new ASN1Integer(r), new ASN1Integer(s)}).getEncoded();
            } catch (Exception ex) {
                throw new PkiException("签名编码失败", ex);
            }
        }

        @Override
        public void verifyUpdate(byte[] bytes, int offset, int length) {
            data.write(bytes, offset, length);
        }

        @Override
        public boolean verify(byte[] signatureValue) throws PkiException {
            try {
                PublicKey key = BouncyCastleProvider.getPublicKey(certificate.getHolder().getSubjectPublicKeyInfo());
                Signature signature = Signature.getInstance(jcaName(algorithm), BC);
                signature.initVerify(key);
                signature.update(data.toByteArray());
                return signature.verify(signatureValue);
            } catch (Exception e) {
                throw new PkiException("验签失败：" + e.getMessage(), e);
            }
        }
    }

    private static String jcaName(int algorithm) throws PkiException {
        if (algorithm == ALG_SM3_SM2) {
            return "SM3withSM2";
        }
        if (algorithm == ALG_SHA256_RSA) {
            return "SHA256withRSA";
        }
        throw new PkiException("不支持的签名算法：" + algorithm);
    }

    // ---- P7 signed data ----

    private class P7Sign implements SignedDataSignInterface {
        private boolean detached;
        private Certificate certificate;
        private int algorithm = -1;
        private int includeCertOption = 2;
        private ByteArrayOutputStream out;
        private OutputStream content;

        @Override
        public void setDetached(boolean detached) {
            this.detached = detached;
        }

        @Override
        public void setSignCertificate(Certificate certificate) {
            this.certificate = certificate;
        }

        @Override
        public void setSignAlgorithm(int index, int algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void setIncludeCertOption(int option) {
            this.includeCertOption = option;
        }

        @Override
        public byte[] sign(String pin, byte[] data, int offset, int length) throws PkiException {
            try {
                CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
                addSigner(generator, pin);
                return generator.generate(new CMSProcessableByteArray(Arrays.copyOfRange(data, offset, offset + length)), !detached).getEncoded();
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("P7签名失败：" + e.getMessage(), e);
            }
        }

        @Override
        public byte[] signInit(String pin) throws PkiException {
            try {
                CMSSignedDataStreamGenerator generator = new CMSSignedDataStreamGenerator();
                addSigner(generator, pin);
                out = new ByteArrayOutputStream();
                content = generator.open(out, !detached);
                return drain();
            } catch (PkiException e) {
                throw e;
            } catch (Exception e) {
                throw new PkiException("P7签名失败：" + e.getMessage(), e);
            }
        }

        @Override
        public byte[] signUpdate(byte[] data, int offset, int length) throws PkiException {
            try {
                content.write(data, offset, length);
                return drain();
            } catch (Exception e) {
                throw new PkiException("P7签名失败：" + e.getMessage(), e);
            }
        }

        @Override
        public byte[] signFinal() throws PkiException {
            try {
                content.close();
                return drain();
            } catch (Exception e) {
                throw new PkiException("P7签名失败：" + e.getMessage(), e);
            }
        }

        private byte[] drain() {
            byte[] bytes = out.toByteArray();
            out.reset();
            return bytes;
        }

        private void addSigner(org.bouncycastle.cms.CMSSignedGenerator generator, String pin) throws Exception {
            if (certificate == null) {
                throw new PkiException("未设置签名证书");
            }
            int alg = algorithm >= 0 ? algorithm : (isSm2(certificate.getHolder().getSubjectPublicKeyInfo()) ? ALG_SM3_SM2 : ALG_SHA256_RSA);
            PrivateKey key = requireDevice().privateKey(certificate, pin);
            ContentSigner signer = new JcaContentSignerBuilder(jcaName(alg)).setProvider(BC).build(key);
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BC).build()).build(signer, certificate.getHolder()));
            if (includeCertOption > 0) {
                generator.addCertificate(certificate.getHolder());
            }
        }
    }

    private class P7Verify implements SignedDataVerifyInterface {
        private byte[] signedData;
        private final ByteArrayOutputStream plain = new ByteArrayOutputStream();

        /** True when every signer's signature verifies with its included certificate over plain. */
        @Override
        public boolean signedDataVerify(byte[] plainData, byte[] signed) throws PkiException {
            try {
                CMSSignedData cms = new CMSSignedData(signed);
                if (cms.getSignedContent() == null) {
                    cms = new CMSSignedData(new CMSProcessableByteArray(plainData), signed);
                } else if (!Arrays.areEqual((byte[]) cms.getSignedContent().getContent(), plainData)) {
                    return false;
                }
                if (cms.getSignerInfos().size() == 0) {
                    return false;
                }
                for (SignerInformation signer : cms.getSignerInfos().getSigners()) {
                    @SuppressWarnings("unchecked")
                    java.util.Collection<X509CertificateHolder> certs = cms.getCertificates().getMatches(signer.getSID());
                    if (certs.isEmpty() || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(certs.iterator().next()))) {
                        return false;
                    }
                }
                return true;
            } catch (org.bouncycastle.cms.CMSSignerDigestMismatchException e) {
                return false;
            } catch (Exception e) {
                throw new PkiException("P7验签失败：" + e.getMessage(), e);
            }
        }

        @Override
        public void detachedVerifyInit(byte[] signed, int offset, int length) {
            signedData = Arrays.copyOfRange(signed, offset, offset + length);
            plain.reset();
        }

        @Override
        public void detachedVerifyUpdate(byte[] data, int offset, int length) {
            plain.write(data, offset, length);
        }

        @Override
        public boolean detachedVerifyFinal() throws PkiException {
            if (signedData == null) {
                throw new PkiException("未初始化验签");
            }
            return signedDataVerify(plain.toByteArray(), signedData);
        }
    }

    // ---- enveloped data ----

    /** Opens a CMS EnvelopedData whose content key is SM2-encrypted to an installed encryption key; content SM4-CBC or SM4-ECB. */
    private byte[] decryptEnvelope(String pin, byte[] data, int offset, int length) throws PkiException {
        List<BigInteger> keys = requireDevice().encryptionKeys(pin);
        EnvelopedData enveloped;
        try {
            enveloped = EnvelopedData.getInstance(ContentInfo.getInstance(Arrays.copyOfRange(data, offset, offset + length)).getContent());
        } catch (Exception e) {
            throw new PkiException("数字信封格式错误", e);
        }
        EncryptedContentInfo content = enveloped.getEncryptedContentInfo();
        ASN1ObjectIdentifier alg = content.getContentEncryptionAlgorithm().getAlgorithm();
        if (alg.getId().startsWith("1.2.156.10197.1.102") || alg.getId().startsWith("1.2.156.10197.1.103")) {
            throw new PkiException("SM1/SSF33算法需要硬件密码模块，软设备不支持");
        }
        byte[] contentKey = null;
        for (int i = 0; i < enveloped.getRecipientInfos().size() && contentKey == null; i++) {
            RecipientInfo recipient = RecipientInfo.getInstance(enveloped.getRecipientInfos().getObjectAt(i));
            if (!(recipient.getInfo() instanceof KeyTransRecipientInfo)) {
                continue;
            }
            byte[] encrypted = KeyTransRecipientInfo.getInstance(recipient.getInfo()).getEncryptedKey().getOctets();
            for (BigInteger d : keys) {
                try {
                    contentKey = sm2Decrypt(d, encrypted);
                    break;
                } catch (Exception ignored) {
                    // not this key
                }
            }
        }
        if (contentKey == null) {
            throw new PkiException("设备中没有能解开此数字信封的加密密钥");
        }
        try {
            Cipher cipher;
            if (GMObjectIdentifiers.sms4_cbc.equals(alg)) {
                cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
                byte[] iv = ASN1OctetString.getInstance(content.getContentEncryptionAlgorithm().getParameters()).getOctets();
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, "SM4"), new IvParameterSpec(iv));
            } else if (GMObjectIdentifiers.sms4_ecb.equals(alg) || GMObjectIdentifiers.sm_scheme.branch("104").equals(alg)) {
                cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, "SM4"));
            } else {
                throw new PkiException("不支持的内容加密算法：" + alg.getId());
            }
            return cipher.doFinal(content.getEncryptedContent().getOctets());
        } catch (PkiException e) {
            throw e;
        } catch (Exception e) {
            throw new PkiException("数字信封解密失败：" + e.getMessage(), e);
        }
    }

    // ---- helpers ----

    private void requireInit() throws PkiException {
        if (deviceFile == null) {
            throw new PkiException("密码模块未初始化");
        }
    }

    private SoftDevice requireDevice() throws PkiException {
        if (device == null) {
            throw new PkiException("设备未创建");
        }
        return device;
    }

    private static String publicKeyInfo(Certificate certificate) throws PkiException {
        try {
            return Base64.toBase64String(certificate.getHolder().getSubjectPublicKeyInfo().getEncoded());
        } catch (Exception e) {
            throw new PkiException("证书公钥格式错误", e);
        }
    }

    private static X9ECParameters curve() {
        return GMNamedCurves.getByName("sm2p256v1");
    }

    private static PrivateKey sm2Private(BigInteger d) throws Exception {
        X9ECParameters x9 = curve();
        ECNamedCurveParameterSpec spec = new ECNamedCurveParameterSpec("sm2p256v1", x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        return KeyFactory.getInstance("EC", BC).generatePrivate(new ECPrivateKeySpec(d, spec));
    }

    /** SM2 decryption of C1C3C2, given raw (04||x||y||hash||cipher) or as the ASN.1 SEQUENCE {x, y, hash, cipher}. */
    private static byte[] sm2Decrypt(BigInteger d, byte[] cipherText) throws Exception {
        X9ECParameters x9 = curve();
        byte[] raw = cipherText;
        if (cipherText.length > 0 && cipherText[0] == 0x30) {
            ASN1Sequence seq = ASN1Sequence.getInstance(cipherText);
            ECPoint c1 = x9.getCurve().createPoint(ASN1Integer.getInstance(seq.getObjectAt(0)).getValue(),
                    ASN1Integer.getInstance(seq.getObjectAt(1)).getValue());
            raw = Arrays.concatenate(c1.getEncoded(false), ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets(),
                    ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets());
        }
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(d, new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH())));
        return engine.processBlock(raw, 0, raw.length);
    }

    private static String pinHash(String salt, String pin) {
        return Hex.toHexString(sm3((salt + pin).getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }
}
