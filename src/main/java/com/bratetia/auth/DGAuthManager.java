/*
 * Process-wide singleton that sets up the authorization SDK once, then checks each login, URL and
 * route verification request and forwards it to the shared auth session. init stores the config
 * and runs checkAndInit. That method validates the config, sets a per-process WebView data
 * directory suffix on Android P and later, and on the first call binds a local service and then
 * sets up networking, the JS bridge, the UI kit, the optional ESSC SDK, AuthSdkManager and
 * storage, in that order. Results go to the IAuthInitListener passed to the most recent init. Each
 * login entry point first passes checkAuthEnable, which rejects the request through the callback
 * while an auth flow is running or the config is invalid. The config and Application are only set
 * by init, so the other calls depend on init having run first.
 */
package com.bratetia.auth;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import cn.obdavio.sdk.wiiauth.IWiiAuthAidlInterface;

import com.bratetia.auth.core.AuthSdkManager;
import com.bratetia.auth.core.AuthSession;
import com.bratetia.auth.core.AuthStorage;
import com.bratetia.auth.core.BridgeConfig;
import com.bratetia.auth.core.CookieJarAdapter;
import com.bratetia.auth.core.GsonParserFactory;
import com.bratetia.auth.core.HostConfigRegistry;
import com.bratetia.auth.core.LoggingInterceptor;
import com.bratetia.auth.core.OkHttpRequester;
import com.bratetia.auth.core.StorageHolder;
import com.bratetia.auth.core.UiKitConfig;
import com.bratetia.auth.core.UiKitManager;
import com.bratetia.auth.uikit.image.GlideImageLoader;
import com.bratetia.auth.uikit.image.IImageLoader;
import com.bratetia.auth.utils.DeviceInfoUtils;
import com.bratetia.auth.utils.HeaderInterceptor;
import com.bratetia.auth.utils.Logger2;
import com.bratetia.network.okhttp.cookie.store.PersistentCookieStore;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 授权模块管理器.
 */
public final class DGAuthManager {

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialised, on the
     * first getInstance call, and class initialisation makes that creation thread-safe without
     * locking.
     */
    public static final class InstanceHolder {

        private static final DGAuthManager instance = new DGAuthManager();

        public static DGAuthManager getInstance() {
            return instance;
        }
    }

    /**
     * Null until the first init call reaches the setup branch; getContext returns this, so
     * clearAuthCache does nothing before then.
     */
    private Application mApplication;
    private DGAuthConfig mAuthConfig;
    /**
     * Replaced on every init call, so init results, including the "Success" reported on repeat
     * calls, go to the latest listener.
     */
    private IAuthInitListener mIAuthInitListener;
    /**
     * Volatile so isInitialized sees updates from other threads without taking the lock that
     * guards init.
     */
    private volatile boolean isInit;
    /**
     * Opaque value that is only stored and returned here; nothing in this class reads it.
     */
    private Object mLastJumpRspData;

