package com.ixdario.fido.client.core;

import static com.ixdario.asm.gesture.GestureScreens.answer;
import static com.ixdario.asm.gesture.GestureScreens.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.DirectFidoStatus;
import com.ixdario.appsdk.server.LocalFidoServer;
import com.ixdario.appsdk.utils.HttpDirectUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import standin.keystore.AndroidKeyStoreProvider;

/**
 * regOperation and authOperation from a page: the page listens on onNetworkOperation, relays each
 * message to the FIDO server and answers through callbackOperation.
 */
@RunWith(RobolectricTestRunner.class)
public class FidoBridgeTest {
    private static final int[] PATTERN = {3, 5, 7, 8, 9};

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
    public void tearDown() {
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

    private Object call(String name, JSONObject param, int[]... patterns) throws Exception {
        Object[] answer = new Object[1];
        functions.get(name).execute(source, param, capture(answer));
        answer(page, patterns);
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void pageRegistersThenGetsItsContentSigned() throws Exception {
        DirectFidoReInfo reg = (DirectFidoReInfo) call("regOperation", new JSONObject().put("username", "erin"), PATTERN, PATTERN);
        assertEquals(DirectFidoStatus.SUCCESS, reg.getStatus());

        DirectFidoReInfo auth = (DirectFidoReInfo) call("authOperation",
                new JSONObject().put("username", "erin").put("content", "{\"bill\":\"88\"}"), PATTERN);
        assertEquals(DirectFidoStatus.SUCCESS, auth.getStatus());
        String sign = new JSONObject(auth.getMfacResponse()).getString("sign");
        assertEquals(1200, new JSONObject(server.handle("/idauth/send", sign)).getInt("statusCode"));
    }
}
