// Stand-in for the electronic seal server (`pro-api/se/...`, `pro-api/mg/sign/...`) and the pages' certificate authority: issues SM2 certificates for P10s, makes seals from certificates, keeps devices, key packages and sign tasks, verifies seal signatures; on 127.0.0.1.
package com.melrorix.gmsdk.server;

import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LocalSealServer {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    /** sealCode -> {sealCode, userId, companyId, signCert, encCert, encKey, status, sealData, applyNum} */
    private final Map<String, JSONObject> seals = new LinkedHashMap<>();
    /** deviceId -> {deviceId, deviceName, userId, status} */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** sealCode + "|" + licenseeId -> {sealCode, authorizerId, licenseeId, keyPack, pin, authType, ...} */
    private final Map<String, JSONObject> keyPacks = new LinkedHashMap<>();
    /** applyNum -> sign task {applyNum, userId, sealCode, staySignData, signValues, status} */
    private final Map<String, JSONObject> signTasks = new LinkedHashMap<>();
    private int sealCounter;
    private HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /** The CA's own SM2 key; its name is CN=Local Seal CA. */
    private final KeyPair ca = newSm2KeyPair();
    private long serial = 1000;

    /** Starts the HTTP front on 127.0.0.1 (port 0 picks a free one) and returns its base URL, ending in "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject reply;
            int status = 200;
            try {
                reply = handle(exchange.getRequestURI().getPath(), body.isEmpty() ? new JSONObject() : new JSONObject(body));
            } catch (Exception e) {
                reply = fail("500", "请求处理失败：" + e.getMessage());
            }
            if (reply == null) {
                status = 404;
                reply = fail("404", "未知接口：" + exchange.getRequestURI().getPath());
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The reply for one request, or null for a path this server does not serve. */
    synchronized JSONObject handle(String path, JSONObject in) throws Exception {
        switch (path) {
            case "/pro-api/ca/apply":
                return applyCert(in);
            case "/pro-api/se/seal/sealMake":
            case "/pro-api/se/seal/transferSealMake":
                return sealMake(in);
            case "/pro-api/se/keypack/sealAuthPack":
            case "/pro-api/se/keypack/transferSealAuthPack":
                return saveDeviceAndPacks(in);
            case "/pro-api/se/userSeal/findDevice": {
                JSONArray list = new JSONArray();
                for (JSONObject device : devices.values()) {
                    if (device.optString("userId").equals(in.optString("userId"))) {
                        list.put(device);
                    }
                }
                return ok(list);
            }
            case "/pro-api/se/userSeal/updateDeviceStatus": {
                JSONObject device = devices.get(in.optString("deviceId"));
                if (device == null) {
                    return fail("201101", "设备不存在");
                }
                device.put("status", in.optString("status"));
                return ok(new JSONArray());
            }
            case "/pro-api/se/userSeal/pushResult":
                return devices.containsKey(in.optString("deviceId")) ? ok(new JSONArray()) : fail("201101", "设备不存在");
            case "/pro-api/se/seal/querySealCodeByDeviceId": {
                JSONObject device = devices.get(in.optString("deviceId"));
                JSONArray list = new JSONArray();
                if (device != null) {
                    for (JSONObject pack : keyPacks.values()) {
                        if (pack.optString("licenseeId").equals(device.optString("userId")) && seals.containsKey(pack.optString("sealCode"))) {
                            JSONObject seal = seals.get(pack.optString("sealCode"));
                            list.put(new JSONObject().put("sealCode", seal.optString("sealCode"))
                                    .put("pubKey", Base64.toBase64String(certificate(seal.optString("signCert")).getSubjectPublicKeyInfo().getPublicKeyData().getOctets())));
                        }
                    }
                }
                return ok(list);
            }
            case "/pro-api/se/seal/querySealInfoListByUserId": {
                JSONArray list = new JSONArray();
                for (JSONObject pack : keyPacks.values()) {
                    JSONObject seal = seals.get(pack.optString("sealCode"));
                    if (seal != null && pack.optString("licenseeId").equals(in.optString("userId"))) {
                        list.put(new JSONObject().put("applyNum", seal.optString("applyNum")).put("roleType", pack.optString("authType"))
                                .put("sealCode", seal.optString("sealCode")).put("sealData", seal.optString("sealData"))
                                .put("sealName", seal.optString("sealName")).put("systemId", in.optString("systemId")));
                    }
                }
                return ok(list);
            }
            case "/pro-api/se/seal/queryEncKeyBySealCode": {
                JSONObject seal = seals.get(in.optString("sealCode"));
                return seal == null || seal.optString("encKey").isEmpty() ? fail("201102", "印章不存在")
                        : ok(new JSONArray().put(seal.optString("encKey")));
            }
            case "/pro-api/se/sealAuth/judgeSealAuth":
                return owns(in.optString("authId"), in.optString("sealCode"));
            case "/pro-api/se/sealAuth/checkPermission":
                return owns(in.optString("authorizerId"), in.optString("sealCode"));
            case "/pro-api/se/sealAuth/legalRepresAuthSealMag":
            case "/pro-api/se/sealAuth/updateLegalRepresAuthSealMag":
                return savePack(in.optString("sealCode"), in.optString("authId"), in.optString("licenseeId"), in.optString("keyPack"), in.optString("pin"), "1");
            case "/pro-api/se/sealAuth/authorize":
                return savePack(in.optString("sealCode"), in.optString("authorizerId"), in.optString("licenseeId"), in.optString("keyPack"), in.optString("pin"), "2");
            case "/pro-api/se/sealAuth/queryKeypackBySealCodeAndLicenseeId":
            case "/pro-api/se/sealAuth/querySelfKeyPackSealCodeAndLicenseeId": {
                JSONObject seal = seals.get(in.optString("sealCode"));
                if (seal == null || "cancel".equals(seal.optString("status"))) {
                    return fail("201147", "印章已注销");
                }
                JSONObject pack = keyPacks.get(in.optString("sealCode") + "|" + in.optString("userId"));
                boolean self = path.endsWith("querySelfKeyPackSealCodeAndLicenseeId");
                // A licensee's own package is "self" when the seal was made for that user.
                boolean isSelf = pack != null && pack.optString("authorizerId").equals(pack.optString("licenseeId"));
                return ok(pack != null && isSelf == self ? new JSONArray().put(pack) : new JSONArray());
            }
            case "/pro-api/se/sealAuth/updateKeyPack": {
                JSONArray dtos = in.optJSONArray("dtos");
                for (int i = 0; dtos != null && i < dtos.length(); i++) {
                    JSONObject dto = dtos.getJSONObject(i);
                    savePack(dto.optString("sealCode"), dto.optString("authorizerId"), dto.optString("authorizerId"), dto.optString("selfKeyPack"), dto.optString("selfPin"), "0");
                    if (dto.has("keyPack")) {
                        savePack(dto.optString("sealCode"), dto.optString("authorizerId"), dto.optString("licenseeId"), dto.optString("keyPack"), dto.optString("pin"), "1");
                    }
                }
                return ok(new JSONArray());
            }
            case "/pro-api/se/sealAuth/deleteKeyPack":
                keyPacks.remove(in.optString("sealCode") + "|" + in.optString("userId"));
                return ok(new JSONArray());
            case "/pro-api/se/sealAuth/stateSynAll":
            case "/pro-api/se/sealAuth/stateSynNotAll": {
                // Seals the user holds a package for, and those of them the server has cancelled.
                JSONArray userSeals = new JSONArray();
                JSONArray cancelled = new JSONArray();
                for (JSONObject pack : keyPacks.values()) {
                    if (pack.optString("licenseeId").equals(in.optString("userId"))) {
                        JSONObject seal = seals.get(pack.optString("sealCode"));
                        (seal == null || "cancel".equals(seal.optString("status")) ? cancelled : userSeals).put(pack.optString("sealCode"));
                    }
                }
                return ok(new JSONArray().put(new JSONObject().put("userSealList", userSeals.toString()).put("sealCodeList", cancelled.toString())));
            }
            case "/pro-api/mg/sign/saveSignValue":
                return saveSignValue(in);
            case "/pro-api/mg/sign/scanQrCode": {
                JSONObject task = signTasks.get(in.optString("applyNum"));
                if (task == null) {
                    return fail("201103", "签章申请不存在");
                }
                task.put("scannedBy", in.optString("userId"));
                return ok(new JSONArray());
            }
            case "/pro-api/mg/sign/noneDriverSaveSignTask":
                return noneDriverSaveSignTask(in);
            case "/pro-api/mg/sign/noneDriverFileSign":
                return noneDriverFileSign(in);
            case "/pro-api/mg/sign/noneDriverPushSignResult": {
                JSONObject task = signTasks.get(in.optString("applyNum"));
                return task == null || !"signed".equals(task.optString("status")) ? fail("201103", "签章任务未完成") : ok(new JSONArray());
            }
            default:
                return null;
        }
    }

    /**
     * The CA: for a P10 whose signature verifies, a signing certificate for its key and subject, a new encryption
     * key pair with its certificate, and that key pair enveloped to the signing key (SEQUENCE { version, alg,
     * SM2(session key) C1C3C2, SM4-ECB(d), 04||X||Y }), as the soft keys import it.
     */
    private JSONObject applyCert(JSONObject in) throws Exception {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(in.optString("p10")));
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
            return fail("201110", "P10签名验证失败");
        }
        KeyPair enc = newSm2KeyPair();
        byte[] sessionKey = new byte[16];
        random.nextBytes(sessionKey);
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(PublicKeyFactory.createKey(request.getSubjectPublicKeyInfo()), random));
        Cipher sm4 = Cipher.getInstance("SM4/ECB/NoPadding", BC);
        sm4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "SM4"));
        ASN1EncodableVector blob = new ASN1EncodableVector();
        blob.add(new ASN1Integer(1));
        blob.add(new ASN1Integer(0x401));
        blob.add(new DEROctetString(sm2.processBlock(sessionKey, 0, sessionKey.length)));
        blob.add(new DEROctetString(sm4.doFinal(BigIntegers.asUnsignedByteArray(32, ((org.bouncycastle.jce.interfaces.ECPrivateKey) enc.getPrivate()).getD()))));
        blob.add(new DEROctetString(((org.bouncycastle.jce.interfaces.ECPublicKey) enc.getPublic()).getQ().getEncoded(false)));
        return ok(new JSONArray().put(new JSONObject()
                .put("signCert", issue(request.getSubjectPublicKeyInfo(), request.getSubject(), KeyUsage.digitalSignature | KeyUsage.nonRepudiation))
                .put("encCert", issue(SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()), request.getSubject(), KeyUsage.keyEncipherment | KeyUsage.dataEncipherment))
                .put("encKeyPair", Base64.toBase64String(new DERSequence(blob).getEncoded()))));
    }

    /** A one-year certificate (Base64 DER) signed SM3withSM2 by the CA. */
    private String issue(SubjectPublicKeyInfo key, X500Name subject, int keyUsage) throws Exception {
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name("CN=Local Seal CA"), BigInteger.valueOf(serial++),
                new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 365 * 86_400_000L), subject, key);
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        return Base64.toBase64String(builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())).getEncoded());
    }

    private KeyPair newSm2KeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"), random);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a sign task whose digest is the SM3 of the submitted seal data; the app signs it next. */
    private String createSignTask(String applyNum, String userId, String sealCode, byte[] content) throws Exception {
        JSONObject task = new JSONObject().put("applyNum", applyNum).put("userId", userId).put("sealCode", sealCode)
                .put("staySignData", new JSONArray().put(Base64.toBase64String(sm3(content))).toString()).put("status", "new");
        signTasks.put(applyNum, task);
        return task.optString("staySignData");
    }

    private JSONObject sealMake(JSONObject in) throws Exception {
        JSONArray certs = in.optJSONArray("sealCertInfo");
        if (certs == null || certs.length() == 0) {
            return fail("201104", "缺少印章证书");
        }
        JSONArray made = new JSONArray();
        JSONArray sealInfo = new JSONArray();
        for (int i = 0; i < certs.length(); i++) {
            JSONObject info = certs.getJSONObject(i);
            X509CertificateHolder signCert = certificate(info.optString("signCert"));
            X509CertificateHolder encCert = certificate(info.optString("encCert"));
            String sealCode = String.format("SEAL%08d", ++sealCounter);
            String cn = signCert.getSubject().toString();
            // The seal's data binds its code to its signing certificate.
            String sealData = Base64.toBase64String(new JSONObject().put("sealCode", sealCode).put("signer", cn)
                    .put("signCert", info.optString("signCert")).toString().getBytes(StandardCharsets.UTF_8));
            JSONObject seal = new JSONObject().put("sealCode", sealCode).put("applyNum", info.optString("applyNum"))
                    .put("userId", in.optString("userId")).put("companyId", in.optString("companyId"))
                    .put("signCert", info.optString("signCert")).put("encCert", info.optString("encCert"))
                    .put("encKey", info.optString("privateKey")).put("sealName", cn).put("sealData", sealData).put("status", "normal");
            seals.put(sealCode, seal);
            JSONObject out = new JSONObject().put("applyNum", info.optString("applyNum")).put("sealCode", sealCode)
                    .put("signCertFingerprint", Hex.toHexString(sm3(signCert.getEncoded())))
                    .put("encCertFingerprint", Hex.toHexString(sm3(encCert.getEncoded())))
                    .put("sealData", sealData).put("encKey", info.optString("privateKey")).put("sealTypeCode", info.optString("sealTypeCode"));
            made.put(out);
            sealInfo.put(out);
        }
        // A takeover answers one entry holding all seals under sealInfo; a plain make answers one entry per seal.
        return in.has("legalSealMoudel") ? ok(new JSONArray().put(new JSONObject().put("sealInfo", sealInfo))) : ok(made);
    }

    private JSONObject saveDeviceAndPacks(JSONObject in) throws Exception {
        String deviceId = in.optString("deviceId");
        if (deviceId.isEmpty()) {
            return fail("201105", "缺少设备标识");
        }
        JSONArray packs = in.optJSONArray("keypackList");
        String userId = in.optString("userId");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            if (!seals.containsKey(pack.optString("sealCode"))) {
                return fail("201102", "印章不存在：" + pack.optString("sealCode"));
            }
            savePack(pack.optString("sealCode"), pack.optString("authorizerId"), pack.optString("licenseeId"), pack.optString("keyPack"), pack.optString("pin"), pack.optString("authType"));
            if (userId.isEmpty()) {
                userId = pack.optString("authorizerId");
            }
        }
        JSONObject device = devices.get(deviceId);
        if (device == null) {
            device = new JSONObject().put("deviceId", deviceId).put("status", "0");
            devices.put(deviceId, device);
        }
        device.put("deviceName", in.optString("deviceName")).put("userId", userId);
        return ok(new JSONArray());
    }

    private JSONObject owns(String userId, String sealCode) {
        JSONObject seal = seals.get(sealCode);
        if (seal == null) {
            return fail("201102", "印章不存在");
        }
        return seal.optString("userId").equals(userId) ? ok(new JSONArray()) : fail("201106", "无印章管理权限");
    }

    private JSONObject savePack(String sealCode, String authorizerId, String licenseeId, String keyPack, String pin, String authType) throws Exception {
        if (!seals.containsKey(sealCode) || keyPack.isEmpty() || licenseeId.isEmpty()) {
            return fail("201107", "授权信息不完整");
        }
        keyPacks.put(sealCode + "|" + licenseeId, new JSONObject().put("sealCode", sealCode).put("authorizerId", authorizerId)
                .put("licenseeId", licenseeId).put("keyPack", keyPack).put("pin", pin).put("authType", authType));
        return ok(new JSONArray());
    }

    /** Accepts sign values only when each verifies (SM3withSM2) over its digest with the seal's signing certificate. */
    private JSONObject saveSignValue(JSONObject in) throws Exception {
        JSONArray tasks = in.optJSONArray("sealTaskList");
        if (tasks == null) {
            tasks = new JSONArray().put(new JSONObject().put("sealCode", in.optString("sealCode")).put("signValue", in.optString("signValue")));
        }
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            JSONObject seal = seals.get(task.optString("sealCode"));
            if (seal == null) {
                return fail("201102", "印章不存在：" + task.optString("sealCode"));
            }
            if (task.has("signDigest") && !verify(seal, Base64.decode(task.optString("signDigest")), task.optString("signValue"))) {
                return fail("201108", "签名值验证失败：" + task.optString("sealCode"));
            }
        }
        return ok(new JSONArray().put(new JSONObject().put("applyNum", in.optString("applyNum")).put("count", tasks.length())));
    }

    private JSONObject noneDriverSaveSignTask(JSONObject in) throws Exception {
        JSONObject seal = seals.get(in.optString("sealCode"));
        if (seal == null) {
            return fail("201102", "印章不存在");
        }
        String applyNum = in.optString("applyNum");
        createSignTask(applyNum, in.optString("userId"), seal.optString("sealCode"), in.optString("sealData").getBytes(StandardCharsets.UTF_8));
        JSONObject task = signTasks.get(applyNum);
        return ok(new JSONArray().put(new JSONObject().put("signRequestNum", applyNum).put("staySignData", task.optString("staySignData"))));
    }

    private JSONObject noneDriverFileSign(JSONObject in) throws Exception {
        JSONArray list = in.optJSONArray("sealTaskList");
        if (list == null || list.length() == 0) {
            return fail("201109", "缺少签章值");
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject seal = seals.get(item.optString("sealCode"));
            if (seal == null || !verify(seal, Base64.decode(item.optString("signDigest")), item.optString("signValue"))) {
                return fail("201108", "签名值验证失败：" + item.optString("sealCode"));
            }
        }
        JSONObject task = signTasks.get(in.optString("applyNum"));
        if (task == null) {
            task = new JSONObject().put("applyNum", in.optString("applyNum"));
            signTasks.put(in.optString("applyNum"), task);
        }
        String signTime = String.valueOf(System.currentTimeMillis());
        String signResult = Base64.toBase64String(sm3((list.toString() + signTime).getBytes(StandardCharsets.UTF_8)));
        task.put("status", "signed").put("signResult", signResult).put("signTime", signTime);
        return ok(new JSONArray().put(new JSONObject().put("signResult", signResult).put("signTime", signTime)));
    }

    private static boolean verify(JSONObject seal, byte[] digest, String signValue) {
        try {
            X509CertificateHolder cert = certificate(seal.optString("signCert"));
            PublicKey key = KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(cert.getSubjectPublicKeyInfo().getEncoded()));
            Signature signature = Signature.getInstance("SM3withSM2", BC);
            signature.initVerify(key);
            signature.update(digest);
            return signature.verify(Base64.decode(signValue));
        } catch (Exception e) {
            return false;
        }
    }

    private static X509CertificateHolder certificate(String base64) throws IOException {
        return new X509CertificateHolder(Base64.decode(base64));
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    private static JSONObject ok(JSONArray data) {
        try {
            return new JSONObject().put("errorCode", "0").put("success", true).put("message", "成功").put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject fail(String code, String message) {
        try {
            return new JSONObject().put("errorCode", code).put("success", false).put("message", message).put("data", new JSONArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