    /**
     * Runs under the instance lock, which is also held by both init overloads, so setup never runs
     * twice at once. A failed config check returns before the listener is stored or anything is
     * set up.
     */
    private synchronized void checkAndInit(@NonNull final Context context,
                                           final IAuthInitListener listener) {
        if (!getAuthConfig().isSuccessful()) {
            if (listener != null) {
                listener.onResult(false, "初始化失败，请检查配置是否正确！");
            }
            return;
        }
        // 校验权限
        if (!checkRequiredPermissions(context)) {
            // Only logged; initialization goes on without the permission.
            Logger2.logInfo("缺少必要权限，需要用户授权 READ_EXTERNAL_STORAGE");
        }

        // 28+ 为 WebView 设置数据目录后缀，其中获取当前进程名称采用多种方案获取，最终只要返回一个进程名即可
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Each lookup scheme below runs only while this is still empty. If all of them fail,
            // the empty string is what gets passed to setDataDirectorySuffix.
            String processName = "";

            //方案1：根据pid获取cmdline
            try {
                int pid = android.os.Process.myPid();
                //读取/proc/pid/cmdline文件
                File cmdlineFile = new File("/proc/" + pid + "/cmdline");
                BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
                // /proc/<pid>/cmdline ends the name with NUL bytes, and trim removes those because
                // it drops all characters up to a space. If readLine returns null, the resulting
                // NullPointerException is caught and scheme 2 is tried.
                processName = reader.readLine().trim();    //trim主要去掉结尾的空格，空字符
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //方案2：通过ActivityManager获取
            if (TextUtils.isEmpty(processName)) {
                try {
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (mActivityManager == null) {
                        processName = "";
                    } else {
                        List<ActivityManager.RunningAppProcessInfo> infos = mActivityManager.getRunningAppProcesses();
                        if (infos == null || infos.size() == 0) {
                            processName = "";
                        } else {
                            for (ActivityManager.RunningAppProcessInfo info : infos) {
                                // Picks the entry whose pid matches this process. If none matches,
                                // processName stays empty and scheme 3 runs.
                                if (info.pid == pid && info.processName != null) {
                                    processName = info.processName;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            //方案3：根据ActivityThread获取
            if (TextUtils.isEmpty(processName)) {
                try {
                    // Works from either an Application or any other Context by falling back to the
                    // application context.
                    Application app = (context instanceof Application) ? (Application) context : (Application) context.getApplicationContext();
                    Field loadedApkField = app.getClass().getField("mLoadedApk");
                    loadedApkField.setAccessible(true);
                    Object loadedApk = loadedApkField.get(app);
                    Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                    activityThreadField.setAccessible(true);
                    Object activityThread = activityThreadField.get(loadedApk);
                    Method method = activityThread.getClass().getDeclaredMethod("getProcessName");
                    processName = (String) method.invoke(activityThread);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any reflection failure leaves the name empty rather than partly set.
                    processName = "";
                }
            }
            try {
                // Exceptions are swallowed. For example, WebView throws if a WebView has already
                // been set up in this process before the suffix is set.
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                // ignore
            }
        }

        mIAuthInitListener = listener;
        // Only the first successful pass runs setup. A later call still replaces mAuthConfig and
        // the listener, but the subsystems keep the config from the first run and the caller just
        // gets "Success".
        if (!isInit) {

            // Set before the setup steps, so isInitialized already reports true while they run.
            // Any Exception below resets it to false so a later init can retry.
            isInit = true;
            // Must be assigned before initNetwork, initBridge, initUikit and initRsSDK, which all
            // read mApplication directly or through getContext.
            mApplication = (Application) context.getApplicationContext();
            try {
                // The service bind is asynchronous; the setup steps after it do not wait for the
                // connection.
                fastInit(context);
                initNetwork();
                initBridge();
                initUikit();
                checkInstallRsSDK();

                // 进行依赖库初始化
                AuthSdkManager.getInstance().init(mApplication, mAuthConfig);

                StorageHolder.INSTANCE.setup(mApplication, new AuthStorage.Builder(mApplication).build());

                // Success is reported only after every step above has returned without throwing.
                handlerInitResult(true, "Success");
            } catch (Exception e) {
                isInit = false;
                // When initNetwork has already reported its own failure and rethrown, the listener
                // receives two failure results: initNetwork's message first, then this one.
                handlerInitResult(false, "init fail " + e.getMessage());
            }
        } else {
            handlerInitResult(true, "Success");
        }
    }

    /**
     * The in-progress check comes first, so a busy session is reported even when the config is
     * also invalid. On any rejection the callback gets a DGAuthCode and a null data object, and
     * the caller must not start a flow.
     */
    private boolean checkAuthEnable(IDGAuthCallback authCallback) {
        if (((AuthSession) AuthSdkManager.getInstance().getAuthSession()).isAuthInProgress()) {
            if (authCallback != null) {
                authCallback.onAuthResult(DGAuthCode.IS_IN_AUTH_STATUS.code, "当前已唤起SDK页面，不能重复唤起", null);
            }
            return false;
        }
        if (!getAuthConfig().isSuccessful()) {
            if (authCallback != null) {
                authCallback.onAuthResult(DGAuthCode.NOT_YET_IMPLEMENTED.code, "认证配置有问题", null);
            }
            return false;
        }
        return true;
    }

    private void checkInstallRsSDK() {
        try {
            // Probes for the ESSC class by name so that, when the library is missing at runtime,
            // setup continues and only logs instead of failing.
            Class.forName("hc.mhis.paic.com.essclibrary.EsscSDK");
            initRsSDK();
        } catch (ClassNotFoundException e) {
            Logger2.logInfo("load ESSC SDK error");
        }
    }

    private boolean checkRequiredPermissions(Context context) {
        // Returns true only when READ_EXTERNAL_STORAGE is granted; any other result counts as
        // missing.
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void fastInit(Context context) {
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The converted interface is not kept; reaching this callback only produces the
                // debug log.
                IWiiAuthAidlInterface.Stub.asInterface(service);

                Logger2.logDebug("fastInit onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("android.intent.action.wiiauth.service");
        // Limits the bind to a service in this app's own package. bindService also rejects
        // implicit intents on newer Android versions.
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger2.logDebug("fastInit bind end");
    }

    /**
     * 获取 DGAuthManager 实例.
     */
    public static DGAuthManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void handlerInitResult(boolean isSuccess, String msg) {
        // Copies the field to a local so that the null check and the call use the same listener
        // even if init swaps it on another thread.
        IAuthInitListener listener = mIAuthInitListener;
        if (listener != null) {
            listener.onResult(isSuccess, msg);
        }
    }

    private void initBridge() {
        // The same debug flag turns on host-registry debugging and Logger2 output.
        boolean isDebug = getAuthConfig().isDebugMode();
        HostConfigRegistry.getInstance().setDebuggable(isDebug);

        Logger2.setEnabled(getAuthConfig().isDebugMode());
        BridgeConfig bridgeConfig =
                new BridgeConfig.Builder(getContext(), "dg_auth")

                        .addConverter(GsonParserFactory.createDefault())
                        .setVersion(DeviceInfoUtils.getUserAgent())
                        .setApiScriptPath("dgauth/dg_auth_bridge_api.js")
                        .addApiNames(new String[]{"dg_auth"})
                        .addExtraApiNames(new String[]{"dg_auth"})
                        .build();

        // The registry receives its context before the bridge config is checked and registered.
        HostConfigRegistry.getInstance()
                .setContext(getContext().getApplicationContext());
        // If the bridge name is empty, this throws IllegalArgumentException; checkAndInit catches
        // it, resets isInit and reports failure.
        if (TextUtils.isEmpty(bridgeConfig.bridgeName)) {
            throw new IllegalArgumentException("BridgeConfig#bridgeSourceHost 需指定值");
        }
        HostConfigRegistry.getInstance().addHostConfig(bridgeConfig);
    }

    private void initNetwork() {
        try {
            // 1、构建okhttp
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJarAdapter(new PersistentCookieStore(mApplication, false)))
                    .addInterceptor(new HeaderInterceptor(DeviceInfoUtils.getUserAgent()));
            // The logging interceptor is added after the header interceptor, so in debug mode it
            // runs on requests that already carry the added headers.
            if (getAuthConfig().isDebugMode()) {
                builder = builder.addInterceptor(new LoggingInterceptor("DGNetworkHelper", true));
            }

            // 2. 设置网络请求客户端
            OkHttpRequester.getInstance(builder.build());
        } catch (NoClassDefFoundError error) {
            // NoClassDefFoundError is an Error, not an Exception, so checkAndInit's catch will not
            // reset isInit. It is reset here instead, and the rethrown error reaches the caller of
            // init.
            isInit = false;
            handlerInitResult(false, "找不到类，请检查是否引入OKHttp依赖包");
            throw error;
        } catch (Exception exception) {
            handlerInitResult(false, "初始化请求失败，请检查错误信息");
            // Rethrown so checkAndInit's catch also runs, resets isInit and sends its own failure
            // message.
            throw exception;
        }
    }

    /**
     * 清理 WebView 的缓存数据
     */
    public void clearAuthCache() {
        try {
            // Context is null before init, in which case nothing is cleared.
            Context context = getInstance().getContext();
            if (context != null) {
                // Cookies are removed asynchronously; the null argument means no completion
                // callback is needed.
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);

                WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
                WebViewDatabase.getInstance(context).clearFormData();
                WebStorage.getInstance().deleteAllData();

                // A throwaway WebView is created only to clear the shared cache, including disk
                // files because of the true flag, plus its form data and history. It is destroyed
                // right away.
                WebView webview = new WebView(context);
                webview.clearCache(true);
                webview.clearFormData();
                webview.clearHistory();
                webview.destroy();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 退出登陆
     *
     * @param authCallback 登陆回调
     */
    public void logout(@Nullable IDGAuthCallback authCallback) {
        ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).logout(authCallback);
    }

    private void initRsSDK() {
        String ESSC_TEST = "URL_TEST";
        try {
            System.loadLibrary("nllvm1673407073628");
            String env = mAuthConfig.getEsscEnv();
            // Only an env exactly equal to "URL_TEST" selects the test endpoint; null or any other
            // value selects production.
            String url = env != null && ESSC_TEST.equals(env) ? "https://test-ssc.mohrss.gov.cn" : "https://ssc.mohrss.gov.cn";
            EsscSDK.init(mApplication, url);
        } catch (UnsatisfiedLinkError e) {
        } catch (IllegalArgumentException e) {
            Logger2.logException(e, "Invalid argument for SDK initialization");
        } catch (Exception e) {
            Logger2.logException(e, "initRsSDK error");
        }
    }

    private void initUikit() {
        UiKitConfig.Builder builder = new UiKitConfig.Builder();
        // A factory supplied in the config always takes precedence over the Glide probe.
        IImageLoader.Factory imageLoaderFactory = mAuthConfig.imageLoaderFactory;
        if (imageLoaderFactory != null) {
            builder.setImageLoaderFactory(imageLoaderFactory);
        } else {
            Logger2.logInfo("检测是否引入Glide库, 引入基于v4.12.0实现的GlideImageLoader");
            try {
                //检查是否有引用Glide库
                Class.forName("com.bumptech.glide.Glide");
                // The Glide-backed loader is chosen only when the Glide class can be loaded.
                // Otherwise no factory is set and, as logged, images are not loaded.
                builder.setImageLoaderFactory(GlideImageLoader::new);

                Logger2.logInfo("使用GlideImageLoader");
            } catch (ClassNotFoundException e) {
                Logger2.logInfo("未引入gilde库，默认不加载图片");
            }
        }

        UiKitManager.getInstance().setConfig(mApplication, builder.build());
    }

    /**
     * 初始化 DGAuthManager.
     *
     * @param context  context
     * @param config   授权配置
     * @param listener 初始化结果回调
     */
    public synchronized void init(@NonNull final Context context, @NonNull final DGAuthConfig config,
                                  @Nullable final IAuthInitListener listener) {
        // The config is stored before checkAndInit because that method reads it through
        // getAuthConfig. A repeat call therefore still replaces it even though setup is skipped.
        mAuthConfig = config;
        checkAndInit(context, listener);
    }

    /**
     * 判断 SDK 是否已初始化.
     */
    public boolean isInitialized() {
        return isInit;
    }

    /**
     * 使用默认配置初始化 DGAuthManager.
     *
     * @param context  context
     * @param listener 初始化结果回调
     */
    public synchronized void init(@NonNull final Context context, @Nullable final IAuthInitListener listener) {
        // Builds a default config from the context. The lock is re-entrant, so calling the
        // synchronized overload from here does not block.
        init(context, new DGAuthConfig.Builder(context).build(), listener);
    }

    /**
     * 使用 loginMode 方式进行用户身份验证.
     * 该方式会加载默认的授权页面;
     * 如果想打开自定义的页面使用 {@link #loginWithMode(String, JSONObject, String, IDGAuthCallback)}.
     *
     * @param authType    {@link DGLoginMode#Y_TOKEN}、{@link DGLoginMode#AUTH_CODE}、{@link DGLoginMode#PKCE}
     * @param authContent 服务端下发的参数
     * <pre>
     *                    {
     *                        "params_name": "id",
     *                        "params_value": "0000",
     *                        "code_type": "base64",
     *                        "version": "1.0.0"
     *                    }
     *                    </pre>
     * @param pageTheme   设置主题样式
     * @param authCallback 授权结果回调
     */
    public void loginWithMode(String authType, @Nullable JSONObject authContent, @StyleRes int pageTheme,
                                     @NonNull IDGAuthCallback authCallback) {
        // Null destUrl; the five-argument overload then applies the same gate and session login as
        // every other variant.
        String destUrl = null;
        loginWithMode(authType, authContent, destUrl, pageTheme, authCallback);
    }

    /**
     * 使用 loginMode 方式进行用户身份验证.
     * 该方式使用默认的主题样式.
     *
     * @param authType    认证方式
     * @param authContent 服务端下发的参数
     * @param authCallback  授权结果回调
     */
    public void loginWithMode(String authType, @Nullable JSONObject authContent, @NonNull IDGAuthCallback authCallback) {
        // Falls back to the SDK's default page theme.
        @StyleRes final int pageTheme = R.style.dg_auth_page_style;
        String destUrl = null;
        loginWithMode(authType, authContent, destUrl, pageTheme, authCallback);
    }

    /**
     * 使用授权页面授权.
     *
     * @param authType     认证方式
     * @param authContent   服务端下发的参数
     * @param destUrl      跳转地址
     * @param pageTheme    设置主题样式
     * @param authCallback 授权结果回调
     */
    public void loginWithMode(String authType, @Nullable JSONObject authContent, @Nullable String destUrl,
                              @StyleRes int pageTheme, @NonNull IDGAuthCallback authCallback) {
        // 判断是否可发起关联
        if (checkAuthEnable(authCallback)) {
            ((AuthSession) AuthSdkManager.getInstance().getAuthSession())
                    .login(authType, authContent, destUrl, pageTheme, authCallback);
        }
    }

    public void loginWithMode(String authType, @Nullable JSONObject authContent, @Nullable String destUrl,
                              @NonNull IDGAuthCallback authCallback) {
        @StyleRes final int pageTheme = R.style.dg_auth_page_style;
        loginWithMode(authType, authContent, destUrl, pageTheme, authCallback);
    }

    /**
     * 使用授权页面打开地址.
     * 该方式使用默认的主题样式.
     *
     * @param url     跳转的业务地址
     * @param authCallback 授权结果回调
     */
    public void openUrl(@NonNull String url, @NonNull IDGAuthCallback authCallback) {
        // No auth content is passed, and the default theme is filled in by the next overload.
        openUrl(url, null, authCallback);
    }

    public void openUrl(@NonNull String url, @Nullable JSONObject authContent,
                        @NonNull IDGAuthCallback authCallback) {
        @StyleRes final int pageTheme = R.style.dg_auth_page_style;
        openUrl(url, authContent, pageTheme, authCallback);
    }

    public void openUrl(@NonNull String url, @Nullable JSONObject authContent, @StyleRes int pageTheme,
                               @NonNull IDGAuthCallback authCallback) {
        // Same gate as loginWithMode, but the session opens the given URL through loginByUrl.
        if (checkAuthEnable(authCallback)) {
            ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).loginByUrl(url, authContent, pageTheme, authCallback);
        }

    }

    public Context getContext() {
        return mApplication;
    }

    public DGAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    /**
     * Returns whatever setLastJumpRspData last stored, or null if it has never been set.
     */
    public Object getLastJumpRspData() {
        return mLastJumpRspData;
    }

    public void setLastJumpRspData(Object mLastJumpRspData) {
        this.mLastJumpRspData = mLastJumpRspData;
    }

    /**
     * 进行路由校验。使用授权页面授权
     *
     * @param routeType    设置路由类型
     * @param ticketData   设置扫码解析后的路由参数串用户id
     * @param pageTheme    设置主题样式
     * @param authCallback 授权结果回调
     */
    public void verifyWithRouteType(@NonNull String routeType, @Nullable JSONObject ticketData,
                                           @StyleRes int pageTheme, @NonNull IDGAuthCallback authCallback) {
        // The session is fetched before the gate; on rejection it goes unused.
        final com.bratetia.auth.core.Task currentTask = AuthSdkManager.getInstance().getAuthSession();
        if (checkAuthEnable(authCallback)) {
            ((AuthSession) (currentTask)).loginByRoute(routeType, ticketData, null, pageTheme, authCallback);
        }
    }

    public void verifyWithRouteType(@NonNull String routeType, @Nullable JSONObject ticketData,
                                           @Nullable JSONObject vars, @StyleRes int pageTheme,
                                           @NonNull IDGAuthCallback authCallback) {
        final com.bratetia.auth.core.Task currentTask = AuthSdkManager.getInstance().getAuthSession();
        if (checkAuthEnable(authCallback)) {
            ((AuthSession) (currentTask)).loginByRoute(routeType, ticketData, vars, pageTheme, authCallback);
        }
    }

    /**
     * 进行路由校验。使用默认的主题样式
     * @param routeType routeType
     * @param ticketData ticketData
     * @param vars vars
     * @param authCallback authCallback
     */
    public void verifyWithRouteType(@NonNull String routeType, @Nullable JSONObject ticketData,
                                           @Nullable JSONObject vars, @NonNull IDGAuthCallback authCallback) {
        // Default page theme, then the gated route verification of the five-argument overload.
        @StyleRes final int pageTheme = R.style.dg_auth_page_style;
        verifyWithRouteType(routeType, ticketData, vars, pageTheme, authCallback);
    }

    /**
     * onResult can fire more than once for a single init when setup fails inside initNetwork. A
     * repeat init after success reports true with "Success".
     */
    public interface IAuthInitListener {

        void onResult(boolean isSuccess, String msg);
    }
}
