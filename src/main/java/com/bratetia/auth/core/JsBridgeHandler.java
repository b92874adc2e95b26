/*
 * Dispatches calls from a web page's JS bridge to registered Java functions and returns the
 * outcome as JSON. invokeAsync looks up the function and runs it on the main thread, a cached pool
 * or this instance's serial queue, according to its threadMode. A JsCallback then turns the
 * handler's result into a window.<object>.__callback(...) script and passes it to the
 * StringCallback2. invokeSync strips the bridge prefix from the call id, runs the handler on the
 * calling thread and returns the JSON directly. Both paths build the same res/data envelope
 * through JsCallback.buildResponseJson.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Java 与 JS 桥接调用的核心处理器：
 * 根据函数名查找并执行注册函数
 */
public final class JsBridgeHandler implements SessionMarker {
    private final BridgeSource source;
    /**
     * Taken from the config's bridgeCallName; invokeSync treats an invocation id as a bridge call
     * only when it starts with this.
     */
    private final String bridgePrefix;
    private final String bridgeObjectName;
    /**
     * Receives finished reply scripts through onComplete; each JsCallback holds it only weakly.
     */
    private final StringCallback2 webView;

    private final HostFunctionRegistry functionRegistry;
    /**
     * Created on the first serial-mode call and then shared by all later serial-mode calls of this
     * handler.
     */
    private SerialExecutor queue;

    public JsBridgeHandler(BridgeSource source, StringCallback2 webView) {
        // Prefix and object name are copied once here, so later changes to the config do not reach
        // this handler.
        BridgeConfig config = HostConfigRegistry.getInstance().getHostConfig(source);
        this.source = source;
        this.webView = webView;
        this.bridgePrefix = config.bridgeCallName;
        this.bridgeObjectName = config.bridgeObjectName;
        this.functionRegistry = HostFunctionRegistry.getOrCreate(source);
        HostConfigRegistry.getInstance().getHostConfig(source.sourceHost());

    }

    /**
     * Walks to the innermost cause and prints only its trace, so a wrapped exception reports the
     * root failure.
     */
    private String stackTraceOf(Throwable throwable) {
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    /**
     * 异步模式：执行函数调用，将参数从 JSON 转成 Java 对象，再交给处理器，并将结果反馈给 JS 侧。
     */
    public void invokeAsync(@NonNull String functionName, @Nullable String callId, @Nullable String rawParams) {
        JsFunctionCall method = functionRegistry.getFunction(functionName);
        EventHandler handler = method == null ? null : method.getHandler();
        Converter2.ConverterFactory parser = method == null ? null : method.getParserFactory();

        // 创建异步回调对象（最终会触发 JS 侧 callback）
        JsCallback callback = new JsCallback(source.sourceHost(), callId, bridgeObjectName, webView, parser);
        // 检查函数是否存在
        if (handler == null) {
            // The reply goes through the callback built above, so the JS side still gets an answer
            // for its callId; nothing is scheduled.
            String tip = "sync function [" + functionName + "] not found";
            callback.onError(DGAuthCode.FUNCTION_NOT_EXISTS.code, tip);
            return;
        }

        Runnable work = () -> runInvocation(method, rawParams, functionName, callback, handler);

        // threadMode 1 selects the serial queue and 2 the cached pool; any other value takes the
        // main-thread branch.
        switch (method.threadMode()) {
            default:// 主线程
                // On the main looper the work runs inline and finishes before invokeAsync returns;
                // otherwise it is posted.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    work.run();
                } else {
                    MainThreadExecutor.getInstance().execute(work);
                }
                break;
            case 2: // 后台线程
                CachedThreadExecutor.getInstance().execute(work);

                break;
            case 1: // 串行线程
                if (queue == null) {
                    queue = new SerialExecutor();
                }
                // Attached before execute so the callback can call scheduleNext on this queue when
                // it replies.
                callback.attachQueue(queue);
                queue.execute(work);
                break;
        }
    }

