// Stand-in for the FIDO UAF client core with its ASM and authenticator kernel (vendor SDK over native code, not served): EC P-256 keys per authenticator and user, UAF TLV assertions signed over the final challenge.
package com.ixdario.appsdk;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixdario.appsdk.commlib.api.FidoParam;
import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.commlib.api.FidoType;
import com.ixdario.appsdk.utils.SHAUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class FidoAppSDK {
    private static FidoAppSDK instance;

    /** The authenticators' key store: one entry per AAID, appID and user. */
    private final Map<String, Key> keys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static class Key {
        byte[] keyId;
        KeyPair pair;
        String uvt;
        long signCounter;
    }

    public static synchronized FidoAppSDK getInstance() {
        if (instance == null) {
            instance = new FidoAppSDK();
        }
        return instance;
    }

    public FidoReInfo initFido(Activity activity, FidoParam param) {
        return new FidoReInfo(FidoStatus.SUCCESS);
    }

    public FidoReInfo checkSupport(Activity activity, FidoType type) {
        return new FidoReInfo(isUserVerifiable(activity, type) ? FidoStatus.SUCCESS : FidoStatus.NOT_SUPPORT);
    }

    private boolean isUserVerifiable(Activity activity, FidoType type) {
        if (type == FidoType.GESTURE) {
            return true;
        }
        if (type == FidoType.FINGER && Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
            return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
        }
        return false;
    }

    public FidoReInfo getUniquePsuedoID(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        FidoReInfo info = new FidoReInfo(FidoStatus.SUCCESS);
        info.uniqueId = SHAUtil.SHA256(androidId + "|" + Build.FINGERPRINT + "|" + activity.getPackageName()).substring(0, 32);
        return info;
    }

    /** Runs one UAF message (Reg or Auth) through the authenticator of fidoIn.fidoType. */
    public synchronized FidoReInfo process(Activity activity, FidoIn fidoIn) {
        try {
            if (fidoIn == null || fidoIn.fidoIn == null || fidoIn.fidoType == null) {
                return new FidoReInfo(FidoStatus.PROTOCOL_ERROR);
            }
            if (!isUserVerifiable(activity, fidoIn.fidoType)) {
                return new FidoReInfo(FidoStatus.NOT_SUPPORT);
            }
            if (fidoIn.fidoType == FidoType.GESTURE && TextUtils.isEmpty(fidoIn.gestureUVT)) {
                return new FidoReInfo(FidoStatus.CANCELED);
            }
            JSONObject request = new JSONArray(fidoIn.fidoIn).getJSONObject(0);
            JSONObject header = request.getJSONObject("header");
            String appID = header.getString("appID");
            String username = request.optString("username", fidoIn.username);
            JSONObject fcParams = new JSONObject().put("appID", appID).put("challenge", request.getString("challenge"))
                    .put("facetID", activity.getPackageName());
            String fc = UafTlv.b64(fcParams.toString().getBytes(StandardCharsets.UTF_8));
            byte[] fcHash = MessageDigest.getInstance("SHA-256").digest(fc.getBytes(StandardCharsets.UTF_8));
            String aaid = UafTlv.aaid(fidoIn.fidoType.ordinal());
            String op = header.getString("op");
            byte[] assertion;
            if ("Reg".equals(op)) {
                assertion = register(aaid, appID, username, fidoIn.gestureUVT, fcHash);
            } else if ("Auth".equals(op)) {
                Key key = keys.get(aaid + "|" + appID + "|" + username);
                if (key == null) {
                    return new FidoReInfo(FidoStatus.NO_MATCH);
                }
                if (key.uvt != null && !key.uvt.equals(fidoIn.gestureUVT)) {
                    return new FidoReInfo(FidoStatus.FAILED);
                }
                assertion = authenticate(key, aaid, fcHash, request.optJSONArray("transaction"));
            } else {
                return new FidoReInfo(FidoStatus.PROTOCOL_ERROR);
            }
            JSONObject response = new JSONObject().put("header", header).put("fcParams", fc)
                    .put("assertions", new JSONArray().put(new JSONObject()
                            .put("assertionScheme", "UAFV1TLV").put("assertion", UafTlv.b64(assertion))));
            FidoReInfo info = new FidoReInfo(FidoStatus.SUCCESS);
            info.mfacResponse = new JSONArray().put(response).toString();
            return info;
        } catch (Exception e) {
            return new FidoReInfo(FidoStatus.PROTOCOL_ERROR);
        }
    }

    private byte[] register(String aaid, String appID, String username, String uvt, byte[] fcHash) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"), random);
        Key key = new Key();
        key.pair = gen.generateKeyPair();
        key.keyId = new byte[32];
        random.nextBytes(key.keyId);
        key.uvt = uvt;
        byte[] krd = UafTlv.tlv(UafTlv.KRD,
                UafTlv.tlv(UafTlv.AAID, aaid.getBytes(StandardCharsets.US_ASCII)),
                UafTlv.tlv(UafTlv.ASSERTION_INFO, new byte[]{1, 0, 1, 2, 0, 3, 1}),
                UafTlv.tlv(UafTlv.FINAL_CHALLENGE_HASH, fcHash),
                UafTlv.tlv(UafTlv.KEYID, key.keyId),
                UafTlv.tlv(UafTlv.COUNTERS, UafTlv.counters(0, 1)),
                UafTlv.tlv(UafTlv.PUB_KEY, key.pair.getPublic().getEncoded()));
        keys.put(aaid + "|" + appID + "|" + username, key);
        // Surrogate basic attestation: the new key signs its own registration data.
        return UafTlv.tlv(UafTlv.REG_ASSERTION, krd,
                UafTlv.tlv(UafTlv.ATTESTATION_BASIC_SURROGATE, UafTlv.tlv(UafTlv.SIGNATURE, sign(key, krd))));
    }

    private byte[] authenticate(Key key, String aaid, byte[] fcHash, JSONArray transaction) throws Exception {
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        byte[] content = new byte[0];
        if (transaction != null && transaction.length() > 0) {
            content = UafTlv.unb64(transaction.getJSONObject(0).getString("content"));
        }
        key.signCounter++;
        byte[] signedData = UafTlv.tlv(UafTlv.SIGNED_DATA,
                UafTlv.tlv(UafTlv.AAID, aaid.getBytes(StandardCharsets.US_ASCII)),
                UafTlv.tlv(UafTlv.ASSERTION_INFO, new byte[]{1, 0, 1, 2, 0}),
                UafTlv.tlv(UafTlv.AUTHENTICATOR_NONCE, nonce),
                UafTlv.tlv(UafTlv.FINAL_CHALLENGE_HASH, fcHash),
                UafTlv.tlv(UafTlv.TRANSACTION_CONTENT_HASH, MessageDigest.getInstance("SHA-256").digest(content)),
                UafTlv.tlv(UafTlv.KEYID, key.keyId),
                UafTlv.tlv(UafTlv.COUNTERS, UafTlv.counters(key.signCounter, 0)));
        return UafTlv.tlv(UafTlv.AUTH_ASSERTION, signedData, UafTlv.tlv(UafTlv.SIGNATURE, sign(key, signedData)));
    }

    private static byte[] sign(Key key, byte[] data) throws Exception {
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(key.pair.getPrivate());
        s.update(data);
        return s.sign();
    }
}
