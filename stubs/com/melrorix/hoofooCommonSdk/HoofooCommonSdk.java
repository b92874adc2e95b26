// Stand-in for the Hoofoo soft-key SDK (not served): an SKF-style soft key (applications, containers, PIN) doing real SM2/SM3/SM4 with BouncyCastle.
package com.melrorix.hoofooCommonSdk;

import android.content.Context;
import android.os.Build;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A soft key kept in the app's files: each application (named by the user id) has a PIN with a
 * retry counter and holds containers grouped by key name (the seal system address + "hftest").
 * A container holds an SM2 signing key pair and, once imported, an SM2 encryption key pair.
 * Private keys are stored as plain hex in the app's private files; no hardware protects them.
 */
public class HoofooCommonSdk {
    private static final int MAX_RETRY = 6;
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HoofooCommonSdk instance;

    private File storeFile;
    private JSONObject store;

    public static synchronized HoofooCommonSdk GetInstance() {
        if (instance == null) {
            instance = new HoofooCommonSdk();
        }
        return instance;
    }

    public synchronized void Init(Context context) throws HFException {
        if (context == null) {
            throw new HFException(HFException.INVALID_PARAM, "context为空");
        }
        File file = new File(context.getFilesDir(), "hoofoo/keystore.json");
        if (file.equals(storeFile) && store != null) {
            return;
        }
        try {
            storeFile = file;
            if (file.exists()) {
                store = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else {
                store = new JSONObject();
                byte[] seed = new byte[32];
                RANDOM.nextBytes(seed);
                store.put("deviceId", Hex.toHexString(sm3(seed)).toUpperCase());
                store.put("apps", new JSONObject());
                save();
            }
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "读取密钥库失败：" + e.getMessage());
        }
    }

    // ---- device ----

    public synchronized String GetDeviceFingerPrint() throws HFException {
        return store().optString("deviceId");
    }

    public String GetDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // ---- applications and PIN ----

    public synchronized void CreateApplication(String keyName, String appName, String pin) throws HFException {
        requireText(appName, pin);
        JSONObject apps = store().optJSONObject("apps");
        if (apps.has(appName)) {
            throw new HFException(HFException.APPLICATION_EXISTS, "应用已存在：" + appName);
        }
        try {
            JSONObject app = new JSONObject();
            setPin(app, pin);
            app.put("frozen", new JSONObject());
            app.put("containers", new JSONObject());
            apps.put(appName, app);
            // The key name given at creation gets its (empty) container group at once.
            if (keyName != null && !keyName.isEmpty()) {
                app.getJSONObject("containers").put(keyName, new JSONObject());
            }
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
        }
        save();
    }

