package com.bratetia.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.bratetia.auth.ui.DGAuthEntranceActivity;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.livebus.LiveEventBus;
import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The other page functions of the app's login registry (BizFunctionProvider): checkTrustUrl,
 * openApplication, the login event onUserLogon, minLogin, closeWebView. Inside the signature check's 3 s window.
 */
@RunWith(RobolectricTestRunner.class)
public class BizFunctionsTest {

    private static String res(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf('{', script.indexOf("__callback")), script.lastIndexOf(')'))).getString("res");
    }

    @Test
    public void pageFunctions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkFacade.INSTANCE.initSdk();
        ShadowLooper.idleMainLooper();
        BridgeContainerActivity page = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent(app, BridgeContainerActivity.class).putExtra("open_url", "http://127.0.0.1:18080/home.html")).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("0", res(BridgeJs.call(page, "checkTrustUrl", "{}")));
        assertEquals("1", res(BridgeJs.call(page, "checkTrustUrl", "{\"url\":\"http://127.0.0.1:18080/a.html\"}")));

        // openApplication hands the link to another app; an empty one is refused.
        assertEquals("0", res(BridgeJs.call(page, "openApplication", "{}")));
        assertEquals("1", res(BridgeJs.call(page, "openApplication", "{\"url\":\"weixin://dl/business\"}")));
        assertEquals("weixin://dl/business", shadowOf(app).getNextStartedActivity().getDataString());

        // The page listens for onUserLogon; a login (the login event) reaches it with the user.
        BridgeJs.call(page, "eventBus", "{\"action\":\"on\",\"name\":\"onUserLogon\",\"id\":\"logon_ev\"}");
        LiveEventBus.get("bridge_auth_login").post("user01");
        ShadowLooper.idleMainLooper();
        WebView webView = (WebView) BridgeJs.page(page).uiController().sourceView();
        String event = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("logon_ev") && event.contains("user01"));

        // minLogin opens the sign-in page as login does.
        ((com.ixdario.fido.client.core.BridgeConnection) shadowOf(webView).getJavascriptInterface("android"))
                .bridgeInvoke("{\"action\":\"minLogin\",\"param\":{},\"callbackKey\":\"min\"}");
        Intent signIn = null;
        for (int i = 0; i < 100 && signIn == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            signIn = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(shadowOf(webView).getLastEvaluatedJavascript(), DGAuthEntranceActivity.class.getName(), signIn == null ? null : signIn.getComponent().getClassName());

        BridgeJs.call(page, "closeWebView", "{}");
        assertTrue(page.isFinishing());
    }
}
