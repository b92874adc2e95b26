/*
 * Wraps the security SDK's device-token and signing calls under one fixed app name, and throttles
 * reports of device risk-detection state. setup initializes the SDK, reports once, then registers
 * a callback that reports again on each return to the foreground. reportDetectInfo sends a report
 * only when none has been sent yet or the interval has passed since the last one.
 */
package com.mpaas.android.verify.zeta;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.face.APDID;
import com.alipay.alipaysecuritysdk.face.APSign;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.securitydetect.adapter.api.BaseSecuritySdk;
import com.mpaas.securitydetect.adapter.api.MPSecurityDetectWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全组件的接口
 */
public class MPZetaFacade {

    /**
     * Minimum gap in milliseconds between reports, initially 30 minutes.
     */
    public static long reportClientDetectInfoInterval = 30 * 60 * 1000;

    /**
     * Time of the last report on the elapsedRealtime clock; 0 means no report yet.
     */
    public static long lastReportDetectInfoTime;

    public static final long HALF_HOUR = 30 * 60 * 1000;

    public static final String TAG = "MPZetaFacade";

    public static final String APP_NAME_MPAAS = "zorro";

    /**
     * Set true by setup after the first report; the foreground callback reports only while it is
     * true.
     */
    public static boolean isAutoReportDetectInfo;
    /**
     * 以默认APDID 初始化
     */
    public static void setup(Context context) {
        // Any exception here is caught and ignored, so setup can stop partway without the caller
        // being told.
        try {
            Application application;
            // The SDK and the watcher take an Application, so any other context is replaced by its
            // application context.
            if (context instanceof Application) {
                application = (Application) context;
            } else {
                application = (Application) context.getApplicationContext();
            }
            BaseSecuritySdk.initSecurity(application);
            //首先是上报一次
            reportDetectInfo();
            MPZetaFacade.isAutoReportDetectInfo = true;

            MPSecurityDetectWatcher.init(application);
            MPSecurityDetectWatcher.getInstance().registerCallback(new MPSecurityDetectWatcher.MPSecurityDetectFgBgCallback() {

                @Override
                public void onMoveToForeground(String activityName) {
                    LoggerFactory.getTraceLogger().info("MPSecurityDetectSdk", "App was brought to foreground.");
                    /*
                     * 在前台的时候定时上报
                     */
                    if (isAutoReportDetectInfo) {
                        // Still throttled by reportDetectInfo, so frequent foreground switches
                        // send at most one report per interval.
                        reportDetectInfo();
                    }
                }

                @Override
                public void onMoveToBackground(String activityName) {
                    LoggerFactory.getTraceLogger().info("MPSecurityDetectSdk", "App was brought to background.");
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 获取apdid字符串
     */
    public static String getApdidToken() throws APSecException {
        return APDID.getApdidToken(APP_NAME_MPAAS);
    }

    public static void updateToken(Map<String, String> map, InitResultListener resultListener) throws APSecException {
        APDID.updateToken(APP_NAME_MPAAS, map, resultListener);
    }

    public static void initToken(Map<String, String> map, InitResultListener resultListener) throws APSecException {
        APDID.initToken(APP_NAME_MPAAS, map, resultListener);
    }

    public static String getColorInfo(String hash, String signFactor, Map<String, String> signConfigMaps) throws APSecException {
        return APSign.getColorInfo(0, hash, signFactor, signConfigMaps);
    }

    public static String getColorInfo(int signMode, String hash, String signFactor, Map<String, String> signConfigMaps) throws APSecException {
        return APSign.getColorInfo(signMode, hash, signFactor, signConfigMaps);
    }

    public static String getColorInfo(String signFactor, Map<String, String> zetaSDKHash) throws APSecException {
        // Uses sign mode 0 and an empty hash.
        return APSign.getColorInfo(0, "", signFactor, zetaSDKHash);
    }

    /**
     * 获取签名模块必要因子
     */
    public static String getSignFactor() throws APSecException {
        // Appends the current wall-clock milliseconds to the token: token "T" at time 12345 gives
        // "T12345".
        return getApdidToken() + System.currentTimeMillis();
    }

    /**
     * 获取签名模块所需的SignatureInfo.详情请参考getColorInfo接口
     */
    public static String getSignatureInfo() throws APSecException {
        Map<String, String> configMap = new HashMap<String, String>();
        configMap.put("mode", "0");
        return APSign.getColorInfo("0k+neTNSJD9eOl/xcE67ojsF", getSignFactor(), configMap);
    }

    /**
     * 上报终端风险检测的最新状态
     */
    public static void reportDetectInfo() {
        long now = SystemClock.elapsedRealtime();
        // The first call always reports because the time is still 0; later calls report only once
        // the interval has passed.
        if (lastReportDetectInfoTime != 0 && !shouldReportDetectInfo(now)) {
            LoggerFactory.getTraceLogger().info("MPSecurityDetectSdk", "need not to reportDetectInfo, report interval is " + reportClientDetectInfoInterval);
            return;
        }
        // The time is recorded before the update call, so an update that throws still counts for
        // throttling.
        lastReportDetectInfoTime = now;
        BaseSecuritySdk.updateToken(null, null, 0);
    }

    public static boolean shouldReportDetectInfo(long now) {
        // With a 1,800,000 ms interval and the last report at 1,000,000, now at 2,700,000 gives a
        // gap of 1,700,000 and false, while 2,800,000 gives exactly the interval and true.
        if (now - lastReportDetectInfoTime >= reportClientDetectInfoInterval) {
            return true;
        }
        return false;
    }
}