    public synchronized Application[] EnumApplication() throws HFException {
        JSONObject apps = store().optJSONObject("apps");
        List<Application> list = new ArrayList<>();
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            String name = it.next();
            list.add(new Application(name, containerNames(apps.optJSONObject(name), "")));
        }
        return list.toArray(new Application[0]);
    }

    public synchronized void VerifyPin(String appName, String pin) throws HFException {
        JSONObject app = app(appName);
        int retry = app.optInt("retry", MAX_RETRY);
        if (retry <= 0) {
            throw new HFException(HFException.PIN_LOCKED, "PIN已锁定");
        }
        String hash = pinHash(app.optString("salt"), pin == null ? "" : pin);
        try {
            if (!hash.equals(app.optString("pinHash"))) {
                app.put("retry", retry - 1);
                save();
                throw new HFException(retry - 1 <= 0 ? HFException.PIN_LOCKED : HFException.PIN_INCORRECT,
                        "PIN错误，剩余重试次数：" + (retry - 1));
            }
            if (retry != MAX_RETRY) {
                app.put("retry", MAX_RETRY);
                save();
            }
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
        }
    }

    public synchronized void ChangePIN(String appName, String oldPin, String newPin) throws HFException {
        requireText(newPin);
        VerifyPin(appName, oldPin);
        setPin(app(appName), newPin);
        save();
    }

    /** Sets a new PIN and clears the lock; the soft key has no separate administrator PIN. */
    public synchronized void UnblockPIN(String appName, String newPin) throws HFException {
        requireText(newPin);
        setPin(app(appName), newPin);
        save();
    }

    public synchronized void FreezeApplication(String keyName, String appName) throws HFException {
        setFrozen(keyName, appName, true);
    }

    public synchronized void UnfreezeApplication(String keyName, String appName) throws HFException {
        setFrozen(keyName, appName, false);
    }

    // ---- containers ----

    /** The containers under keyName; an empty keyName lists every container of the application. */
    public synchronized String[] EnumContainer(String keyName, String appName) throws HFException {
        return containerNames(app(appName), keyName);
    }

    /** Makes an SM2 signing key pair in a new container and returns its PKCS#10 request (Base64 DER, SM3withSM2). */
    public synchronized String CreateContainerAndGenP10(String keyName, String appName, String pin,
                                                        String containerName, String dn) throws HFException {
        requireText(keyName, containerName, dn);
        VerifyPin(appName, pin);
        JSONObject group = group(appName, keyName, true);
        if (group.has(containerName)) {
            throw new HFException(HFException.CONTAINER_EXISTS, "容器已存在：" + containerName);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
            java.security.KeyPair pair = generator.generateKeyPair();
            JSONObject container = new JSONObject();
            container.put("signD", ((org.bouncycastle.jce.interfaces.ECPrivateKey) pair.getPrivate()).getD().toString(16));
            container.put("signPub", Hex.toHexString(((org.bouncycastle.jce.interfaces.ECPublicKey) pair.getPublic()).getQ().getEncoded(false)));
            container.put("notBefore", 0L);
            container.put("notAfter", 0L);
            ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(pair.getPrivate());
            byte[] p10 = new JcaPKCS10CertificationRequestBuilder(new X500Name(dn), pair.getPublic()).build(signer).getEncoded();
            group.put(containerName, container);
            save();
            return Base64.toBase64String(p10);
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "生成P10失败：" + e.getMessage());
        }
    }

    public synchronized void RenameContainer(String keyName, String appName, String pin, String oldName, String newName) throws HFException {
        requireText(newName);
        VerifyPin(appName, pin);
        JSONObject group = group(appName, keyName, false);
        JSONObject container = container(appName, keyName, oldName);
        if (group.has(newName)) {
            throw new HFException(HFException.CONTAINER_EXISTS, "容器已存在：" + newName);
        }
        try {
            group.remove(oldName);
            group.put(newName, container);
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
        }
        save();
    }

    public synchronized void DeleteContainer(String keyName, String appName, String pin, String containerName) throws HFException {
        VerifyPin(appName, pin);
        container(appName, keyName, containerName);
        group(appName, keyName, false).remove(containerName);
        save();
    }

    public synchronized KeyAttributes GetKeyAttribute(String keyName, String appName, String pin, String containerName) throws HFException {
        VerifyPin(appName, pin);
        JSONObject container = container(appName, keyName, containerName);
        return new KeyAttributes(container.optLong("notBefore"), container.optLong("notAfter"));
    }

    /** The container's public key, 04||X||Y: the signing key for true, the encryption key for false. */
    public synchronized byte[] ExportPublicKey(String keyName, String appName, String containerName, Boolean signFlag) throws HFException {
        JSONObject container = container(appName, keyName, containerName);
        String pub = container.optString(Boolean.FALSE.equals(signFlag) ? "encPub" : "signPub");
        if (pub.isEmpty()) {
            throw new HFException(HFException.KEY_NOT_FOUND, "密钥不存在");
        }
        return Hex.decode(pub);
    }

    /**
     * Imports an encryption key pair sent as an enveloped key blob (Base64 DER): SEQUENCE { version,
     * symmetric algorithm, session key SM2-encrypted to the container's signing key (C1C3C2),
     * private key SM4-ECB-encrypted under the session key, public key 04||X||Y }.
     */
    public synchronized void ImportEccKeyPair(String keyName, String appName, String pin, String containerName, String envelopedKey) throws HFException {
        requireText(envelopedKey);
        VerifyPin(appName, pin);
        JSONObject container = container(appName, keyName, containerName);
        try {
            ASN1Sequence blob = ASN1Sequence.getInstance(Base64.decode(envelopedKey));
            byte[] sessionKey = sm2Decrypt(new BigInteger(container.getString("signD"), 16),
                    ASN1OctetString.getInstance(blob.getObjectAt(2)).getOctets());
            Cipher cipher = Cipher.getInstance("SM4/ECB/NoPadding", BC);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "SM4"));
            byte[] d = cipher.doFinal(ASN1OctetString.getInstance(blob.getObjectAt(3)).getOctets());
            byte[] pub = ASN1OctetString.getInstance(blob.getObjectAt(4)).getOctets();
            BigInteger encD = new BigInteger(1, d);
            // The private key must belong to the public key sent with it.
            if (!Arrays.equals(curve().getG().multiply(encD).normalize().getEncoded(false), pub)) {
                throw new HFException(HFException.INVALID_PARAM, "加密密钥对不匹配");
            }
            container.put("encD", encD.toString(16));
            container.put("encPub", Hex.toHexString(pub));
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "导入加密密钥对失败：" + e.getMessage());
        }
        save();
    }

    /**
     * Exports the container's keys for licenseeId, protected by filePin (SM4-CBC under SM3(salt||filePin)),
     * valid from notBefore to notAfter (0 = unlimited).
     */
    public synchronized String CreateKeyAuth(String keyName, String appName, String pin, String containerName, String licenseeId,
                                             String filePin, long notBefore, long notAfter, int flag) throws HFException {
        requireText(licenseeId, filePin);
        VerifyPin(appName, pin);
        JSONObject container = container(appName, keyName, containerName);
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[16];
            RANDOM.nextBytes(salt);
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
            cipher.init(Cipher.ENCRYPT_MODE, packKey(salt, filePin), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(container.toString().getBytes(StandardCharsets.UTF_8));
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new DERUTF8String(containerName));
            v.add(new DERUTF8String(licenseeId));
            v.add(new ASN1Integer(notBefore));
            v.add(new ASN1Integer(notAfter));
            v.add(new ASN1Integer(flag));
            v.add(new DEROctetString(salt));
            v.add(new DEROctetString(iv));
            v.add(new DEROctetString(sealed));
            return Base64.toBase64String(new DERSequence(v).getEncoded());
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "生成授权包失败：" + e.getMessage());
        }
    }

    /** Imports a package made by CreateKeyAuth for this application into container containerName. */
    public synchronized void ImportAuthKey(String keyName, String appName, String pin, String containerName, String packPin, String keyPack) throws HFException {
        requireText(keyName, containerName, packPin, keyPack);
        VerifyPin(appName, pin);
        JSONObject container;
        long notBefore;
        long notAfter;
        try {
            ASN1Sequence pack = ASN1Sequence.getInstance(Base64.decode(keyPack));
            String licensee = DERUTF8String.getInstance(pack.getObjectAt(1)).getString();
            if (!licensee.equals(appName)) {
                throw new HFException(HFException.INVALID_PARAM, "授权包不属于当前用户");
            }
            notBefore = ASN1Integer.getInstance(pack.getObjectAt(2)).longValueExact();
            notAfter = ASN1Integer.getInstance(pack.getObjectAt(3)).longValueExact();
            byte[] salt = ASN1OctetString.getInstance(pack.getObjectAt(5)).getOctets();
            byte[] iv = ASN1OctetString.getInstance(pack.getObjectAt(6)).getOctets();
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
            cipher.init(Cipher.DECRYPT_MODE, packKey(salt, packPin), new IvParameterSpec(iv));
            byte[] plain;
            try {
                plain = cipher.doFinal(ASN1OctetString.getInstance(pack.getObjectAt(7)).getOctets());
                container = new JSONObject(new String(plain, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new HFException(HFException.PIN_INCORRECT, "授权包口令错误");
            }
            container.put("notBefore", notBefore);
            container.put("notAfter", notAfter);
            group(appName, keyName, true).put(containerName, container);
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.INVALID_PARAM, "授权包格式错误：" + e.getMessage());
        }
        save();
    }

    // ---- signing and decryption ----

    /** SM3withSM2 signature (DER) over data with the container's signing key. */
    public synchronized byte[] SignData(String keyName, String appName, String pin, String containerName, byte[] data) throws HFException {
        requireData(data);
        VerifyPin(appName, pin);
        JSONObject container = usableContainer(keyName, appName, containerName);
        try {
            Signature signature = Signature.getInstance("SM3withSM2", BC);
            signature.initSign(privateKey(container.getString("signD")));
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "签名失败：" + e.getMessage());
        }
    }

    /** A plain (PKCS#1-style) signature: the same SM3withSM2 DER signature as SignData. */
    public synchronized byte[] P1SignData(String keyName, String appName, String pin, String containerName, byte[] data) throws HFException {
        return SignData(keyName, appName, pin, containerName, data);
    }

    /**
     * CMS (PKCS#7) SignedData over data, SM3withSM2, carrying signCert (Base64 DER), which must hold
     * the container's signing public key. isDetach leaves the content out.
     */
    public synchronized byte[] P7SignData(String keyName, String appName, String pin, String containerName, byte[] data,
                                          String signCert, boolean isDetach) throws HFException {
        requireData(data);
        requireText(signCert);
        VerifyPin(appName, pin);
        JSONObject container = usableContainer(keyName, appName, containerName);
        X509CertificateHolder cert;
        try {
            cert = new X509CertificateHolder(Base64.decode(signCert));
        } catch (Exception e) {
            throw new HFException(HFException.INVALID_PARAM, "签名证书格式错误");
        }
        byte[] certKey = cert.getSubjectPublicKeyInfo().getPublicKeyData().getOctets();
        if (!Arrays.equals(certKey, Hex.decode(container.optString("signPub")))) {
            throw new HFException(HFException.INVALID_PARAM, "签名证书与印章密钥不匹配");
        }
        try {
            ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(privateKey(container.getString("signD")));
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BC).build()).build(signer, cert));
            generator.addCertificate(cert);
            return generator.generate(new CMSProcessableByteArray(data), !isDetach).getEncoded();
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "P7签名失败：" + e.getMessage());
        }
    }

    /**
     * Opens a CMS EnvelopedData addressed to the container's encryption key: the content key is
     * SM2-encrypted (C1C3C2), the content SM4-CBC (IV as parameter) or SM4-ECB.
     */
    public synchronized byte[] P7DecEnvelopedData(String keyName, String appName, String pin, String containerName,
                                                  byte[] envelopedData, String addInfo) throws HFException {
        requireData(envelopedData);
        VerifyPin(appName, pin);
        JSONObject container = usableContainer(keyName, appName, containerName);
        String encD = container.optString("encD");
        if (encD.isEmpty()) {
            throw new HFException(HFException.KEY_NOT_FOUND, "加密密钥不存在");
        }
        try {
            EnvelopedData enveloped = EnvelopedData.getInstance(ContentInfo.getInstance(envelopedData).getContent());
            RecipientInfo recipient = RecipientInfo.getInstance(enveloped.getRecipientInfos().getObjectAt(0));
            byte[] key = sm2Decrypt(new BigInteger(encD, 16),
                    KeyTransRecipientInfo.getInstance(recipient.getInfo()).getEncryptedKey().getOctets());
            EncryptedContentInfo content = enveloped.getEncryptedContentInfo();
            ASN1ObjectIdentifier alg = content.getContentEncryptionAlgorithm().getAlgorithm();
            Cipher cipher;
            if (GMObjectIdentifiers.sms4_cbc.equals(alg)) {
                cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
                byte[] iv = ASN1OctetString.getInstance(content.getContentEncryptionAlgorithm().getParameters()).getOctets();
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(iv));
            } else {
                cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
            }
            return cipher.doFinal(content.getEncryptedContent().getOctets());
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "数字信封解密失败：" + e.getMessage());
        }
    }

    // ---- helpers ----

    private JSONObject store() throws HFException {
        if (store == null) {
            throw new HFException(HFException.NOT_INITIALIZED, "未初始化");
        }
        return store;
    }

    private void save() throws HFException {
        try {
            storeFile.getParentFile().mkdirs();
            Files.write(storeFile.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, "保存密钥库失败：" + e.getMessage());
        }
    }

    private JSONObject app(String appName) throws HFException {
        JSONObject app = appName == null ? null : store().optJSONObject("apps").optJSONObject(appName);
        if (app == null) {
            throw new HFException(HFException.APPLICATION_NOT_EXIST, "应用不存在：" + appName);
        }
        return app;
    }

    private JSONObject group(String appName, String keyName, boolean create) throws HFException {
        JSONObject containers = app(appName).optJSONObject("containers");
        JSONObject group = containers.optJSONObject(keyName == null ? "" : keyName);
        if (group == null) {
            if (!create) {
                throw new HFException(HFException.KEY_NOT_FOUND, "容器不存在");
            }
            group = new JSONObject();
            try {
                containers.put(keyName, group);
            } catch (Exception e) {
                throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
            }
        }
        return group;
    }

    private JSONObject container(String appName, String keyName, String containerName) throws HFException {
        JSONObject container = containerName == null ? null : group(appName, keyName, false).optJSONObject(containerName);
        if (container == null) {
            throw new HFException(HFException.KEY_NOT_FOUND, "容器不存在：" + containerName);
        }
        return container;
    }

    /** A container whose application is not frozen for keyName and whose key is within its validity. */
    private JSONObject usableContainer(String keyName, String appName, String containerName) throws HFException {
        if (app(appName).optJSONObject("frozen").optBoolean(keyName)) {
            throw new HFException(HFException.APPLICATION_FROZEN, "应用已冻结");
        }
        JSONObject container = container(appName, keyName, containerName);
        long now = System.currentTimeMillis();
        long notBefore = container.optLong("notBefore");
        long notAfter = container.optLong("notAfter");
        if ((notBefore != 0 && now < notBefore) || (notAfter != 0 && now > notAfter)) {
            throw new HFException(HFException.KEY_EXPIRED, "印章授权不在有效期内");
        }
        return container;
    }

    private String[] containerNames(JSONObject app, String keyName) {
        JSONObject containers = app.optJSONObject("containers");
        List<String> names = new ArrayList<>();
        for (Iterator<String> groups = containers.keys(); groups.hasNext(); ) {
            String group = groups.next();
            if (keyName == null || keyName.isEmpty() || keyName.equals(group)) {
                for (Iterator<String> it = containers.optJSONObject(group).keys(); it.hasNext(); ) {
                    names.add(it.next());
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private void setFrozen(String keyName, String appName, boolean frozen) throws HFException {
        try {
            app(appName).optJSONObject("frozen").put(keyName, frozen);
        } catch (HFException e) {
            throw e;
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
        }
        save();
    }

    private void setPin(JSONObject app, String pin) throws HFException {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        try {
            app.put("salt", Hex.toHexString(salt));
            app.put("pinHash", pinHash(Hex.toHexString(salt), pin));
            app.put("retry", MAX_RETRY);
        } catch (Exception e) {
            throw new HFException(HFException.CRYPTO_FAILED, e.getMessage());
        }
    }

    private static String pinHash(String salt, String pin) {
        return Hex.toHexString(sm3((salt + pin).getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec packKey(byte[] salt, String pin) {
        byte[] seed = new byte[salt.length + pin.getBytes(StandardCharsets.UTF_8).length];
        System.arraycopy(salt, 0, seed, 0, salt.length);
        System.arraycopy(pin.getBytes(StandardCharsets.UTF_8), 0, seed, salt.length, seed.length - salt.length);
        return new SecretKeySpec(Arrays.copyOf(sm3(seed), 16), "SM4");
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    private static X9ECParameters curve() {
        return GMNamedCurves.getByName("sm2p256v1");
    }

    private static PrivateKey privateKey(String d) throws Exception {
        X9ECParameters x9 = curve();
        ECNamedCurveParameterSpec spec = new ECNamedCurveParameterSpec("sm2p256v1", x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        return KeyFactory.getInstance("EC", BC).generatePrivate(new ECPrivateKeySpec(new BigInteger(d, 16), spec));
    }

    private static byte[] sm2Decrypt(BigInteger d, byte[] cipherText) throws Exception {
        X9ECParameters x9 = curve();
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(d, new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH())));
        return engine.processBlock(cipherText, 0, cipherText.length);
    }

    private static void requireText(String... values) throws HFException {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                throw new HFException(HFException.INVALID_PARAM, "参数不能为空");
            }
        }
    }

    private static void requireData(byte[] data) throws HFException {
        if (data == null || data.length == 0) {
            throw new HFException(HFException.INVALID_PARAM, "数据不能为空");
        }
    }
}
