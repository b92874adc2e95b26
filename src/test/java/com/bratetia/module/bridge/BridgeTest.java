package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.library.uikit.dialog.DGDialogFragment;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.bridge.model.BridgePageConfigModel;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.app.LocalGateway;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.BridgeConnection;
import com.ixdario.fido.client.core.BridgeSystemService;
import com.ixdario.fido.client.core.EventBusPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;


/**
 * Pages call native code through the bridge: a call made on a real container page comes back to
 * the page as {@code window.dgBridge.__callback(key, {res, data})}.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private BridgeContainerActivity page;
    private ActivityController<BridgeContainerActivity> controller;

    @Before
    public void openPage() throws Exception {
        // The app's config (home tabs) comes from the gateway the manifest names.
        LocalGateway.start();
        // Behind consent the SDK starts its modules, the bridge among them; home opens once the gateway answered.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 250 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent intent = new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html");
        controller = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup();
        page = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** The answer the page gets: the second argument of __callback. */
    private static JSONObject answer(String script) throws Exception {
        String args = script.substring(script.indexOf("__callback(") + "__callback(".length());
        return new JSONObject(args.substring(args.indexOf(',') + 1, args.lastIndexOf(')')).trim());
    }

    @Test
    public void homeAndPagesFollowTheAppConfig() throws Exception {
        // After consent the launcher asks for the home route; the tabs come once the config is fetched.
        Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BridgeHomePageActivity> shown = Robolectric.buildActivity(BridgeHomePageActivity.class, route).setup();
        BridgeHomePageActivity home = shown.get();
        for (int i = 0; i < 250 && BridgeJs.page(home) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        DGTabBarMenuView tabs = home.findViewById(R.id.tab_menu_view);
        assertEquals(2, tabs.indexOfTag("mine"));
        assertEquals("file:///android_asset/bratetia/html/privacy.html#home", loaded(home));

        // A page's link to the app scheme goes to the router, which sends it to the open home (singleTask): the linked tab shows.
        assertTrue(BridgeJs.link(home, "dgyss://switchTab?tag=mine&data=%7B%22from%22%3A%22link%22%7D"));
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, link.resolveActivityInfo(home.getPackageManager(), 0).launchMode);
        shown.newIntent(link);
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.getSelectedPosition());
        assertEquals("file:///android_asset/bratetia/html/privacy.html#mine", loaded(home));

        // A link to an address the config blocks shows the error page in its place.
        assertTrue(BridgeJs.link(home, "https://blocked.example/pay"));
        assertTrue(loaded(home), loaded(home).startsWith("file:///android_asset/bratetia/html/dg_yss_error.html?")
                && loaded(home).contains("errurl=https%3A%2F%2Fblocked.example%2Fpay"));
    }

    private static String loaded(android.app.Activity activity) {
        return Shadows.shadowOf((WebView) BridgeJs.page(activity).uiController().sourceView()).getLastLoadedUrl();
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
    public void systemInfoTellsPagesTheLaunchSource() throws Exception {
        // The bridge system service keeps where the app was launched from (a push tap sets "push").
        DGServiceManager.get(BridgeSystemService.class).setLaunchFrom("push");
        JSONObject info = answer(BridgeJs.call(page, "getSystemInfo", "{}"));
        assertEquals("1", info.getString("res"));
        assertEquals(2, info.getJSONObject("data").getInt("launchFrom"));
        assertEquals("Android", info.getJSONObject("data").getString("system").split(" ")[0]);
    }

    @Test
    public void globalDataIsKeptBetweenCalls() throws Exception {
        assertEquals("1", answer(BridgeJs.call(page, "setGlobalData", "{\"key\":\"profile\",\"data\":{\"age\":30}}")).getString("res"));
        JSONObject read = answer(BridgeJs.call(page, "getGlobalData", "{\"key\":\"profile\"}"));
        assertEquals("1", read.getString("res"));
        assertEquals(30, read.getJSONObject("data").getJSONObject("data").getInt("age"));

        // The storage writes and removes in the background, each on its own: once the write has
        // landed, a remove takes the value away.
        String res = "1";
        for (int i = 0; i < 40 && res.equals("1"); i++) {
            BridgeJs.call(page, "removeGlobalData", "{\"key\":\"profile\"}");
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

        // A native event the page listens on (nativeEvent.on): the page shown again fires it.
        WebView web = (WebView) BridgeJs.page(page).uiController().sourceView();
        ((BridgeConnection) Shadows.shadowOf(web).getJavascriptInterface("android"))
                .nativeEvent("{\"action\":\"on\",\"id\":\"n_3\",\"name\":\"onPageResume\"}");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(web).getLastEvaluatedJavascript(), Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("__fire(\"n_3\""));
    }

    @Test
    public void appLinksInAPageOpenInPlaceOrWakeTheApp() throws Exception {
        // An open link loads its landing page in place of the page.
        assertTrue(BridgeJs.link(page, "dgyss://open?landing_url=file%3A%2F%2F%2Fandroid_asset%2Fbratetia%2Fhtml%2Fprivacy.html"));
        assertEquals("file:///android_asset/bratetia/html/privacy.html", BridgeJs.url(page));

        // A wake-up link keeps itself for the pages, which read it back as global session data
        // (the storage writes in the background).
        assertTrue(BridgeJs.link(page, "dgyss://wakeUp?from=sms"));
        JSONObject woken = new JSONObject().put("res", "0");
        for (int i = 0; i < 40 && woken.getString("res").equals("0"); i++) {
            Thread.sleep(50);
            woken = answer(BridgeJs.call(page, "getSessionGlobalData", "{\"key\":\"AppWakeupData\",\"public\":true}"));
        }
        assertEquals("dgyss://wakeUp?from=sms", woken.getJSONObject("data").getJSONObject("data").getString("uri"));
    }

    @Test
    public void aToastTitleWithAPercentSignIsShownAsWritten() throws Exception {
        assertEquals("1", answer(BridgeJs.call(page, "showToast", "{\"title\":\"Uploaded 100%\",\"icon\":\"success\"}")).getString("res"));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.bratetia.library.uikit.R.id.tv_toast);
        assertEquals("Uploaded 100%", text.getText().toString());
    }

    @Test
    public void toastBannerAndDialogShowWhatThePageSends() throws Exception {
        assertEquals("1", answer(BridgeJs.call(page, "showToast", "{\"title\":\"Saved\"}")).getString("res"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        assertEquals("1", answer(BridgeJs.call(page, "addNotificationMessage", "{\"title\":\"New order\",\"subtitle\":\"No. 42\"}")).getString("res"));
        assertEquals("New order", ((TextView) page.getWindow().getDecorView().findViewById(com.bratetia.module.uikit.R.id.tv_title)).getText().toString());

        // A dialog answers with the button the user taps.
        BridgeJs.call(page, "showDialog", "{\"title\":\"Pay now?\",\"buttons\":[{\"id\":\"no\",\"text\":\"Later\"},{\"id\":\"yes\",\"text\":\"Pay\"}]}");
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("showModal");
        tap(dialog.getDialog().getWindow().getDecorView(), "Pay");
        ShadowLooper.idleMainLooper();
        String answer = Shadows.shadowOf((WebView) BridgeJs.page(page).uiController().sourceView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"res\":\"1\"") && answer.contains("\"id\":\"yes\""));
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void navBarBackGoesBackInThePageThenCloses() throws Exception {
        // Two pages in the page's history (Robolectric's WebView records none itself).
        ShadowWebView web = Shadows.shadowOf((WebView) BridgeJs.page(page).uiController().sourceView());
        web.pushEntryToHistory("file:///android_asset/bratetia/html/dg_yss_error.html");
        web.pushEntryToHistory("file:///android_asset/bratetia/html/privacy.html");
        View back = ((DGNavigationBar) page.findViewById(R.id.nav_bar)).getBackIcon();
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void titleOnlyNavBarItemsTakeTheItemTint() {
        // An opaque colour is a negative int; a text item still takes it, as an icon item does.
        DGNavigationBar bar = page.findViewById(R.id.nav_bar);
        bar.setCustomItemTinkerColor(Color.BLUE);
        DGNavigationBar.MenuItem item = new DGNavigationBar.MenuItem();
        item.title = "Share";
        bar.setRightControl(Collections.singletonList(item));
        assertEquals(Color.BLUE, ((TextView) bar.getRightLinearLayout().getChildAt(0)).getCurrentTextColor());

        // An item text size set in sp keeps that size on a dense (2x) screen.
        DGNavigationBar sized = new DGNavigationBar(page, Robolectric.buildAttributeSet()
                .addAttribute(com.bratetia.library.uikit.R.attr.dgCustomItemTextSize, "20sp").build());
        sized.setRightControl(Collections.singletonList(item));
        assertEquals(40f, ((TextView) sized.getRightLinearLayout().getChildAt(0)).getTextSize(), 0.5f);
    }

    @Test
    public void aNavBarMadeInCodeWrapsItsChildrenAndTakesTheStatusBarOnRelayout() {
        DGNavigationBar bar = new DGNavigationBar(page);
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertTrue(bar.getChildCount() > 0 && bar.getMeasuredHeight() > 0 && bar.getMeasuredHeight() < 2000);
        bar.layout(0, 0, 720, bar.getMeasuredHeight());
        assertTrue(bar.setShowStatusBar(true).isLayoutRequested());
    }

    @Test
    public void aBannerDialogClosedByBackIsGoneForGood() throws Exception {
        // A 48x48 banner over a 24-wide, 36-high cap (56dp are kept for the bar) shows at 24x24.
        DGDialogFragment banner = DGDialogFragment.create()
                .setStyle(1)
                .setBannerImage("file:///android_asset/chat_icon_title_add.png")
                .setWidth(48)
                .setHeight(48)
                .setMaxWidth(24)
                .setMaxHeight(DGResource.dip2px(56) + 36)
                .setMaskClosable(true)
                .build();
        banner.showDialog(page.getSupportFragmentManager(), "banner");
        ShadowLooper.idleMainLooper();
        android.view.WindowManager.LayoutParams shown = banner.getDialog().getWindow().getAttributes();
        for (int i = 0; i < 100 && shown.height < 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(24, shown.width);
        assertEquals(DGResource.dip2px(56) + 24, shown.height);
        banner.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("banner"));
    }

    @Test
    public void removedPagesLoseTheirParamsAndConfig() {
        BridgePageConfigModel model = new BridgePageConfigModel();
        for (int id = 0; id < 3; id++) {
            model.setCurrentPageId(id);
            model.putPageParam("from", "page" + id);
            model.getCurrentPageConfig();
        }
        model.removePageParams(1);
        model.removePageConfig(1);
        model.removePageParams(2);
        model.removePageConfig(2);
        model.setCurrentPageId(2);
        assertNull(model.getPageParam("from"));
        assertNull(model.getPageConfigs().get(2));
        model.setCurrentPageId(0);
        assertEquals("page0", model.getPageParam("from"));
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