    /**
     * Parses the raw parameter with the function's own invoke, then hands the result and the
     * callback to the handler. Any exception from either step becomes an INNER_ERROR reply
     * carrying the root cause's trace.
     */
    private void runInvocation(JsFunctionCall call, String rawParams, String functionName, JsCallback callback, EventHandler handler) {
        try {
            Object payload = call.invoke(rawParams);
            // A null parse result gives "param is empty" when rawParams is null or empty, and
            // "parse param failed" otherwise; both use INVALID_PARAMETER_TYPE.
            if (payload == null) {
                String msg = TextUtils.isEmpty(rawParams) ?
                        "function [" + functionName + "] param is empty" :
                        "function [" + functionName + "] parse param failed";
                callback.onError(DGAuthCode.INVALID_PARAMETER_TYPE.code, msg);
                return;
            }
            // The handler replies through the callback itself; nothing is sent from here on
            // success.
            handler.handleWithCallback(source, payload, callback);
        } catch (Exception e) {
            String error = "function [" + functionName + "] invoke error:" + stackTraceOf(e);
            callback.onError(DGAuthCode.INNER_ERROR.code, error);
        }

    }

    /**
     * Turns one call's result into a JSON envelope and, for async calls, a script that calls
     * window.<objectName>.__callback with the callbackId. It holds the target and the queue
     * weakly.
     */
    public static class JsCallback implements HandlerCallback {
        /**
         * Set only by attachQueue in serial mode; it stays null for main-thread, pooled and sync
         * calls.
         */
        @Nullable
        private WeakReference<SerialExecutor> queueRef;

        private final String objectName;
        private final String host;
        private final String callbackId;
        private final WeakReference<StringCallback2> webViewRef;
        /**
         * Per-function converter factory, tried first for data that is not plain JSON; null when
         * the function was not found.
         */
        private final Converter2.ConverterFactory serializer;

        private JsCallback(String host, String callbackId, String objectName, StringCallback2 webView, Converter2.ConverterFactory serializer) {
            this.host = host;
            this.callbackId = callbackId;
            webViewRef = new WeakReference<>(webView);
            this.objectName = objectName;
            this.serializer = serializer;
        }

        @Override
        public void onSuccess() {
            onData(null);
        }

        @Override
        public void onError(int code, @Nullable String message) {
            onRawResult(false, code, message, null);
        }

        @Override
        public void onErrorWithData(int code, @Nullable String message, @Nullable Object data) {
            onRawResult(false, code, message, data);
        }

        @Override
        public void onResult(@Nullable Result2 result) {
            onRawResult(result.isSuccess(), result.getCode(), result.getMsg(), result.getData());
        }

        public void attachQueue(SerialExecutor queue) {
            queueRef = new WeakReference<>(queue);
        }

        @Override
        public void onData(@Nullable Object data) {
            onRawResult(true, DGAuthCode.SUCCESS.code, "success", data);
        }

        /**
         * Formats the script, hands it to the StringCallback2, then calls scheduleNext on the
         * attached queue. If the target was collected, no script is sent, but scheduleNext is
         * still called.
         */
        @Override
        public void onRawResult(boolean success, int code, @Nullable String message, @Nullable Object data) {
            String json;
            StringCallback2 ref = webViewRef.get();
            if (ref == null) {
                if (queueRef != null) {
                    SerialExecutor executor = queueRef.get();
                    if (executor != null) {
                        executor.scheduleNext();
                    }
                }
                return;
            }
            json = buildResponseJson(success, code, message, data);
            // Example: objectName B, callbackId 7 and json {"res":"1","data":{}} give if(window.B)
            // {window.B.__callback('7', {"res":"1","data":{}});}. A null json is inserted as the
            // text null.
            String reply = String.format(
                    "if(window.%s) {" +
                            "window.%s.__callback('%s', %s);" +
                            "}",
                    objectName, objectName, callbackId, json
            );
            ref.onComplete(reply);
            if (queueRef != null) {
                SerialExecutor executor = queueRef.get();
                if (executor != null) {
                    executor.scheduleNext();
                }
            }
        }

        public String buildResponse(Result2 result) {
            return buildResponseJson(result.isSuccess(), result.getCode(), result.getMsg(), result.getData());
        }

