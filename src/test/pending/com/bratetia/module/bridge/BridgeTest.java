package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.EventBusPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pages call native code through the bridge: a call made on a real container page comes back to
 * the page as {@code window.dgBridge.__callback(key, {res, data})}.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private BridgeContainerActivity page;

    @Before
    public void openPage() {
        // Behind consent the SDK starts its modules, the bridge among them.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html");
        page = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** The answer the page gets: the second argument of __callback. */
    private static JSONObject answer(String script) throws Exception {
        String args = script.substring(script.indexOf("__callback(") + "__callback(".length());
        return new JSONObject(args.substring(args.indexOf(',') + 1, args.lastIndexOf(')')).trim());
    }

    @Test
    public void systemFunctionsAnswerFromTheirInput() throws Exception {
        JSONObject checked = answer(BridgeJs.call(page, "checkJsApi", "{\"jsApiList\":[\"getNetworkType\",\"noSuchApi\"]}"));
        assertEquals("1", checked.getString("res"));
        assertTrue(checked.getJSONObject("data").getBoolean("getNetworkType"));
        assertTrue(!checked.getJSONObject("data").getBoolean("noSuchApi"));

        JSONObject network = answer(BridgeJs.call(page, "getNetworkType", "{}"));
        assertEquals("1", network.getString("res"));
        assertTrue(network.getJSONObject("data").has("networkType"));
    }

    @Test
    public void globalDataIsKeptBetweenCalls() throws Exception {
        assertEquals("1", answer(BridgeJs.call(page, "setGlobalData", "{\"key\":\"profile\",\"data\":{\"age\":30}}")).getString("res"));
        JSONObject read = answer(BridgeJs.call(page, "getGlobalData", "{\"key\":\"profile\"}"));
        assertEquals("1", read.getString("res"));
        assertEquals(30, read.getJSONObject("data").getJSONObject("data").getInt("age"));

        BridgeJs.call(page, "removeGlobalData", "{\"key\":\"profile\"}");
        // The storage removes in the background: the value goes within a moment.
        String res = "1";
        for (int i = 0; i < 40 && res.equals("1"); i++) {
            Thread.sleep(50);
            res = answer(BridgeJs.call(page, "getGlobalData", "{\"key\":\"profile\"}")).getString("res");
        }
        assertEquals("0", res);
    }

    @Test
    public void pageFunctionsAndEventsReachThePage() throws Exception {
        assertEquals("1", answer(BridgeJs.call(page, "setNavigationBarTitle", "{\"title\":\"Orders\"}")).getString("res"));
        assertEquals("Orders", BridgeJs.page(page).pageConfig().getPageInfoBean().getTitleText());

        // The page listens on an event; native code fires it and the page's listener gets the data.
        BridgeJs.call(page, "eventBus", "{\"action\":\"on\",\"name\":\"orderPaid\",\"id\":\"e_7\"}");
        EventBusPlugin.getInstance().dispatchEvent("orderPaid", new JSONObject().put("orderId", "42"));
        ShadowLooper.idleMainLooper();
        String fired = Shadows.shadowOf((WebView) BridgeJs.page(page).uiController().sourceView()).getLastEvaluatedJavascript();
        assertTrue(fired, fired.contains("__fire(\"e_7\"") && fired.contains("\"orderId\":\"42\""));
    }

    @Test
    public void unknownFunctionsAndBadArgumentsFail() throws Exception {
        JSONObject unknown = answer(BridgeJs.call(page, "noSuchFunction", "{}"));
        assertEquals("0", unknown.getString("res"));
        assertEquals(-1, unknown.getJSONObject("data").getInt("errCode"));

        JSONObject bad = answer(BridgeJs.call(page, "checkJsApi", "\"not an object\""));
        assertEquals("0", bad.getString("res"));
        assertEquals(-3, bad.getJSONObject("data").getInt("errCode"));
    }
}
