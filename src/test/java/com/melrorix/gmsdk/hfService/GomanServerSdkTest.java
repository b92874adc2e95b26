package com.melrorix.gmsdk.hfService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.melrorix.gmsdk.PkiTestCa;
import com.melrorix.gmsdk.entity.ChildSeal;
import com.melrorix.gmsdk.entity.SynData;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.gmsdk.server.LocalSealServer;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** GM seals: the soft key, seal making at the seal server, seal signatures, PINs, envelopes and authorizations. */
@RunWith(RobolectricTestRunner.class)
public class GomanServerSdkTest {
    private static final String PIN = "112233";

    private final GomanServerSdk sdk = GomanServerSdk.GetInstance();
    private LocalSealServer server;
    private String systemId;
    private Context context;

    /** What makeSeal made. */
    private static class Seal {
        String sealCode;
        String signCert;
        String encCert;
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalSealServer();
        systemId = server.start(0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A soft key for user, a seal request, certificates from the test CA, the seal made by the server. */
    private Seal makeSeal(String user, String applyNum) throws Exception {
        assertOk(sdk.setPinAndCreateApplication(user, PIN, systemId, context));
        MobiResponse p10 = assertOk(sdk.genSealP10(user, systemId, PIN, "CN=" + user + " seal,O=Test Co", applyNum, context));
        SubjectPublicKeyInfo signKey = PkiTestCa.requestKey((String) p10.getData());
        KeyPair enc = PkiTestCa.newSm2KeyPair();
        Seal seal = new Seal();
        seal.signCert = PkiTestCa.issue(signKey, "CN=" + user + " seal", KeyUsage.digitalSignature);
        seal.encCert = PkiTestCa.issue(SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()), "CN=" + user + " seal", KeyUsage.keyEncipherment);
        MobiResponse made = assertOk(sdk.sealMake(user, systemId, PIN, applyNum, seal.signCert, seal.encCert,
                PkiTestCa.envelopedKeyBlob(signKey, enc), context));
        seal.sealCode = (String) ((List<Map<String, Object>>) made.getData()).get(0).get("sealId");
        return seal;
    }

    @Test
    public void sealIsMadeAndItsSignatureVerifies() throws Exception {
        Seal seal = makeSeal("u1", "APPLY-1");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("contract".getBytes(StandardCharsets.UTF_8));
        SignSeal task = new SignSeal(seal.sealCode, Base64.encodeToString(digest, Base64.NO_WRAP));

        // The seal server accepts the sign value only after verifying it with the seal's certificate.
        MobiResponse signed = assertOk(sdk.createSealTask(context, "u1", PIN, "REQ-1", systemId, Collections.singletonList(task), null));
        String signData = (String) ((List<Map<String, Object>>) signed.getData()).get(0).get("signData");
        assertTrue(PkiTestCa.verify(seal.signCert, digest, Base64.decode(signData, Base64.NO_WRAP)));

        MobiResponse p7 = assertOk(sdk.p7Sign(context, "u1", PIN, Base64.encodeToString(digest, Base64.NO_WRAP), seal.sealCode, systemId, "7", seal.signCert, true));
        assertTrue(PkiTestCa.verifyP7(Base64.decode((String) p7.getData(), Base64.NO_WRAP), digest));
    }

    @Test
    public void signingFailsOnWrongPinOrMissingParameters() throws Exception {
        Seal seal = makeSeal("u1", "APPLY-1");
        SignSeal task = new SignSeal(seal.sealCode, Base64.encodeToString(new byte[32], Base64.NO_WRAP));

        MobiResponse wrongPin = sdk.createSealTask(context, "u1", "000000", "REQ-1", systemId, Collections.singletonList(task), null);
        assertEquals(SealEnum.SDK_CREATESEALTASK.getCode(), wrongPin.getCode());
        assertTrue(wrongPin.getMessage().startsWith("H错误信息"));

        MobiResponse missing = sdk.createSealTask(context, "u1", PIN, null, null, null, null);
        assertEquals("缺少必要参数", missing.getMessage());

        MobiResponse noCert = sdk.p7Sign(context, "u1", PIN, "AAAA", seal.sealCode, systemId, "7", null, null);
        assertEquals("p7签名缺少签名证书", noCert.getMessage());

        // A user without an application on this device is told to create one first.
        MobiResponse noApp = sdk.getUserContainer(context, "nobody");
        assertEquals(SealEnum.SDK_APP_PNULL.getCode(), noApp.getCode());
    }

