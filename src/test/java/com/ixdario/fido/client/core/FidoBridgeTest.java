package com.ixdario.fido.client.core;

import static com.ixdario.asm.gesture.GestureScreens.answer;
import static com.ixdario.asm.gesture.GestureScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.DirectFidoStatus;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import standin.keystore.AndroidKeyStoreProvider;

/**
 * FIDO from a page through the bridge: regOperation and authOperation; the page listens on
 * onNetworkOperation, relays each message to the FIDO server and answers through callbackOperation.
 */
@RunWith(RobolectricTestRunner.class)
public class FidoBridgeTest {
    private static final int[] PATTERN = {3, 5, 7, 8, 9};
    private static final int[] WRONG = {1, 4, 7, 8, 9};

    private final Map<String, ResultTask<Object>> functions = new HashMap<>();
    private LocalFidoServer server;
    private String serverUrl;
    private Activity page;
    private BridgeSource source;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        server = new LocalFidoServer();
        serverUrl = server.start(0);
        for (ResultTask<?> f : new BridgeFunctionRegistry().getFunctions()) {
            functions.put(f.getId(), (ResultTask<Object>) f);
        }
        page = Robolectric.buildActivity(Activity.class).setup().get();
        EventSender toPage = (id, data) -> {
            JSONObject event = (JSONObject) ((Map<String, Object>) data).get("eventData");
            String response = HttpDirectUtil.doTlsPost(serverUrl + "/" + event.optString("operation"),
                    event.optString("data"), "application/json; charset=UTF-8");
            try {
                functions.get("callbackOperation").execute(source, new JSONObject().put("uuid", event.optString("uuid"))
                        .put("isSuccess", response != null).put("data", response), ignored());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        source = (BridgeSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BridgeSource.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "context":
                            return page;
                        case "eventSender":
                            return toPage;
                        case "sourceBundle":
                            return new Bundle();
                        case "sourceHost":
                            return "127.0.0.1";
                        case "uiController":
                            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SourceViewHost.class}, (p, m, a) -> null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
        functions.get("eventBus").createResult(source, new JSONObject().put("action", "on").put("name", "onNetworkOperation").put("id", "net"));
    }

    @After
    public void tearDown() throws Exception {
        // The page goes away: it stops listening (the event bus outlives a test).
        functions.get("eventBus").createResult(source, new JSONObject().put("action", "off").put("name", "onNetworkOperation"));
        server.stop();
    }

    private static BridgeCallback ignored() {
        return capture(new Object[1]);
    }

    /** A page callback that keeps what the function answers. */
    private static BridgeCallback capture(Object[] answer) {
        return (BridgeCallback) Proxy.newProxyInstance(FidoBridgeTest.class.getClassLoader(), new Class<?>[]{BridgeCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        answer[0] = args == null ? Boolean.TRUE : args[0];
                    } else if (method.getName().equals("onFail")) {
                        answer[0] = "fail " + args[0] + " " + args[1];
                    }
                    return null;
                });
    }

    private DirectFidoReInfo call(String name, JSONObject param, int[]... patterns) throws Exception {
        Object[] answer = new Object[1];
        functions.get(name).execute(source, param, capture(answer));
        if (patterns.length > 0) {
            answer(page, patterns);
        }
        idleUntil(() -> answer[0] != null);
        return (DirectFidoReInfo) answer[0];
    }

    private DirectFidoReInfo authenticate(String user, String content, int[]... patterns) throws Exception {
        return call("authOperation", new JSONObject().put("username", user).put("content", content), patterns);
    }

    @Test
    public void pageRegistersThenGetsItsContentSigned() throws Exception {
        DirectFidoReInfo reg = call("regOperation", new JSONObject().put("username", "erin"), PATTERN, PATTERN);
        assertEquals(DirectFidoStatus.SUCCESS, reg.getStatus());

        DirectFidoReInfo auth = authenticate("erin", "{\"bill\":\"88\"}", PATTERN);
        assertEquals(DirectFidoStatus.SUCCESS, auth.getStatus());
        JSONObject content = new JSONObject(auth.getMfacResponse());
        assertEquals("88", content.getString("bill"));
        String sign = content.getString("sign");
        assertEquals(1200, new JSONObject(server.handle("/idauth/send", sign)).getInt("statusCode"));
        // The same assertion cannot be replayed: its challenge was used up.
        assertNotEquals(1200, new JSONObject(server.handle("/idauth/send", sign)).getInt("statusCode"));
    }

    @Test
    public void withAFingerprintTheUserPicksTheAuthenticator() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(page.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);

        Object[] dismissed = new Object[1];
        functions.get("regOperation").execute(source, new JSONObject().put("username", "frank"), capture(dismissed));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthTypeSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(() -> dismissed[0] != null);
        assertEquals(DirectFidoStatus.CANCELED, ((DirectFidoReInfo) dismissed[0]).getStatus());

        Object[] registered = new Object[1];
        functions.get("regOperation").execute(source, new JSONObject().put("username", "frank"), capture(registered));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthTypeSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_finger).performClick();
        idleUntil(() -> registered[0] != null);
        assertEquals(DirectFidoStatus.SUCCESS, ((DirectFidoReInfo) registered[0]).getStatus());

        // The fingerprint key signs without a gesture screen.
        assertEquals(DirectFidoStatus.SUCCESS, authenticate("frank", "{\"order\":\"3\"}").getStatus());
    }

    @Test
    public void unregisteredUserGetsNoMatch() throws Exception {
        assertEquals(DirectFidoStatus.NO_MATCH, authenticate("bob", "{\"order\":\"1\"}").getStatus());
    }

    @Test
    public void aWrongGestureSignsNothingAndFiveLockTheUserOut() throws Exception {
        assertEquals(DirectFidoStatus.SUCCESS,
                call("regOperation", new JSONObject().put("username", "carol"), PATTERN, PATTERN).getStatus());

        Object[] answer = new Object[1];
        functions.get("authOperation").execute(source, new JSONObject().put("username", "carol").put("content", "{\"order\":\"7\"}"), capture(answer));
        Deque<Activity> screens = answer(page, WRONG);
        assertEquals("验证错误，剩余错误次数4次", ((TextView) screens.peek().findViewById(R.id.tv_hint)).getText().toString());
        for (int i = 0; i < 20; i++) { // the page gets nothing while the lock screen waits
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull("signed without the right gesture", answer[0]);

        answer(screens, WRONG, WRONG, WRONG, WRONG);
        idleUntil(() -> answer[0] != null);
        assertEquals(DirectFidoStatus.GESTURE_ISLOCKED, ((DirectFidoReInfo) answer[0]).getStatus());
        // Locked out: no gesture screen is offered any more.
        assertEquals(DirectFidoStatus.GESTURE_ISLOCKED, authenticate("carol", "{\"order\":\"8\"}").getStatus());
    }
}