        /**
         * Null data becomes {}. JSON values, String, Number, Boolean and Character pass through
         * unchanged. Other objects are converted to a string, which is parsed as an object or an
         * array.
         */
        private String buildResponseJson(boolean success, int code, @Nullable String message, @Nullable Object data) {
            Object normalizedData = null;

            try {
                if (data == null) {
                    normalizedData = new JSONObject();
                } else if (data instanceof JSONObject || data instanceof JSONArray) {
                    normalizedData = data;
                } else if (
                        data instanceof String ||
                                data instanceof Number ||
                                data instanceof Boolean ||
                                data instanceof Character
                ) {
                    normalizedData = data;
                } else {
                    // The function's serializer is tried first; if it is absent or has no
                    // converter for this data, the host config's value converter is used.
                    Converter2<?, String> encoder;
                    if (serializer != null) {
                        encoder = serializer.objectConverter(data);
                    } else {
                        encoder = null;
                    }
                    if (encoder == null) {
                        encoder = HostConfigRegistry.ConfigHolder.getInstance().getHostConfig(host).findValueConverter(data);
                    }
                    String encodedData = ((Converter2<Object, String>) encoder).convert(data);
                    // Output not starting with { or [ leaves normalizedData null, so the original
                    // object is stored below.
                    if (encodedData != null && encodedData.startsWith("{")) {
                        normalizedData = new JSONObject(encodedData);
                    } else if (encodedData != null && encodedData.startsWith("[")) {
                        normalizedData = new JSONArray(encodedData);
                    }
                }
            } catch (Exception ex) {
                // Conversion failures are only logged; the envelope is still built from whatever
                // normalizedData holds.
                AuthUtils.logInfo("", ex.getMessage());
            }
            JSONObject result = new JSONObject();
            try {
                // msg is added only on failure and errCode only for a non-zero code, and neither
                // overwrites an existing key. A JSONObject passed in as data is changed in place.
                // Example: onError(5, "bad") gives data {"msg":"bad","errCode":5}.
                if (normalizedData instanceof JSONObject) {
                    JSONObject newObj = (JSONObject) normalizedData;
                    if (!newObj.has("msg") && !success) {
                        newObj.put("msg", message);
                    }
                    if (!newObj.has("errCode") && code != 0) {
                        newObj.put("errCode", code);
                    }
                }
                result.put("res", success ? "1" : "0");
                result.put("data", normalizedData != null ? normalizedData : data);
                return result.toString();
            } catch (Exception e) {
                AuthUtils.logInfo("", e.getMessage());
                // onRawResult then formats this null as the text null.
                return null;
            }
        }
    }

    @Nullable
    public StringCallback2 getWebView() {
        return webView;
    }

    /**
     * Resolves the function from invocationId, runs its handler on the calling thread regardless
     * of threadMode, and returns the envelope. Returns null if the id lacks bridgePrefix or names
     * no function after it.
     */
    @Nullable
    public String invokeSync(@NonNull String invocationId, @Nullable String rawPayload) {
        String functionName = null;
        String param = rawPayload;
        String json = null;
        if (invocationId.startsWith(bridgePrefix)) {
            // Example: with prefix bridge_, the id bridge_getUser gives getUser; an id equal to
            // the prefix leaves an empty name and returns null.
            functionName = invocationId.substring(bridgePrefix.length());
            JSONObject rawParams;
            try {
                // If the payload is a JSON object with a param key, that value's string form is
                // used; otherwise the raw payload is passed on unchanged.
                rawParams = new JSONObject(rawPayload);
                if (rawParams.has("param")) {
                    param = rawParams.optString("param");
                }
            } catch (Exception ignore) {
            }
        }
        if (!TextUtils.isEmpty(functionName)) {
            JsFunctionCall invoker = functionRegistry.getFunction(functionName);
            EventHandler handler = invoker == null ? null : invoker.getHandler();
            Converter2.ConverterFactory parser = invoker == null ? null : invoker.getParserFactory();
            // No callbackId: this callback is used only for buildResponse and never sends a
            // script.
            JsCallback callback = new JsCallback(source.sourceHost(), null, bridgeObjectName, webView, parser);
            Result2 response;
            if (handler == null) {
                response = Result2.failure(DGAuthCode.FUNCTION_NOT_EXISTS.code, "sync function [" + functionName + "] not found");
            } else {
                try {
                    Object payload = invoker.invoke(param);
                    if (payload == null) {
                        String msg = TextUtils.isEmpty(param) ? "function [" + functionName + "] param is empty" : "function [" + functionName + "] parse param failed";
                        response = Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, msg);
                    } else {
                        response = handler.handle(source, payload);
                    }
                    // A null result from handle is reported as FUNCTION_NOT_EXISTS, meaning
                    // unsupported for sync calls.
                    if (response == null) {
                        response = Result2.failure(DGAuthCode.FUNCTION_NOT_EXISTS.code, "function [" + functionName + "] unsupported sync invoke");
                    }
                } catch (Exception e) {
                    String error = "sync function [" + invocationId + "] invoke error:" + stackTraceOf(e);
                    response = Result2.failure(DGAuthCode.INNER_ERROR.code, error);
                }
            }

            json = callback.buildResponse(response);
        }
        return json;
    }
}
