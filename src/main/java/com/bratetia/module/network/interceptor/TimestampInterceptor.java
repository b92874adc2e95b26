/*
 * Retries a request once per call when a 2xx response carries errcode 52004 plus a server
 * timestamp. It stores the server-minus-local clock offset in DGJwtHelper.TIME_OFFSET, rebuilds
 * dg-app-auth for the request's dg-app-key, and resends. Attempts are counted per URL in a
 * concurrent map, capped by mRetryCount. Because the body is read to inspect it, responses
 * returned after reading get a new body built from the buffered string.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.module.network.DGJwtHelper;
import com.ixdario.fido.client.core.AppLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TimestampInterceptor implements Interceptor {

    public static final String DG_APP_KEY = "dg-app-key";//使用jwt做鉴权用于请求一体化的app-key
    public static final String DG_APP_AUTH = "dg-app-auth";//用于请求一体化的app-auth
    private int mRetryCount;// 重试次数
    private static final int DEFAULT_RETRY_COUNT = 2;
    private static final int CODE_52004 = 52004;
    private static final String ERR_CODE = "errcode";
    private static final String TIMESTAMP = "timestamp";

    /**
     * Keyed by full URL string, so concurrent calls to the same URL share one counter.
     */
    private final Map<String, Integer> retryCountMap = new ConcurrentHashMap<>(DEFAULT_RETRY_COUNT);

    public TimestampInterceptor() {
        this.mRetryCount = DEFAULT_RETRY_COUNT;
    }

    public TimestampInterceptor(int retryCount) {
        this.mRetryCount = retryCount;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        if (!response.isSuccessful()) {
            retryCountMap.remove(url);
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            retryCountMap.remove(url);
            return response;
        }
        // string() consumes the body, so every later return rebuilds it from bodyStr with the
        // original content type.
        String bodyStr = body.string();
        if (TextUtils.isEmpty(bodyStr)) {
            retryCountMap.remove(url);
            return response.newBuilder().body(ResponseBody.create(bodyStr, body.contentType())).build();
        }

        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            int errCode = jsonObject.optInt(ERR_CODE);
            // 52004是一体化返回的时间戳过期状态码
            if (errCode == CODE_52004 && jsonObject.has("timestamp")) {
                //本地失败次数
                Integer count = retryCountMap.get(url);
                // The retried response is returned without inspection here and the URL's count
                // stays in the map, so the cap spans later calls to the same URL. With mRetryCount
                // 2, the first two 52004 replies retry (count 1, then 2); the third returns the
                // error and clears the entry.
                if (count == null || count < mRetryCount) {
                    retryCountMap.put(url, count == null ? 1 : ++count);
                    //获取服务端的时间戳
                    long timestamp = jsonObject.optLong(TIMESTAMP);
                    //获取本地的时间戳,单位s
                    long localTimestamp = System.currentTimeMillis() / 1000;
                    // Offset in seconds; a server value of 1700000100 against a local 1700000000
                    // gives 100.
                    DGJwtHelper.TIME_OFFSET = timestamp - localTimestamp;
                    //接口重试
                    String appKey = request.header(DG_APP_KEY);
                    // 时间偏移量改变之后，鉴权信息需要重新生成
                    String dynamicAuth = DGJwtHelper.buildCompatJwsByKey(appKey).getThird();
                    // The old token is removed before adding the new one so the retry carries a
                    // single dg-app-auth built with the updated offset.
                    return chain.proceed(request.newBuilder().removeHeader(DG_APP_AUTH).addHeader(DG_APP_AUTH, dynamicAuth).build());
                } else {
                    retryCountMap.remove(url);//超过重试次数，移除掉
                    return response.newBuilder().body(ResponseBody.create(bodyStr, body.contentType())).build();
                }
            }
            // Any other errcode ends the sequence for this URL, so the counter is cleared.
            retryCountMap.remove(url);//不再继续处理，需要主动移除掉计数器
        } catch (Exception e) {
            // A non-JSON body lands here; the counter is left as is and the buffered body is still
            // returned below.
            AppLog.logWarn("----->处理timestamp失败:%s", e.getMessage());
        }
        return response.newBuilder().body(ResponseBody.create(bodyStr, body.contentType())).build();
    }

}
