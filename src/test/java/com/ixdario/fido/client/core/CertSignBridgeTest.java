package com.ixdario.fido.client.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.bratetia.module.belrerix.DGBelrerixBridgeModule;
import com.bratetia.module.belrerix.DGBelrerixModuleProvider;
import com.bratetia.module.bridge.DGBridgeCode;
import com.melrorix.gmsdk.PkiTestCa;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

/** The belrerix* bridge functions: soft device, certificate request and install, sign/verify, hash, envelopes. */
@RunWith(RobolectricTestRunner.class)
public class CertSignBridgeTest {
    private static final String PIN = "123456";

    private EventHostContext page;
    private String signCert;
    private String encCert;

    /** What the page receives. */
    static class Answer implements BridgeCallback {
        Boolean ok;
        int code;
        String msg;
        Object data;

        @Override
        public void deliver(boolean success, int status, String message, Object value) {
            ok = success;
            code = status;
            msg = message;
            data = value;
        }

        @Override
        public void complete(int c, String m, Object d) {
            deliver(c == 0, c, m, d);
        }

        @Override
        public void completeWith(BridgeResult bridgeResult) {
            deliver(bridgeResult.isSuccess(), bridgeResult.getCode(), bridgeResult.getMessage(), bridgeResult.getData());
        }

        @Override
        public void onSuccess() {
            deliver(true, 0, null, null);
        }

        @Override
        public void onSuccess(Object value) {
            deliver(true, 0, null, value);
        }

        @Override
        public void onFail(int c, String m) {
            deliver(false, c, m, null);
        }

        JSONObject json() {
            assertTrue(msg, ok);
            return (JSONObject) data;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        new DGBelrerixModuleProvider().onMainProcessCreate(app);
        CryptoManager.getInstance().reset();
        page = (EventHostContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EventHostContext.class},
                (proxy, method, args) -> "context".equals(method.getName()) ? app : null);
    }

    /** Calls the page's function name with {action, data} as the page does. */
    private Answer call(String function, String action, JSONObject data) throws Exception {
        for (ResultTask<?> task : new DGBelrerixBridgeModule().getFunctions()) {
            if (function.equals(task.getId())) {
                Answer answer = new Answer();
                ((ResultTask<JSONObject>) task).execute(page, new JSONObject().put("action", action).put("data", data), answer);
                return answer;
            }
        }
        throw new AssertionError("no function " + function);
    }

    /** A soft device with a signing certificate from a P10 request and an enveloped encryption key pair. */
    private void installCertificates() throws Exception {
        call("belrerixDevice", "createDevice", new JSONObject().put("deviceType", 67).put("pin", PIN)).json();
        String p10 = call("belrerixCertificate", "requireCert", new JSONObject().put("pin", PIN).put("dn", "CN=Zhang San,O=Test Co")).json().getString("p10");
        SubjectPublicKeyInfo signKey = PkiTestCa.requestKey(p10);
        KeyPair enc = PkiTestCa.newSm2KeyPair();
        signCert = PkiTestCa.issue(signKey, "CN=Zhang San,O=Test Co", KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        encCert = PkiTestCa.issue(SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()), "CN=Zhang San,O=Test Co", KeyUsage.keyEncipherment);
        call("belrerixCertificate", "installCert", new JSONObject().put("pin", PIN).put("signCode", signCert).put("encCode", encCert)
                .put("encPair", PkiTestCa.envelopedKeyBlob(signKey, enc))).json();
    }

    @Test
    public void certificateIsRequestedInstalledAndListed() throws Exception {
        installCertificates();

        JSONArray devices = call("belrerixDevice", "queryDevices", new JSONObject()).json().getJSONArray("devices");
        assertEquals(1, devices.length());
        assertTrue(devices.getString(0).startsWith("67#"));

        JSONArray certs = call("belrerixCertificate", "queryCert", new JSONObject().put("type", "signCert").put("needCertInfo", true)).json().getJSONArray("certs");
        assertEquals(1, certs.length());
        assertEquals(signCert, certs.getJSONObject(0).getString("certCode"));

        JSONObject parsed = call("belrerixCertificate", "parseCert", new JSONObject().put("certCode", encCert)).json();
        assertEquals("Zhang San", parsed.get("subjectCN"));
        assertEquals(true, parsed.get("isSM2"));
        assertEquals(true, parsed.get("isEncCert"));
        assertEquals(false, parsed.get("isSignCert"));
    }

