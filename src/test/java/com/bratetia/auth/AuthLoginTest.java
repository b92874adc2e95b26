package com.bratetia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratetia.auth.core.AuthSdkManager;
import com.bratetia.auth.core.AuthSession;
import com.bratetia.auth.core.JsBridgeBinding;
import com.bratetia.auth.core.MultipartBuilder;
import com.bratetia.auth.core.MultipartRequest;
import com.bratetia.auth.core.OkHttpRequester;
import com.bratetia.auth.utils.AppUtils;
import com.bratetia.auth.ui.DGAuthEntranceActivity;
import com.bratetia.auth.ui.DGAuthWebActivity;
import com.bratetia.auth.uikit.view.DGAuthNavigationBar;
import com.bratetia.auth.widget.AuthNavigationBar;
import com.bratetia.auth.widget.DGNavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

import cn.obdavio.sdk.wiiauth.WiiAuthService;
import standin.AuthServer;

/**
 * The auth SDK's sign-in modes against the local sign-in server stand-in: the page is played the
 * way the server's login page does it (sign in, then completedAuth on the "dg_auth" bridge). The SDK
 * runs on a plain Application here; the app's own start of it is covered with the app login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthLoginTest {

    static final String CLIENT_ID = "dgyss-app";
    static final String REDIRECT = "http://127.0.0.1/app/callback";

    private AuthServer server;
    private WebView lastPage;
    private ActivityController<DGAuthEntranceActivity> lastController;
    private Application app;
    private final AtomicReference<Object[]> result = new AtomicReference<>();
    private final IDGAuthCallback callback = (code, msg, data) -> result.set(new Object[]{code, msg, data});

    @Before
    public void setUp() throws Exception {
        server = new AuthServer(CLIENT_ID, REDIRECT, 0).start();
        app = RuntimeEnvironment.getApplication();
        setMeta("DG_AUTH_CLIENT_ID", CLIENT_ID);
        setMeta("DG_AUTH_REDIRECT_URL", REDIRECT);
        setMeta("DG_AUTH_SERVICE_HOST", server.baseUrl());
        freshInit(app);
    }

    @After
    public void tearDown() {
        ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).clearSession();
        server.stop();
    }

    /** Robolectric keeps static state between tests: init the SDK again as a new process would. */
    static void freshInit(Application app) throws Exception {
        Field isInit = DGAuthManager.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(DGAuthManager.getInstance(), false);
        DGAuthManager.getInstance().init(app, new DGAuthConfig.Builder(app).build(), null);
    }

    private void setMeta(String key, String value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    /** Opens the auth page the SDK asked for and waits until its WebView got a URL. */
    private WebView openAuthPage() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the SDK opened no auth page", intent);
        ActivityController<DGAuthEntranceActivity> controller = Robolectric.buildActivity(DGAuthEntranceActivity.class, intent).setup();
        lastController = controller;
        WebView webView = controller.get().findViewById(com.bratetia.auth.R.id.bridge_web_view);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the auth page loaded nothing", shadowOf(webView).getLastLoadedUrl());
        lastPage = webView;
        return webView;
    }

    /** Does what the server's login page does after the user signs in. */
    private void completeOnPage(WebView webView, String account, boolean pkceShape) throws Exception {
        String url = loginPageOf(webView);
        String code = server.signIn(Uri.parse(url).getQueryParameter("req"), account);
        JSONObject codeObj = new JSONObject().put("code", code);
        JSONObject data = new JSONObject().put("data", pkceShape ? codeObj : new JSONObject().put("oauth2", codeObj));
        invoke(webView, "completedAuth", new JSONObject().put("data", data));
    }

    /** The login page the WebView shows: it follows the authorize redirect itself. */
    private static String loginPageOf(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        if (url.contains("/authorize?")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            url = connection.getHeaderField("Location");
            connection.disconnect();
        }
        return url;
    }

    private void invoke(WebView webView, String action, JSONObject param) throws Exception {
        JsBridgeBinding binding = (JsBridgeBinding) shadowOf(webView).getJavascriptInterface("android");
        binding.bridgeInvoke(new JSONObject().put("action", action).put("callbackKey", "k1").put("param", param.toString()).toString());
    }

    /** Waits for the bridge's answer to the page's call "k1". */
    private static String awaitPageAnswer(WebView page) throws Exception {
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("'k1'"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private Object[] awaitResult() throws Exception {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no auth result " + (lastPage == null ? "" : shadowOf(lastPage).getLastEvaluatedJavascript() + " / " + shadowOf(lastPage).getLastLoadedUrl()), result.get());
        return result.get();
    }

    @Test
    public void pkceLoginExchangesTheCodeForTokens() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        WebView page = openAuthPage();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/pscp/sso/page/login?req="));
        completeOnPage(page, "alice", true);
        Object[] r = awaitResult();
        assertEquals(0, r[0]);
        String token = ((JSONObject) r[2]).getString("access_token");
        assertEquals("alice", server.accountOf(token));
    }

    @Test
    public void ytokenLoginGoesOnToTheSecondTokenCall() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.Y_TOKEN, null, callback);
        completeOnPage(openAuthPage(), "bob", true);
        Object[] r = awaitResult();
        assertEquals(0, r[0]);
        assertFalse(((JSONObject) r[2]).getJSONObject("data").getString("yrz_access_token").isEmpty());
    }

    @Test
    public void authCodeLoginHandsThePageDataBack() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        completeOnPage(openAuthPage(), "carol", false);
        Object[] r = awaitResult();
        assertEquals(0, r[0]);
        String code = ((JSONObject) r[2]).getJSONObject("data").getJSONObject("oauth2").getString("code");
        assertEquals("carol", server.redeem(code));
    }

    @Test
    public void aSecondSessionIsRefusedWhileOneIsOpen() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        AtomicReference<Integer> second = new AtomicReference<>();
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, (code, msg, data) -> second.set(code));
        assertEquals(Integer.valueOf(DGAuthCode.IS_IN_AUTH_STATUS.code), second.get());
        invoke(openAuthPage(), "failedAuth", new JSONObject().put("errCode", 4001).put("errMsg", "denied"));
        Object[] r = awaitResult();
        assertEquals(4001, r[0]);
        assertEquals("denied", r[1]);
    }

    @Test
    public void aCodeThatWasAlreadyUsedGetsNoTokenAndThePageHearsWhy() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        WebView page = openAuthPage();
        String code = server.signIn(Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("req"), "dave");
        assertEquals("dave", server.redeem(code));
        invoke(page, "completedAuth", new JSONObject().put("data", new JSONObject().put("data", new JSONObject().put("code", code))));
        String answer = awaitPageAnswer(page);
        assertTrue(answer, answer.contains("\"errCode\":400"));
        assertNull(result.get());
    }

    @Test
    public void routeVerificationFinishesWithThePageData() throws Exception {
        DGAuthManager.getInstance().verifyWithRouteType("face", new JSONObject().put("ticket", "t1"), null, callback);
        completeOnPage(openAuthPage(), "erin", false);
        Object[] r = awaitResult();
        assertEquals(0, r[0]);
        assertEquals("erin", server.redeem(((JSONObject) r[2]).getJSONObject("data").getJSONObject("oauth2").getString("code")));
    }

    @Test
    public void backingOutCancelsWithThePagesCancelData() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "setCancelData", new JSONObject().put("data", new JSONObject().put("step", "sms")));
        shadowOf(Looper.getMainLooper()).idle();
        lastController.get().onBackPressed();
        Object[] r = awaitResult();
        assertEquals(DGAuthCode.USER_CANCEL.code, r[0]);
        assertEquals("sms", ((JSONObject) r[2]).getString("step"));
    }

    @Test
    public void logoutCallsTheServerThenClearsCookiesAndSdkData() throws Exception {
        HttpUrl url = HttpUrl.get(server.baseUrl());
        CookieJar jar = OkHttpRequester.getInstance(null).getClient().cookieJar();
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "SSO_SESSION=s1; Max-Age=600")));
        AppUtils.saveSdkData(new JSONObject().put("token", "t"));
        DGAuthManager.getInstance().logout(callback);
        Object[] r = awaitResult();
        assertEquals(0, r[0]);
        assertEquals(0, ((JSONObject) r[2]).getInt("errcode"));
        assertTrue(jar.loadForRequest(url).isEmpty());
        assertNull(AppUtils.getAuthSdkData());
    }

    @Test
    public void faceAuthAsksTheLivenessServiceAndAnswersThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AuthJs.bindLivenessService(app);
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "startFaceAuth", new JSONObject().put("requestBody",
                new JSONObject().put("certToken", "ct").put("certTokenSignature", "sig")));
        String answer = awaitPageAnswer(page);
        assertTrue(answer, answer.contains("\"errCode\":" + WiiAuthService.NO_ENGINE));
    }

    @Test
    public void aDeniedCameraShowsTheSettingsPromptAndCancelTellsThePage() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "startFaceAuth", new JSONObject().put("requestBody",
                new JSONObject().put("certToken", "ct").put("certTokenSignature", "sig")));
        shadowOf(Looper.getMainLooper()).idle();
        DGAuthEntranceActivity activity = lastController.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("去设置", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String answer = awaitPageAnswer(page);
        assertTrue(answer, answer.contains("\"errCode\":" + DGAuthCode.PERMISSION_CAMERA_DENIED.code));
    }

    @Test
    public void thePageFindsEverySignInHandlerOnItsBridge() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        String[] names = {"completedAuth", "failedAuth", "getAuthContent", "setCancelData", "getCancelData",
                "loadAuthSDKData", "saveAuthSDKData", "openWindow", "closeWindow", "request", "startFaceAuth",
                "startRsSDKWithUserInfo", "getLocalGlobalData", "setNavBarRightItems", "getSystemInfo"};
        invoke(page, "checkJsApi", new JSONObject().put("jsApiList", new JSONArray(names)));
        String answer = awaitPageAnswer(page);
        for (String name : names) {
            assertTrue(name + " in " + answer, answer.contains("\"" + name + "\":true"));
        }
    }

    @Test
    public void thePagesRequestGoesToTheServerAndBringsItsAnswerBack() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "request", new JSONObject().put("url", server.baseUrl() + "/pscp/sso/connect/page/oauth2/mobilelogout"));
        String answer = awaitPageAnswer(page);
        assertTrue(answer, answer.contains("\"statusCode\":200") && answer.contains("errcode"));
    }

    @Test
    public void aPutWithAFileSendsTheFileAsAPart() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        MultipartBuilder.FileInput input = new MultipartBuilder.FileInput();
        input.name = "photo.png";
        input.file = file;
        MultipartBody body = (MultipartBody) new MultipartRequest(server.baseUrl() + "/upload", null,
                Collections.singletonMap("kind", "avatar"), null, Collections.singletonList(input), 0).buildBody();
        assertEquals(2, body.size());
        assertEquals("form-data; name=\"photo.png\"; filename=\"photo.png\"", body.part(1).headers().get("Content-Disposition"));
        assertEquals(3, body.part(1).body().contentLength());
    }

    @Test
    public void thePageKeepsItsDataAndReadsItBack() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "setLocalGlobalData", new JSONObject().put("key", "step").put("data", "sms").put("public", false));
        shadowOf(Looper.getMainLooper()).idle();
        invoke(page, "getLocalGlobalData", new JSONObject().put("key", "step").put("public", false));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"key\":\"step\",\"data\":\"sms\""));
    }

    @Test
    public void aShakeReachesThePageThatSubscribedToIt() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        ((JsBridgeBinding) shadowOf(page).getJavascriptInterface("android"))
                .nativeEvent(new JSONObject().put("action", "on").put("id", "e_shake").put("name", "onDeviceShake").toString());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 0, 0}).setTimestamp(i * 50_000_000L).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        String fired = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(fired, String.valueOf(fired).contains("__fire(\"e_shake\""));
    }

    @Test
    public void theNavBarButtonFontSizeResizesTheButtonsThePageSet() throws Exception {
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.AUTH_CODE, null, callback);
        WebView page = openAuthPage();
        invoke(page, "setNavBarRightItems", new JSONObject().put("items", new JSONArray().put(new JSONObject().put("title", "Help"))));
        awaitPageAnswer(page);
        invoke(page, "setNavbarAttributes", new JSONObject().put("navBarButtonFontSize", 20));
        awaitPageAnswer(page);
        TextView help = findText(lastController.get().getWindow().getDecorView(), "Help");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics()), help.getTextSize(), 0.01f);
    }

    @Test
    public void navBarsMadeInCodeMeasureWithTheirDefaultChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (FrameLayout bar : new FrameLayout[]{new AuthNavigationBar(activity), new DGNavigationBar(activity),
                new DGAuthNavigationBar(activity)}) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 720, 96);
            // onDraw paints the colours; a view group with no background runs it only if willNotDraw is off.
            assertTrue(bar.getClass().getSimpleName(), bar.getChildCount() > 0 && (bar.getBackground() != null || !bar.willNotDraw()));
            assertTrue(!(bar instanceof DGAuthNavigationBar) || ((DGAuthNavigationBar) bar).setShowStatusBar(true).isLayoutRequested());
            bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            assertTrue(bar.getClass().getSimpleName() + " wraps its children", bar.getMeasuredHeight() > 0 && bar.getMeasuredHeight() < 2000);
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aNavBarTakesItsItemTextSizeFromItsLayoutOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DGAuthNavigationBar bar = new DGAuthNavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dgAuthCustomItemTextSize, "20sp").build());
        DGAuthNavigationBar.MenuItem help = new DGAuthNavigationBar.MenuItem();
        help.title = "Help";
        bar.setRightMenuItems(Collections.singletonList(help));
        TextView item = findText(bar, "Help");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics()), item.getTextSize(), 0.01f);
        assertEquals("the default tint", Color.BLACK, item.getCurrentTextColor());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void openUrlShowsTheAddressAndOpenWindowASecondPage() throws Exception {
        DGAuthManager.getInstance().openUrl(server.baseUrl() + "/pscp/sso/page/login?req=none", callback);
        WebView page = openAuthPage();
        assertEquals(server.baseUrl() + "/pscp/sso/page/login?req=none", shadowOf(page).getLastLoadedUrl());
        invoke(page, "openWindow", new JSONObject().put("url", server.baseUrl() + "/help"));
        awaitPageAnswer(page);
        Intent second = shadowOf(app).getNextStartedActivity();
        assertEquals(DGAuthWebActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/help", second.getStringExtra("key_open_url"));
    }

    @Test
    public void openWindowOfTypeOneOpensTheOtherAppOnce() throws Exception {
        DGAuthManager.getInstance().openUrl(server.baseUrl() + "/pscp/sso/page/login?req=none", callback);
        WebView page = openAuthPage();
        invoke(page, "openWindow", new JSONObject().put("url", "weixin://dl/scan").put("type", 1));
        String answer = awaitPageAnswer(page);
        assertFalse(answer, answer.contains("errCode"));
        assertEquals("weixin://dl/scan", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAuthorizeThatDoesNotRedirectShowsTheErrorPage() throws Exception {
        setMeta("DG_AUTH_REDIRECT_URL", "http://127.0.0.1/not-registered");
        freshInit(app);
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        String shown = shadowOf(openAuthPage()).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("file:///android_asset/dgauth/dg_auth_error.html?errurl="));
        assertTrue(shown, shown.contains(Uri.encode(server.baseUrl() + "/pscp/sso/connect/page/oauth2/authorize")));
    }

    @Test
    public void missingConfigRefusesLogins() throws Exception {
        setMeta("DG_AUTH_SERVICE_HOST", "");
        freshInit(app);
        DGAuthManager.getInstance().loginWithMode(DGLoginMode.PKCE, null, callback);
        assertEquals(DGAuthCode.NOT_YET_IMPLEMENTED.code, result.get()[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
