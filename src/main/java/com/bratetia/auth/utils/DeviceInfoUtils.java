/*
 * Builds device identity strings for the auth SDK. These are a User-Agent that adds app, SDK and
 * language tokens to WebView's default agent, a persistent device id, and an OS version label that
 * prefers HarmonyOS when it is detected. The device id is kept in a field after the first lookup.
 * It comes from the "dg_auth_prefs" store, or else is derived from ANDROID_ID or made at random
 * and then saved back. HarmonyOS detection and the version read use reflection, and fall back to
 * false or defaults when the classes are missing.
 */
package com.bratetia.auth.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bratetia.auth.DGAuthManager;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

    /**
     * 获取用户代理字符串
     * <p>
     * 用户代理字符串包含了应用的基本信息
     * </p>
     *
     * @return 返回构建的用户代理字符串
     */
    public static String getUserAgent() {
        Context context = DGAuthManager.getInstance().getContext();
        String userAgent = "";
        if (context != null) {
            // Example result: "<webview agent> App/com.example.app/1.0 DGAuth/2.5.6 DGBridge/1.1.0
            // Language/en-US", with two spaces before Language.
            userAgent = WebSettings.getDefaultUserAgent(context)
                    + " App/"
                    + (DGAuthManager.getInstance().getContext() != null ? DGAuthManager.getInstance().getContext().getApplicationContext().getPackageName() : "")
                    + "/" + AppUtils.getVersionName()
                    + " DGAuth/" + "2.5.6"
                    + " DGBridge/1.1.0  Language/" + AppUtils.getLanguageTag();
        }
        // 鸿蒙系统后面添加上准确的版本号
        if (isHarmonyOs()) {
            // Appends " HarmonyOS/<version>". Without a context, userAgent is empty, so the result then
            // starts with a space.
            userAgent += " "+getHarmonyVersion("/");
        }
        return userAgent;
    }


    /**
     * Cache for double-checked locking; volatile makes a value set inside the lock visible to
     * threads that read it without locking.
     */
    private static volatile String udid;

    /**
     * 获取唯一设备ID（UDID）
     */
    public static String getUdid() {
        // When no id is cached, loadUdid makes one and generateUdid assigns the field, so later
        // calls take the unlocked fast path.
        if (udid == null) {
            synchronized (DeviceInfoUtils.class) {
                if (udid == null) {
                    String cacheid;
                    try {
                        // 尝试从本地读缓存
                        cacheid = DGAuthManager.getInstance().getContext()
                                .getSharedPreferences("dg_auth_prefs", Context.MODE_PRIVATE)
                                .getString("KEY_UDID", null);
                    } catch (Throwable ignore) {
                        cacheid = null;
                    }
                    if (cacheid != null) {
                        // 以前创建过，直接返回
                        udid = cacheid;
                    } else {
                        // 尝试创建组装一个
                        return loadUdid("");
                    }
                }
            }
        }
        return udid;
    }

    /**
     * An empty androidId gives a random UUID. Otherwise a name-based (MD5) UUID makes the same
     * ANDROID_ID always map to the same id. Result is head plus 32 hex chars.
     */
    private static String generateUdid(String head, String androidId) {
        if (androidId.equals("")) {
            udid = head + UUID.randomUUID().toString().replace("-", "");
        } else {
            udid = head + UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
        }
        // Saved under "KEY_UDID" so the same id survives restarts; getUdid reads it back from
        // there.
        AppUtils.savePref("KEY_UDID", udid);
        return udid;
    }

    private static String loadUdid(String head) {
        try {
            String androidId = Settings.Secure.getString(DGAuthManager.getInstance().getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID, or one specific listed value, is treated as absent and leads to
            // the random branch.
            if ("9774d56d682e549c".equals(androidId) || androidId == null) {
                androidId = "";
            }
            if (!TextUtils.isEmpty(androidId)) {
                // Prefix "2" marks an id from ANDROID_ID and "9" a random one; with head "" the
                // result is "2" followed by 32 hex chars.
                return generateUdid(head + "2", androidId);
            }
        } catch (Exception ignore) {
        }
        // Reached when ANDROID_ID is empty or reading it threw, for example with no context.
        return generateUdid(head + "9", "");
    }

    /**
     * 获取系统版本
     */
    private static String osVersion;

    /**
     * 获取操作系统版本
     *
     * @return 返回操作系统版本字符串
     */
    public static String getOsVersion() {
        // Computed once: "HarmonyOS <version>" when detected, otherwise something like "Android
        // 14".
        if (TextUtils.isEmpty(osVersion)) {
            String harmonyVersion = getHarmonyVersion(" ");
            osVersion = TextUtils.isEmpty(harmonyVersion) ? "Android " + Build.VERSION.RELEASE : harmonyVersion;
        }
        return osVersion;
    }

    /**
     * 获取鸿蒙系统版本号
     * @return 返回鸿蒙系统版本字符串
     */
    public static String getHarmonyVersion(String separator){
        // 鸿蒙，返回后续的版本号
        return isHarmonyOs() ? "HarmonyOS" + separator + getSystemProperty("hw_sc.build.platform.version", "") : "";
    }

    /**
     * 判断是否为鸿蒙操作系统
     *
     * @return 是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        boolean result = false;
        try {
            // On devices without this class, Class.forName throws, the catch swallows it, and the
            // result stays false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildExClass.getMethod("getOsBrand");
            // getOsBrand is invoked as a static method, so the receiver argument is ignored.
            Object brand = osBrand.invoke(buildExClass);
            if (brand != null && "Harmony".equalsIgnoreCase(brand.toString())) {
                result = true;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 通过反射获取系统属性值
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is a hidden platform class reached by reflection; an empty value or
            // a failed read returns defaultValue.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            String ret = (String) get.invoke(clz, key);
            if (!TextUtils.isEmpty(ret)) {
                value = ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

}