    @Test
    public void pinIsChangedAndReset() throws Exception {
        assertOk(sdk.setPinAndCreateApplication("u1", PIN, systemId, context));

        MobiResponse wrongOld = sdk.ModifyPin("u1", "445566", "999999", context);
        assertEquals(SealEnum.SDK_MODIFYPIN.getCode(), wrongOld.getCode());
        assertOk(sdk.ModifyPin("u1", "445566", PIN, context));
        assertEquals(SealEnum.SDK_GENSEALP10.getCode(), sdk.genSealP10("u1", systemId, PIN, "CN=a", "A-1", context).getCode());
        assertOk(sdk.genSealP10("u1", systemId, "445566", "CN=a", "A-1", context));

        assertOk(sdk.resetPin("u1", "778899", context));
        assertOk(sdk.genSealP10("u1", systemId, "778899", "CN=b", "A-2", context));
    }

    @Test
    public void envelopeForTheSealIsOpened() throws Exception {
        Seal seal = makeSeal("u1", "APPLY-1");
        byte[] secret = "seal secret".getBytes(StandardCharsets.UTF_8);
        String ciphertext = Base64.encodeToString(PkiTestCa.envelope(seal.encCert, secret), Base64.NO_WRAP);

        MobiResponse opened = assertOk(sdk.creatDecrypt(context, "u1", seal.sealCode, ciphertext, PIN, systemId, null));
        assertArrayEquals(secret, Base64.decode(((Map<String, String>) opened.getData()).get("data"), Base64.NO_WRAP));

        assertEquals(SealEnum.SDK_NONEDEVICESIGN.getCode(), sdk.creatDecrypt(context, "u1", seal.sealCode, ciphertext, "000000", systemId, null).getCode());
    }

    @Test
    public void deviceIsListedAndFrozen() throws Exception {
        makeSeal("u1", "APPLY-1");
        String deviceId = (String) assertOk(sdk.getDeviceFingerPrint(context)).getData();
        String[] systems = {systemId};

        List<Map<String, String>> devices = (List<Map<String, String>>) assertOk(sdk.queryDeviceList("u1", systems)).getData();
        assertEquals(deviceId, devices.get(0).get("deviceId"));
        assertEquals("0", devices.get(0).get("status"));

        assertOk(sdk.updateDeviceStatus("u1", deviceId, "1", systems));
        devices = (List<Map<String, String>>) assertOk(sdk.queryDeviceList("u1", systems)).getData();
        assertEquals("1", devices.get(0).get("status"));

        assertFalse(sdk.updateDeviceStatus("u1", "no-such-device", "1", systems).isSuccess());
    }

    @Test
    public void authorizedOperatorSignsWithTheSealAfterSync() throws Exception {
        Seal seal = makeSeal("u1", "APPLY-1");
        assertOk(sdk.setPinAndCreateApplication("u2", "445566", systemId, context));
        assertOk(sdk.newSelfAuthpack("u1", systemId, PIN, seal.sealCode, "u2", "C1", "2", context));

        SynData auth = new SynData();
        auth.setSynType("2");
        auth.setCode(seal.sealCode);
        auth.setStatus("0");
        auth.setUserType("0");
        ChildSeal child = new ChildSeal(null, null, null, null, systemId, "C1", false, Collections.singletonList(auth));
        assertOk(sdk.synStatus(context, "u2", "445566", Collections.singletonList(child)));

        byte[] digest = new byte[32];
        SignSeal task = new SignSeal(seal.sealCode, Base64.encodeToString(digest, Base64.NO_WRAP));
        MobiResponse signed = assertOk(sdk.createSealTask(context, "u2", "445566", "REQ-2", systemId, Collections.singletonList(task), null));
        String signData = (String) ((List<Map<String, Object>>) signed.getData()).get(0).get("signData");
        assertTrue(PkiTestCa.verify(seal.signCert, digest, Base64.decode(signData, Base64.NO_WRAP)));

        // Only the seal's holder may authorize it.
        assertFalse(sdk.newSelfAuthpack("u2", systemId, "445566", seal.sealCode, "u3", "C1", "2", context).isSuccess());
    }

    private static MobiResponse assertOk(MobiResponse response) {
        assertTrue(response.getCode() + " " + response.getMessage(), response.isSuccess());
        return response;
    }
}
