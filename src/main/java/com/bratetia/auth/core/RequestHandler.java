/*
 * Serves the "request" bridge call by turning a JSON description (url, method, header, data) into
 * an HTTP request, running it and reporting the reply through the HandlerCallback.
 * handleWithCallback checks the URL and picks a builder from the method and from whether the
 * Content-Type is form-encoded. It then copies the headers and executes the request.
 * ResponseCallback turns the OkHttp Response into a JSON object with data, statusCode and header.
 * Invalid input is rejected with INVALID_PARAMETER_TYPE before any request is made.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 代表网络请求的处理器。
 */
public class RequestHandler extends BaseJsHandler {

    @NonNull
    @Override
    public String getEventName() {
        return "request";
    }

    @ExecuteThread(thread = 2)
    @Override
    public void handleWithCallback(@NonNull BridgeSource source, @NonNull Object param, @NonNull HandlerCallback callback) {
        JSONObject reqData = (JSONObject) param;
        // The method defaults to GET when it is absent, and the empty check further down covers an
        // explicit empty string; matching is case-sensitive, so "post" ends up unsupported.
        String method = reqData.optString("method", "GET");
        JSONObject headers = reqData.optJSONObject("header");
        // optString yields the text of data, so an object value becomes its JSON text; this text
        // is the body for DELETE and for non-form PUT and POST.
        String stringBody = reqData.optString("data");
        RequestBuilder requestBuilder = null;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        boolean isForm = false;
        String conType = null;
        if (headers != null) {
            // The header is looked up under these three spellings only, so a form such as
            // "Content-type" is not seen here, though it is still forwarded with the other
            // headers.
            conType = headers.optString("Content-Type");
            if (TextUtils.isEmpty(conType)) {
                conType = headers.optString("content-type");
            }
            if (TextUtils.isEmpty(conType)) {
                conType = headers.optString("CONTENT-TYPE");
            }
            if (!TextUtils.isEmpty(conType)) {
                try {
                    mediaType = MediaType.parse(conType);
                } catch (Exception e) {
                    // 容错 error type
                }
            }
        }
        String url = reqData.optString("url");
        if (TextUtils.isEmpty(url) || (!url.startsWith("http"))) { // 以http开头
            callback.onError(DGAuthCode.INVALID_PARAMETER_TYPE.code, "url不存在或格式错误");
            return;
        }
        // Form mode is a substring match, so "application/x-www-form-urlencoded; charset=utf-8"
        // also counts.
        isForm = conType != null && conType.contains("application/x-www-form-urlencoded");
        if (TextUtils.isEmpty(method)) {
            method = "GET";
        }

        switch (method) {
            case "GET":
                // For GET, the fields of the data object become string parameters; a data value
                // that is not an object gives no parameters.
                requestBuilder = new GetRequestBuilder().setParams(this.toStringMap(reqData.optJSONObject("data")));
                break;
            case "DELETE":
                requestBuilder = new DeleteRequestBuilder("DELETE").setBody(stringBody);
                break;
            case "PUT":
            case "POST":
                // Form-encoded PUT and POST send data's fields as parameters, each method through
                // its own builder, while other PUT and POST requests send the raw data text with
                // the chosen media type.
                if (isForm) {
                    if ("PUT".equals(method)) {
                        requestBuilder = new MultipartBuilder().setParams(this.toStringMap(reqData.optJSONObject("data")));
                    } else {
                        requestBuilder = new MultipartRequestBuilder().setParams(this.toStringMap(reqData.optJSONObject("data")));
                    }
                } else {
                    if ("PUT".equals(method)) {
                        requestBuilder = new PlainBodyBuilder().setMediaType(mediaType).setContent(stringBody);
                    } else {
                        requestBuilder = new TextBodyBuilder().setMediaType(mediaType).setContent(stringBody);
                    }
                }
                break;
            default:
                // unknown method
                break;
        }
        // Methods other than GET, DELETE, PUT and POST leave the builder null and are rejected
        // here.
        if (requestBuilder == null) {
            callback.onError(DGAuthCode.INVALID_PARAMETER_TYPE.code, "不支持该此类型的请求");
            return;
        }
        if (headers != null) {
            Iterator<String> it = headers.keys();
            while (it.hasNext()) {
                String name = it.next();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String value = headers.optString(name);
                // Headers with an empty value are dropped; every other header, Content-Type
                // included, is copied as text.
                if (!TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(name, headers.optString(name));
                }
            }
        }
        requestBuilder.setUrl(url).build().execute(new ResponseCallback(callback));
    }

    private Map<String, String> toStringMap(JSONObject params) {
        // LinkedHashMap keeps the JSON key order; empty keys are skipped, and optString flattens
        // nested values to their text.
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            map.put(key, params.optString(key));
        }
        return map;
    }

    public static class ResponseCallback extends Callback2
    {
        private final HandlerCallback callback;

        public ResponseCallback(HandlerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(@NonNull Call call, @Nullable Response response, @NonNull AuthException e, int id) {
            // When a response is present, even an error status goes through onData as a normal
            // result carrying its statusCode; if turning it into JSON throws, no callback fires at
            // all. Without a response, the exception's code and message go to onError.
            if (response != null) {
                try {
                    JSONObject jsonObject = parseResponse(response);
                    this.callback.onData(jsonObject);
                } catch (Exception e1) {
                    // 解析失败时不回调
                }
            } else {
                callback.onError(e.code, e.getMessage());
            }
        }

        @Override
        public Object parseResponse(@NonNull Response response, int id) throws Exception {
            return parseResponse(response);
        }

        public JSONObject parseResponse(@NonNull Response response) throws Exception {
            Headers headers = response.headers();
            Set<String> names = headers.names();
            JSONObject jsonHeaders = new JSONObject();
            for (String name : names) {
                // headers.get keeps one value per name, so repeated headers collapse to a single
                // entry.
                jsonHeaders.put(name, headers.get(name));
            }

            Map<String, Object> map = new HashMap<>();
            ResponseBody responseBody = null;
            try {
                responseBody = response.body();
                String data = null;
                // The body is read only for 2xx responses, so other statuses carry no body text;
                // for example, a 404 reports statusCode 404 and its headers without data text.
                if (response.isSuccessful() && responseBody != null) {
                    data = responseBody.string();
                }
                map.put("data", data);
                map.put("statusCode", response.code());
                map.put("header", jsonHeaders);
                return new JSONObject(map);
            } catch (Exception e) {
                e.printStackTrace();
                map.put("data", e.getMessage());
                map.put("statusCode", response.code());
                map.put("header", jsonHeaders);
                return new JSONObject(map);
            } finally {
                // The body is closed in every outcome, whether string() read it or it was never
                // read.
                if (responseBody != null) {
                    try {
                        responseBody.close();
                    } catch (Exception e) {
                        // 忽略关闭失败
                    }
                }
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            this.callback.onData((JSONObject) response);
        }
    }
}