    @Test
    public void computedValueIsSignedAndVerified() throws Exception {
        installCertificates();
        String hash = call("belrerixCrypto", "hashValue", new JSONObject().put("content", "order 42").put("certCode", signCert)).json().getString("result");

        String p1 = call("belrerixCrypto", "pSign", new JSONObject().put("content", hash).put("certCode", signCert).put("pin", PIN)).json().getString("result");
        JSONObject verify = new JSONObject().put("plainContent", hash).put("signedContent", p1).put("certCode", signCert);
        assertEquals(true, call("belrerixCrypto", "pVerify", verify).json().get("result"));
        assertEquals(false, call("belrerixCrypto", "pVerify", verify.put("plainContent", hash + "x")).json().get("result"));

        String p7 = call("belrerixSigned", "pSign", new JSONObject().put("content", hash).put("certCode", signCert).put("pin", PIN)
                .put("isSignedData", true).put("isDetached", true)).json().getString("result");
        assertTrue(PkiTestCa.verifyP7(Base64.decode(p7, Base64.NO_WRAP), hash.getBytes(StandardCharsets.UTF_8)));
        JSONObject verifyP7 = new JSONObject().put("plainContent", hash).put("signedContent", p7).put("isSignedData", true);
        assertEquals(true, call("belrerixSigned", "pVerify", verifyP7).json().get("result"));
        assertEquals(false, call("belrerixSigned", "pVerify", verifyP7.put("plainContent", "other")).json().get("result"));
    }

    @Test
    public void envelopeIsDecrypted() throws Exception {
        installCertificates();
        byte[] secret = "session key".getBytes(StandardCharsets.UTF_8);
        String content = Base64.encodeToString(PkiTestCa.envelope(encCert, secret), Base64.NO_WRAP);

        String result = call("belrerixCrypto", "envelopDecrypt", new JSONObject().put("pin", PIN).put("content", content)).json().getString("result");
        assertArrayEquals(secret, Base64.decode(result, Base64.NO_WRAP));

        Answer wrongPin = call("belrerixCrypto", "envelopDecrypt", new JSONObject().put("pin", "000000").put("content", content));
        assertFalse(wrongPin.ok);
    }

    @Test
    public void wrongPinMissingParametersAndUnavailableKeysFail() throws Exception {
        installCertificates();

        Answer wrongPin = call("belrerixDevice", "verifyPin", new JSONObject().put("pin", "000000"));
        assertFalse(wrongPin.ok);
        assertTrue(wrongPin.msg, wrongPin.msg.endsWith("5"));
        call("belrerixDevice", "verifyPin", new JSONObject().put("pin", PIN)).json();

        Answer signWrongPin = call("belrerixCrypto", "pSign", new JSONObject().put("content", "a").put("certCode", signCert).put("pin", "000000"));
        assertEquals(DGBridgeCode.INNER_ERROR.getErrCode(), signWrongPin.code);

        Answer noPin = call("belrerixCrypto", "pSign", new JSONObject().put("content", "a").put("certCode", signCert));
        assertEquals(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), noPin.code);

        // Hardware and cloud keys are not there: the answer says so.
        Answer hardware = call("belrerixDevice", "createDevice", new JSONObject().put("deviceType", 1).put("pin", PIN));
        assertFalse(hardware.ok);
        Answer cloud = call("belrerixDevice", "mountCloudDevice", new JSONObject().put("certCode", signCert).put("param", "id-1"));
        assertFalse(cloud.ok);

        Answer unknown = call("belrerixCrypto", "noSuchAction", new JSONObject());
        assertEquals(DGBridgeCode.FUNCTION_NOT_IMPL.getErrCode(), unknown.code);
    }
}
