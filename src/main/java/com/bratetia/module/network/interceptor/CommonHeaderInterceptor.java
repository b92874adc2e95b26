/*
 * Decorates every outgoing request with client metadata headers before passing it down the chain.
 * It adds app id and version, device id, OS version, network type, carrier, brand and model. It
 * also adds a hint built from the device id and current time, and a seconds timestamp. A request
 * id and User-Agent are added only when the caller has not set them. The User-Agent value is
 * computed once from the http.agent system property.
 */
package com.bratetia.module.network.interceptor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ixdario.fido.client.core.AppLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {
    private static final String DG_APP_ID = "DG-App-Id";
    private static final String USER_AGENT = "User-Agent";
    private static final String DG_DEVICE_ID = "DG-DeviceID";
    private static final String DG_APP_VERSION = "DG-App-Version";
    private static final String DG_OS_VERSION = "DG-OSVersion";
    private static final String DG_NETWORK_TYPE = "DG-NetworkType";
    private static final String DG_CARRIER = "DG-Carrier";


    private static final String DG_DEVICE_BRAND = "DG-DeviceBrand";// 设备品牌
    private static final String DG_DEVICE_MODEL = "DG-DeviceModel";// 设备型号
    private static final String DG_APP_TIMESTAMP = "DG-App-Timestamp";
    private static final String YSS_HINT = "x-ysshint";
    private static final String X_REQUEST_ID = "X-Request-ID";

    /**
     * Returns an empty string for null or empty input and when encoding throws, so each header
     * value passed through here is non-null.
     */
    private String encode(String s) {
        try {
            if (!TextUtils.isEmpty(s)) return URLEncoder.encode(s, "UTF-8");
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Evaluated once at class load, so later changes to http.agent are not seen.
     */
    private static final String USER_AGENT_VALUE = getUserAgent();

    public static String getUserAgent() {
        StringBuilder buffer = new StringBuilder();
        try {
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null) {
                int length = userAgent.length();
                for (int index = 0; index < length; index++) {
                    char c = userAgent.charAt(index);
                    if (c > '\u001f' && c < '\u007f') {
                        buffer.append(c);
                    } else {
                        buffer.append(String.format("\\u%04x", (int) c));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return buffer.toString();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Names come from the request as received, so the checks further down see only headers the
        // caller supplied, not the ones this method adds.
        Set<String> headerNames = request.headers().names();

        String androidId = DeviceUtils.getAndroidID();

        // Stays "unknown" for NETWORK_UNKNOWN and any type not listed below.
        String network_type = "unknown";
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_2G:
                network_type = "2g";
                break;
            case NETWORK_3G:
                network_type = "3g";
                break;
            case NETWORK_4G:
                network_type = "4g";
                break;
            case NETWORK_5G:
                network_type = "5g";
                break;
            case NETWORK_WIFI:
                network_type = "wifi";
                break;
            case NETWORK_NO:
                network_type = "none";
                break;
            case NETWORK_ETHERNET:
                network_type = "ethernet";
                break;
            case NETWORK_UNKNOWN:
            default:
                break;
        }
        String carrier = NetworkUtils.getNetworkOperatorName();

        // addHeader appends rather than replaces, so any same-named header already on the request
        // is kept alongside these.
        Request.Builder builder = request.newBuilder()
                .addHeader(DG_APP_ID, AppUtils.getAppPackageName())//应用标识ID
                .addHeader(DG_APP_VERSION, AppUtils.getAppVersionName())//应用版本
                .addHeader(DG_DEVICE_ID, encode(androidId))
                .addHeader(DG_OS_VERSION, Build.VERSION.BASE_OS + Build.VERSION.RELEASE)//系统版本
                .addHeader(DG_NETWORK_TYPE, encode(network_type))//网络环境 wifi、2G、3G、4G...
                .addHeader(DG_CARRIER, encode(carrier))   //运营商
                .addHeader(DG_DEVICE_BRAND, encode(Build.BRAND))   //设备品牌
                .addHeader(DG_DEVICE_MODEL, encode(Build.MODEL));   //设备型号 
        // One clock reading feeds both the hint and the timestamp header so they agree.
        long currentTimeMillis = System.currentTimeMillis();
        // Device id followed by milliseconds, unencoded; for example id "abc" at 1700000000123 ms
        // gives "abc1700000000123".
        String hint = androidId + currentTimeMillis;
        builder.addHeader(YSS_HINT, hint);

        // Milliseconds to whole seconds, e.g. 1700000000123 becomes 1700000000.
        long timestamp = currentTimeMillis / 1000;
        builder.addHeader(DG_APP_TIMESTAMP, String.valueOf(timestamp));
        if (!headerNames.contains(X_REQUEST_ID)) {
            // Format is "<seconds>-<first 12 hex chars of a dashless random UUID>", e.g.
            // "1700000000-3f2a9c0b1d4e".
            builder.addHeader(X_REQUEST_ID, String.valueOf(timestamp)
                    .concat("-")
                    .concat(UUID.randomUUID().toString().replace("-", "").substring(0, 12)));
        }
        AppLog.logDebug("hint = " + hint + ", url = " + request.url().url().getPath());

        if (!headerNames.contains(USER_AGENT)) {
            builder.addHeader(USER_AGENT, USER_AGENT_VALUE);
        }
        return chain.proceed(builder.build());
    }
}
