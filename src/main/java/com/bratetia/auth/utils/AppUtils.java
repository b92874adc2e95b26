/*
 * Static helpers for the auth SDK. They launch system and external screens through Intents, and
 * read and write JSON strings in the private "dg_auth_prefs" SharedPreferences store. They also
 * describe installed packages and report the app version, locale and screen metrics. Most helpers
 * get their Context from the DGAuthManager singleton, so when that context is not available they
 * return empty, null or zero values, or do nothing. saveSdkData writes the SDK data and
 * getAuthSdkData reads it back under the same key. The language tag is worked out once and kept in
 * a static field.
 */
package com.bratetia.auth.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthManager;

import java.util.Locale;

import org.json.JSONObject;

/**
 * APP工具类
 *
 */
public class AppUtils {

    /**
     * Filled on the first getLanguageTag call and reused while it is non-empty, so a later locale
     * change is not seen during the same process.
     */
    private static String languageTag;

    /**
     * 打开APP设置页面
     *
     * @param context 上下文
     * @return True 成功   False 失败
     */
    public static boolean openAppSettings(final Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // NEW_TASK lets a non-Activity context, such as an application context, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started only when at least one default-category handler resolves, so a
        // device without this screen returns false instead of throwing ActivityNotFoundException.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 获取安全认证的取消数据
     *
     * @return JSONObject
     */
    public static JSONObject getAuthCancelData() {
        // Any failure, including a null context from DGAuthManager, leaves strJson null, so the
        // method returns null.
        String strJson = null;
        try {
            strJson = DGAuthManager.getInstance().getContext()
                    .getSharedPreferences("dg_auth_prefs", Context.MODE_PRIVATE)
                    .getString("key_auth_cancel_data", null);
        } catch (Throwable ignore) {
        }
        // Empty or malformed JSON also gives null; callers get either a parsed object or null,
        // never an exception.
        if (!TextUtils.isEmpty(strJson)) {
            try {
                return new JSONObject(strJson);
            } catch (Exception ignore) {
            }
        }
        return null;
    }


    /**
     * 获取安全认证的SDK数据
     *
     * @return JSONObject
     */
    public static JSONObject getAuthSdkData() {
        // Reads the string that saveSdkData stores under "key_auth_sdk_data", with the same
        // null-on-failure handling as getAuthCancelData.
        String strJson = null;
        try {
            strJson = DGAuthManager.getInstance().getContext()
                    .getSharedPreferences("dg_auth_prefs", Context.MODE_PRIVATE)
                    .getString("key_auth_sdk_data", null);
        } catch (Throwable ignore) {
        }
        if (!TextUtils.isEmpty(strJson)) {
            try {
                return new JSONObject(strJson);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * 保存SDK关键数据
     *
     * @param data data
     */
    public static void saveSdkData(JSONObject data) {
        // A null object stores null, which SharedPreferences treats as removing the key, so the
        // next getAuthSdkData returns null.
        savePref("key_auth_sdk_data", data == null ? null : data.toString());
    }

    /**
     * 保存数据
     */
    public static void savePref(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk later, so a read right
        // after in this process sees the value; every error, such as a missing context, is
        // swallowed.
        try {
            DGAuthManager.getInstance().getContext()
                    .getSharedPreferences("dg_auth_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, value)
                    .apply();
        } catch (Throwable ignore) {
        }
    }


    /**
     * 处理URL打开
     *
     * @param activity  当前界面
     * @param targetUrl 打开的地址
     * @return 是否打开链接
     */
    public static boolean openIntentUrl(Activity activity, String targetUrl) {
        try {
            // 为空则为允许打开啊，不跳转
            if (TextUtils.isEmpty(targetUrl)) {
                return true;
            }
            try {
                PackageManager packageManager = activity.getPackageManager();
                // URI_INTENT_SCHEME accepts both "intent:" URIs and plain ones; a parse error
                // falls into the inner catch and the method ends with false.
                Intent intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
                // 仅允许可从浏览器打开的界面，不指定具体组件，不授予URI权限
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With the component and selector cleared, the intent resolves only by action,
                // data and categories, so the URL cannot name a particular component to launch.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // When nothing resolves, control falls through to the final return false.
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // 此intent可以匹配到至少1个Activity
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Throwable ignore) {
            }

        } catch (Throwable e) {
            // Both an unresolved intent and a thrown error end in false; only an empty URL or a
            // started activity gives true.
            return false;
        }
        return false;
    }

    /**
     * Looks up packageName and converts it with buildAppInfo; returns null when the package is not
     * installed or no PackageManager is available.
     */
    @Nullable
    public static AppInfo getAppInfo(Context mContext, final String packageName) {
        try {
            PackageManager pm = mContext.getApplicationContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, pi);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns PackageInfo into AppInfo, loading the label and icon through the given PackageManager;
     * returns null for a null PackageInfo.
     */
    private static AppInfo buildAppInfo(final PackageManager pm, final PackageInfo pi) {
        if (pi == null) {
            return null;
        }
        String versionName = pi.versionName;
        // From API 28, getLongVersionCode also carries the major version in its upper 32 bits;
        // older releases only have the int versionCode.
        long versionCode =
                Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode;
        String packageName = pi.packageName;
        ApplicationInfo ai = pi.applicationInfo;
        // Without ApplicationInfo, the name and path become empty, the icon null and the app
        // counts as non-system.
        if (ai == null) {
            return new AppInfo(packageName, "", null, "", versionName, versionCode, false);
        }
        String name = ai.loadLabel(pm).toString();
        Drawable icon = ai.loadIcon(pm);
        String packagePath = ai.sourceDir;
        // Bit test on the flags mask: a nonzero result means FLAG_SYSTEM is set.
        boolean isSystem = (ApplicationInfo.FLAG_SYSTEM & ai.flags) != 0;
        return new AppInfo(packageName, name, icon, packagePath, versionName, versionCode, isSystem);
    }

    /**
     * Mutable holder of package details; only the version name and code have getters, and the
     * other fields show up only through toString.
     */
    public static class AppInfo {
        private String packageName;
        private String appName;
        private Drawable icon;
        private String packagePath;
        private String versionName;
        private long versionCode;
        private boolean isSystem;

        /**
         * Multi-line, indented dump meant for logs, with one field per line.
         */
        @NonNull
        @Override
        public String toString() {
            return "{\n" +
                    "    pkg name: " + packageName + "\n" +
                    "    app icon: " + icon + "\n" +
                    "    app name: " + appName + "\n" +
                    "    app path: " + packagePath + "\n" +
                    "    app v name: " + versionName + "\n" +
                    "    app v code: " + versionCode + "\n" +
                    "    is system: " + isSystem + "\n" +
                    "}";
        }

        /**
         * Assigns every field through its setter, so any logic later added to a setter also runs
         * at construction.
         */
        public AppInfo(String packageName,
                       String name,
                       Drawable icon,
                       String packagePath,
                       String versionName,
                       long versionCode,
                       boolean isSystem) {
            setAppName(name);
            setIcon(icon);
            setPackageName(packageName);
            setPackagePath(packagePath);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystem(isSystem);
        }

        public long getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(final long versionCode) {
            this.versionCode = versionCode;
        }

        public void setIcon(final Drawable icon) {
            this.icon = icon;
        }

        public void setAppName(final String name) {
            this.appName = name;
        }

        public void setSystem(final boolean system) {
            isSystem = system;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setPackageName(final String packageName) {
            this.packageName = packageName;
        }

        public void setPackagePath(final String packagePath) {
            this.packagePath = packagePath;
        }

        public void setVersionName(final String versionName) {
            this.versionName = versionName;
        }
    }

    /**
     * Returns the version name of the host app's own package, or "" when the context is missing or
     * the lookup fails (the exception is logged first).
     */
    public static String getVersionName() {
        Context context = DGAuthManager.getInstance().getContext();
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                        .versionName;
            } catch (Exception e) {
                Logger2.logException(e, "\u83b7\u53d6\u7248\u672c\u540d\u79f0\u5931\u8d25");
            }
        }
        return "";
    }


    /**
     * 打开APP联系处理
     *
     * @param activity  当前界面
     * @param targetUrl 打开的地址
     * @return 是否打开链接
     */
    public static boolean openContactUrl(Activity activity, String targetUrl) {
        // Only these four prefixes are handled. For example, "tel:123" is sent as ACTION_VIEW,
        // while an "https:" URL returns false so the caller can handle it another way. targetUrl
        // must not be null.
        if (targetUrl.startsWith("tel:") || targetUrl.startsWith("sms:") || targetUrl.startsWith("mailto:")
                || targetUrl.startsWith("geo:0,0?q=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
                // do nothing，last fallback
            }
            // Returns true even if no app took the intent, since the URL was still recognised as a
            // contact link.
            return true;
        }
        return false;
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static boolean openAppByUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-Activity context has no task to join, so NEW_TASK is required;
            // EXCLUDE_FROM_RECENTS keeps the started task out of the recents list.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.logInfo("\u8df3\u8f6cAPP\u5931\u8d25\u672a\u627e\u5230\u5165\u53e3");
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Logger2.logInfo("\u8df3\u8f6cAPP\u5931\u8d25:%s", e.getMessage());
            return false;
        }
    }


    /**
     * 获取像素比例 density
     */
    public static float getDensity() {
        // Factor from dp to px, e.g. 440 dpi / 160 = 2.75; returns 0 without a context, so callers
        // that divide by it need a guard.
        Context context = DGAuthManager.getInstance().getContext();
        if (context != null) {
            return context.getResources().getDisplayMetrics().density;
        }
        return 0f;
    }


    /**
     * 获取用户语言标签
     */
    public static String getLanguageTag() {
        // On API 24+ the first entry of the user's locale list is used, otherwise the default
        // locale; Chinese (China) gives "zh-CN".
        if (TextUtils.isEmpty(languageTag)) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            languageTag = locale.toLanguageTag();
        }
        return languageTag;
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        Context context = DGAuthManager.getInstance().getContext();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenHeight;
            // On API 30+ the height is the window bounds minus the top and bottom system-bar
            // insets, e.g. 2400 - 96 - 48 = 2256. Insets are taken ignoring visibility, so hidden
            // bars are still subtracted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics systemMetrics = windowManager.getCurrentWindowMetrics();
                WindowInsets insets = systemMetrics.getWindowInsets();
                Insets systemBars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                screenHeight = systemMetrics.getBounds().height() - systemBars.top - systemBars.bottom;
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                // Older releases read the default display's metrics, which are measured
                // differently from the branch above, so the value can differ between API levels.
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
            }
            return screenHeight;
        }
        return 0;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        Context context = DGAuthManager.getInstance().getContext();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth;
            // Same approach horizontally, subtracting the left and right insets: in landscape, a
            // 126 px side navigation bar on a 2400 px width gives 2274.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics systemMetrics = windowManager.getCurrentWindowMetrics();
                WindowInsets insets = systemMetrics.getWindowInsets();
                Insets systemBars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                screenWidth = systemMetrics.getBounds().width() - systemBars.left - systemBars.right;
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
            }
            return screenWidth;
        }
        return 0;
    }
}
