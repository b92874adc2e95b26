package com.ixdario.appsdk;

import static com.ixdario.asm.gesture.GestureScreens.answer;
import static com.ixdario.asm.gesture.GestureScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;

import com.ixdario.appsdk.delegate.DHDelegate;
import com.ixdario.appsdk.delegate.INetCallback;
import com.ixdario.appsdk.server.LocalFidoServer;
import com.ixdario.appsdk.ui.AuthTypeSelectDialog;
import com.ixdario.appsdk.utils.HttpDirectUtil;
import com.xin.android.gmrzuacsdkdirect.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.concurrent.atomic.AtomicReference;

import standin.keystore.AndroidKeyStoreProvider;

/** FIDO registration and signing with a gesture, the server traffic relayed as the page does it. */
@RunWith(RobolectricTestRunner.class)
public class FidoDirectFlowTest {
    private static final int[] PATTERN = {1, 2, 3, 5, 7};
    private static final int[] WRONG = {1, 4, 7, 8, 9};

    private LocalFidoServer server;
    private String serverUrl;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        server = new LocalFidoServer();
        serverUrl = server.start(0);
        // The page relays each message to the FIDO server: reg/receive, reg/send, idauth/receive.
        FidoAppDirectSDK.getInstance().init(new DHDelegate() {
            @Override
            public void netWorkRegSend(String body, INetCallback handle) {
                relay("/reg/send", body, handle);
            }

            @Override
            public void netWorkRegReceive(String body, INetCallback handle) {
                relay("/reg/receive", body, handle);
            }

            @Override
            public void netWorkAuthReceive(String body, INetCallback handle) {
                relay("/idauth/receive", body, handle);
            }
        });
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void relay(String path, String body, INetCallback handle) {
        String response = HttpDirectUtil.doTlsPost(serverUrl + path, body, "application/json; charset=UTF-8");
        if (response == null) {
            handle.failed();
        } else {
            handle.success(response);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DirectFidoReInfo register(String user) {
        AtomicReference<DirectFidoReInfo> result = new AtomicReference<>();
        FidoAppDirectSDK.getInstance().regOperation(page, user, result::set);
        answer(page, PATTERN, PATTERN);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    private DirectFidoReInfo authenticate(String user, String content, int[]... patterns) {
        AtomicReference<DirectFidoReInfo> result = new AtomicReference<>();
        FidoAppDirectSDK.getInstance().authOperation(page, user, content, result::set);
        if (patterns.length > 0) {
            answer(page, patterns);
        }
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void registersThenSignsContentTheServerVerifies() throws Exception {
        assertEquals(DirectFidoStatus.SUCCESS, register("alice").getStatus());

        DirectFidoReInfo signed = authenticate("alice", "{\"order\":\"42\",\"amount\":\"9.90\"}", PATTERN);
        assertEquals(DirectFidoStatus.SUCCESS, signed.getStatus());
        JSONObject content = new JSONObject(signed.getMfacResponse());
        assertEquals("42", content.getString("order"));
        String sign = content.getString("sign");
        JSONObject verdict = new JSONObject(server.handle("/idauth/send", sign));
        assertEquals(verdict.toString(), 1200, verdict.getInt("statusCode"));

        // The same assertion cannot be replayed: its challenge was used up.
        assertNotEquals(1200, new JSONObject(server.handle("/idauth/send", sign)).getInt("statusCode"));
    }

    @Test
    public void withAFingerprintTheUserPicksTheAuthenticator() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(page.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);

        AtomicReference<DirectFidoReInfo> dismissed = new AtomicReference<>();
        FidoAppDirectSDK.getInstance().regOperation(page, "frank", dismissed::set);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthTypeSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(() -> dismissed.get() != null);
        assertEquals(DirectFidoStatus.CANCELED, dismissed.get().getStatus());

        AtomicReference<DirectFidoReInfo> registered = new AtomicReference<>();
        FidoAppDirectSDK.getInstance().regOperation(page, "frank", registered::set);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthTypeSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_finger).performClick();
        idleUntil(() -> registered.get() != null);
        assertEquals(DirectFidoStatus.SUCCESS, registered.get().getStatus());

        // The fingerprint key signs without a gesture screen.
        assertEquals(DirectFidoStatus.SUCCESS, authenticate("frank", "{\"order\":\"3\"}").getStatus());
    }

    @Test
    public void unregisteredUserGetsNoMatch() {
        assertEquals(DirectFidoStatus.NO_MATCH, authenticate("bob", "{\"order\":\"1\"}").getStatus());
    }

    @Test
    public void fiveWrongGesturesLockTheUserOut() {
        assertEquals(DirectFidoStatus.SUCCESS, register("carol").getStatus());

        DirectFidoReInfo locked = authenticate("carol", "{\"order\":\"7\"}", WRONG, WRONG, WRONG, WRONG, WRONG);
        assertEquals(DirectFidoStatus.GESTURE_ISLOCKED, locked.getStatus());

        // Locked out: no gesture screen is offered any more.
        assertEquals(DirectFidoStatus.GESTURE_ISLOCKED, authenticate("carol", "{\"order\":\"8\"}").getStatus());
    }
}
