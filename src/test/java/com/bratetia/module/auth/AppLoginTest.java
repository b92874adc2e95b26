package com.bratetia.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.bratetia.auth.AuthJs;
import com.bratetia.auth.ui.DGAuthEntranceActivity;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGAuthService;
import com.bratetia.module.base.service.IDGAuthYSTService;
import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.ixdario.fido.client.core.BridgeConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.AppGateway;
import standin.AuthServer;

/**
 * The app's login through its bridge: a page's "login" opens the sign-in page, the code it hands
 * back is redeemed at the app gateway, and the session is kept; the gateway's verdicts end it.
 * The app starts as after consent (FrameworkFacade.initSdk); everything runs inside the signature
 * check's 3 s window (the clock is never advanced).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

    private AuthServer authServer;
    private AppGateway gateway;
    private Application app;
    private BridgeContainerActivity page;
    private int calls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        authServer = new AuthServer("dgyss-app", "http://127.0.0.1/app/callback", 0).start();
        gateway = new AppGateway(authServer, 0).start();
        setMeta("DG_AUTH_REDIRECT_URL", "http://127.0.0.1/app/callback");
        setMeta("DG_AUTH_SERVICE_HOST", authServer.baseUrl());
        setMeta("DG_APP_BASE_URL", gateway.baseUrl());
        FrameworkFacade.INSTANCE.initSdk();
        ShadowLooper.idleMainLooper();
        page = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent(app, BridgeContainerActivity.class).putExtra("open_url", gateway.baseUrl() + "home.html")).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        gateway.stop();
        authServer.stop();
    }

    private void setMeta(String key, String value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    /** The page calls "login"; the sign-in page that opens hands back {@code completedAuth}; returns the page's answer. */
    private JSONObject login(String completed) throws Exception {
        WebView webView = (WebView) BridgeJs.page(page).uiController().sourceView();
        String key = "login_" + (++calls);
        ((BridgeConnection) shadowOf(webView).getJavascriptInterface("android"))
                .bridgeInvoke(new JSONObject().put("action", "login").put("param", new JSONObject()).put("callbackKey", key).toString());
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DGAuthEntranceActivity.class.getName(), next.getComponent().getClassName());
        DGAuthEntranceActivity authPage = Robolectric.buildActivity(DGAuthEntranceActivity.class, next).setup().get();
        WebView authView = authPage.findViewById(com.bratetia.auth.R.id.bridge_web_view);
        for (int i = 0; i < 250 && shadowOf(authView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AuthJs.call(authPage, "completedAuth", completed);
        for (int i = 0; i < 400; i++) {
            String last = shadowOf(webView).getLastEvaluatedJavascript();
            if (last != null && last.contains(JSONObject.quote(key))) {
                return answer(last);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no answer to login: " + shadowOf(webView).getLastEvaluatedJavascript());
    }

    private static JSONObject answer(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf('{', script.indexOf("__callback")), script.lastIndexOf(')')));
    }

    private static boolean loggedIn() {
        return DGServiceManager.get(IDGAuthService.class).isLogin();
    }

    @Test
    public void loginKeepsTheGatewaySessionUntilTheGatewayEndsIt() throws Exception {
        JSONObject result = login("{\"data\":{\"data\":{\"oauth2\":{\"code\":\"$code\"}}}}");
        assertEquals(result.toString(), "1", result.getString("res"));
        String sessionId = result.getJSONObject("data").getString("session_id");
        assertEquals(sessionId, BridgeAuthManager.INSTANCE.getSessionId());
        assertEquals("user01", gateway.accountOf(sessionId));
        assertEquals("user01", BridgeAuthManager.INSTANCE.getYssId());
        assertTrue(loggedIn());
        assertEquals("user01", DGServiceManager.get(IDGAuthYSTService.class).getUid());

        JSONObject info = answer(BridgeJs.call(page, "getUserInfo", "{}"));
        assertEquals("user01", info.getJSONObject("data").getJSONObject("data").getString("yss_uid"));

        // The gateway ends the session (signed out elsewhere): the next session call clears the app's login.
        HttpURLConnection logout = (HttpURLConnection) new URL(gateway.baseUrl() + "tif/yss/app/logout").openConnection();
        logout.setRequestProperty("x-tif-sid", sessionId);
        assertEquals(200, logout.getResponseCode());
        JSONObject refused = answer(BridgeJs.call(page, "getUserInfo", "{}"));
        assertEquals("0", refused.getString("res"));
        ShadowLooper.idleMainLooper();
        assertNull(refused.toString(), BridgeAuthManager.INSTANCE.getSessionId());
        assertFalse(loggedIn());
        assertNull(DGServiceManager.get(IDGAuthYSTService.class).getUid());

        // A code the gateway refuses (1003) fails the login and clears a login kept from before.
        BridgeAuthManager.INSTANCE.setSessionId("earlier");
        BridgeAuthManager.INSTANCE.setYssId("earlier-user");
        JSONObject failed = login("{\"data\":{\"data\":{\"oauth2\":{\"code\":\"not-a-code\"}}}}");
        assertEquals("0", failed.getString("res"));
        assertEquals(1003, failed.getJSONObject("data").getJSONObject("data").getInt("errcode"));
        ShadowLooper.idleMainLooper();
        assertNull(BridgeAuthManager.INSTANCE.getSessionId());
        assertNull(BridgeAuthManager.INSTANCE.getYssId());
    }
}
