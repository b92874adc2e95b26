/*
 * Adds a fixed set of device, app and network headers to every outgoing OkHttp request. intercept
 * first reads the incoming request's header names, then builds a copy carrying the new headers and
 * passes it down the chain. Free-text values such as carrier, brand and model go through
 * encodeValue before they are set. The constructor's user agent is used only when the caller's
 * request has no User-Agent of its own.
 */
package com.ixdario.fido.client.core;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {
    public static final String DEVICE_ID_HEADER = "DG-DeviceID";
    public static final String OS_VERSION_HEADER = "DG-OSVersion";
    public static final String DEVICE_BRAND_HEADER = "DG-DeviceBrand";
    public static final String DEVICE_MODEL_HEADER = "DG-DeviceModel";
    public static final String NETWORK_TYPE_HEADER = "DG-NetworkType";
    public static final String CARRIER_HEADER = "DG-Carrier";
    public static final String APP_TIMESTAMP_HEADER = "DG-App-Timestamp";
    public static final String REQUEST_ID_HEADER = "X-Request-ID";
    public static final String APP_VERSION_HEADER = "DG-App-Version";
    public static final String APP_ID_HEADER = "DG-App-Id";
    public static final String USER_AGENT_HEADER = "User-Agent";

    public final String userAgent;

    public HeaderInterceptor(@NonNull String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Null or empty input, and any encoding failure, give an empty string. Otherwise the value is
     * URL-encoded as UTF-8, so a space becomes "+" and non-ASCII characters become %XX escapes.
     */
    public final String encodeValue(String value){
        String encoded = "";
        try {
            if (!TextUtils.isEmpty(value)) encoded = URLEncoder.encode(value, "UTF-8");
        }catch (Exception ignored){}
        return encoded;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Read before the builder adds anything, so the User-Agent check below only sees headers
        // the caller set.
        Set<String> headerNames = request.headers().names();

        //网络
        String networkType = "unknown";
        // Each listed constant maps to a lower-case label; any other constant leaves "unknown".
        switch (NetworkUtils.t()) {
            case NETWORK_2G:
                networkType = "2g";
                break;

            case NETWORK_3G:
                networkType = "3g";
                break;

            case NETWORK_4G:
                networkType = "4g";
                break;

            case NETWORK_5G:
                networkType = "5g";
                break;

            case NETWORK_WIFI:
                networkType = "wifi";
                break;

            case NETWORK_NO:
                networkType = "none";
                break;
        }

        String deviceID =com.blankj.utilcode.util.d.o();
        // Whole seconds since the epoch, reused in the request ID so both headers agree.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // addHeader appends rather than replaces, so a name the caller already set is sent twice.
        // The device ID goes out under two header names. The request ID is the timestamp, a dash,
        // and the first 12 of the 32 hex digits of a random UUID with its dashes removed.
        Request.Builder builder = request.newBuilder()
                .addHeader(APP_ID_HEADER, com.blankj.utilcode.util.b.l())
                .addHeader(APP_VERSION_HEADER, com.blankj.utilcode.util.b.C())
                .addHeader(DEVICE_ID_HEADER, deviceID)
                .addHeader("deviceId", deviceID)
                .addHeader("clientId", "tyrz_yssapp")
                .addHeader("channel", "SG-YST-WJSDK")
                .addHeader(OS_VERSION_HEADER, OsInfo.getOsVersion())
                .addHeader(NETWORK_TYPE_HEADER, encodeValue(networkType))
                .addHeader(CARRIER_HEADER, encodeValue(CarrierInfo.getCarrierName()))
                .addHeader(DEVICE_BRAND_HEADER, encodeValue(Build.BRAND))
                .addHeader(DEVICE_MODEL_HEADER, encodeValue(Build.MODEL))
                .addHeader(APP_TIMESTAMP_HEADER, timestamp)
                .addHeader(REQUEST_ID_HEADER, timestamp
                        .concat("-")
                        .concat(UUID.randomUUID()
                                .toString()
                                .replace("-", "")
                                .substring(0, 12)
                        )
                );

        if (!headerNames.contains(USER_AGENT_HEADER)) {
            builder.addHeader(USER_AGENT_HEADER, userAgent);
        }

        return chain.proceed(builder.build());
    }
}
