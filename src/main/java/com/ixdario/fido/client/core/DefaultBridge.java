/*
 * Routes calls from a web page to native handlers, found by method name in a per-host store, and
 * returns the results to the page as JSON. invokeSync runs the handler at once and returns the
 * response string; JS prompts reach it through handlePrompt. invoke runs the handler on the main
 * thread, on a background executor or on a serial queue, chosen by the parser's thread code, and
 * the handler answers later through a JsCallback. JsCallback builds the {res, data} envelope, runs
 * the page's __callback script and releases the serial queue's slot. callJs fires page events
 * through __fire.
 */
package com.ixdario.fido.client.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Set;

import org.json.JSONObject;

/**
 * {@link BridgeHandler} 默认实现
 */
public final class DefaultBridge implements BridgeHandler {

    public static final String TAG = "d";

    public final PermissionStore functionStore;

    public final BridgeContext webView;

    /**
     * Created on the first call with thread code 1 and shared by every later serial call of this
     * bridge.
     */
    public SerialTaskQueue syncHandler;

    public final EventHostContext host;

    public final  String namespace;

    public final  String bridgeName;



    /**
     * Namespace and bridge name come from the host's bridge config. The function store is looked up
     * per host.
     */
    public DefaultBridge(EventHostContext host, BridgeContext webView) {

        // The config is read only once, so namespace and bridgeName keep the values they had at
        // construction.
        BridgeConfig bridgeConfig = BridgeManager.getInstance().getConfig(host);
        this.host        = host;
        this.webView     = webView;
        this.namespace   = bridgeConfig.callName;
        this.bridgeName  = bridgeConfig.bridgeAlias;
        this.functionStore= PermissionStore.of(host);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    @Nullable
    public BridgeContext getBridgeContext() {
        return webView;
    }

    @Override
    public String invokeSync(@NonNull String method, @Nullable String parameters, boolean whole) {
        // With whole set, method is the full prompt message. The namespace prefix is cut off, and
        // if parameters parse as a JSON object with a "param" key, they are replaced by that key's
        // string value. For example, with a namespace "app:", the method "app:info" is looked up
        // as "info". If parsing fails, parameters stay as they were.
        if (whole) {
            if (method.startsWith(namespace)) {
                method = method.substring(namespace.length());
                if (parameters != null) {
                    try {
                        JSONObject parameter = new JSONObject(parameters);
                        if (parameter.has("param")) {
                            parameters = parameter.optString("param");
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        JsFunctionParser parser = this.functionStore.getFunction(method);
        ResultTask function = (parser == null) ? null : parser.getHandler();
        Converter2.ConverterFactory converterFactory = parser != null ? parser.getConverterFactory() : null;

        // A null callback id is acceptable here because fromResult only builds the response string
        // and never calls the page.
        JsCallback callback = new JsCallback(host.sourceHost(), null, bridgeName, webView, converterFactory);

        // A missing parser and a parser without a handler both count as not found. Error codes: -1
        // means not found or no sync support, -2 means empty arguments, -3 means an exception,
        // with its message appended.
        if (function == null) { // Not found
            return callback.fromResult(BridgeResult.failure(-1, "sync function [" + method + "] not found"));
        }

        try {
            Object parsedArgs = parser.parseArgs(parameters);
            if (parsedArgs == null) {
                return callback.fromResult(BridgeResult.failure(-2, "function [" + method + "] params is empty"));
            }

            // A null result means the handler gives no synchronous result, which is reported as
            // -1.
            BridgeResult result = function.createResult(host, parsedArgs);
            if (result == null) { // 不支持
                return callback.fromResult(BridgeResult.failure(-1, "function [" + method + "] unsupported sync invoke"));
            }

            return callback.fromResult(result);
        } catch (Exception e) {
            return callback.fromResult(BridgeResult.failure(-3, "sync function [" + method + "] invoke error:" + e.getMessage()));
        }
    }

    @Override
    public Set getAllFunctions() {
        return BridgeHandlerDefaults.getAllFunctions(this);
    }

    @Override@NonNull
    public Set<String> getFunctions(@Nullable String namespace) {
        return functionStore.getFunctionNames(null);
    }

    @Override
    public void invoke(@NonNull String method, @Nullable String callbackId, @Nullable String parameters) {
        // Unlike invokeSync, the method name is used as given, with no namespace stripping.
        JsFunctionParser parser = functionStore.getFunction(method);
        ResultTask function = (parser == null) ? null : parser.getHandler();
        Converter2.ConverterFactory converterFactory = parser != null ? parser.getConverterFactory() : null;

        JsCallback callback = new JsCallback(host.sourceHost(), callbackId, bridgeName, webView, converterFactory);
        // A not-found error is reported at once on the calling thread, before anything is queued.
        if (function == null) { // Not found
            callback.onFail(-1, "function [" + method + "] not found");
            return;
        }

        // Argument parsing happens inside the runnable, so it runs on whichever thread the switch
        // below chooses.
        Runnable r = () -> invokeFunction(parser, parameters, callback, method, function);

        // Any thread code other than 1 or 2 falls through to the main thread.
        switch (parser.getThread()) {
            case 1:
                // Serial queue: the next task starts once the callback is delivered.
                if (syncHandler == null) {
                    syncHandler = new SerialTaskQueue();
                }
                // Without this registration, deliver and finishSync have no queue to notify, and
                // later serial tasks keep waiting.
                callback.setSyncHandler(syncHandler);

                syncHandler.enqueue(r);
                break;
            case 2:
                // Background thread.
                BackgroundExecutor.getInstance().execute(r);
                break;
            default:
                // Main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    r.run();
                } else {
                    HandlerUtil.post(r);
                }
                break;
        }
    }

    public final void invokeFunction(JsFunctionParser parser, String parameters,
                                JsCallback callback, String method,
                                ResultTask function) {
        // Parse failures and exceptions call finishSync after onFail. On the normal path the queue
        // is released only through the callback, once the handler completes it.
        try {
            Object parsedArgs = parser.parseArgs(parameters);
            // Empty parsed arguments give -3 here, while invokeSync reports the same case as -2.
            if (parsedArgs == null) {
                callback.onFail(-3, "function [" + method + "] params is empty");
                JsCallback.finishSync(callback);
                return;
            }

            function.execute(host, parsedArgs, callback);
        } catch (Exception e) {
            // Walks to the deepest cause. For example, a RuntimeException wrapping an IOException
            // reports the IOException's stack trace.
            Throwable root = e;
            while (root.getCause() != null) {
                root = root.getCause();
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            root.printStackTrace(pw);

            // The whole stack trace text goes into the message that is sent to the page.
            callback.onFail(-3, "function [" + method + "] invoke error:" + sw.toString());

            // Notify error.
            ValueCallback<Throwable> errorListener = BridgeManager.Companion.getInstance().getConfig(host.sourceHost()).errorHandler;
            // The error listener gets the original exception e, not the root cause.
            if (errorListener != null) {
                errorListener.onResult(e);
            }

            JsCallback.finishSync(callback);
        }
    }

    @Override
    public String dispatch(String method, String parameters) {
        return BridgeHandlerDefaults.dispatch(this, method, parameters);
    }

    @NonNull
    @Override
    public Collection<ResultTask<?>> getHandlers() {
        return functionStore.getHandlers();
    }

    /**
     * A prompt whose message starts with the call name is a sync call of the page.
     */
    @Nullable
    @Override
    public String handlePrompt(@NonNull String message, @Nullable String defaultValue) {
        if (!message.startsWith(namespace)) {
            return null;
        }
        return invokeSync(message, defaultValue, true);
    }

    /**
     * Fires {@code action} in the page; a callback id goes along as "cbk" for the page's reply.
     */
    @Override
    public void callJs(@NonNull String action, @Nullable String callbackId, @Nullable String data) {
        // Null data is sent as an empty object. For data {"a":1} and callback id "7", the page
        // gets {"a":1,"cbk":"7"}. Data that is not a JSON object is sent unchanged, without cbk.
        String json = data == null ? "{}" : data;
        if (callbackId != null) {
            try {
                json = new JSONObject(json).put("cbk", callbackId).toString();
            } catch (Exception ignored) {
            }
        }
        // The window check means a page without the bridge object ignores the call. The action is
        // quoted as a JS string literal, while json is inserted as raw script text.
        webView.evaluateScript(String.format("if(window.%s) {window.%s.__fire(%s, %s);}",
                bridgeName, bridgeName, JSONObject.quote(action), json));
    }

    /**
     * Carries what one call needs to answer the page: the callback id, the bridge object name, an
     * optional converter factory and an optional serial queue. The web context and the queue are
     * held through weak references, so a pending callback does not keep them alive.
     */
    public static class JsCallback implements BridgeCallback {

        public final String callbackId;

        public final String bridgeName;

        public final WeakReference<BridgeContext> webViewRef;

        public final Converter2.ConverterFactory converter;

        public WeakReference<SerialTaskQueue> syncHandlerRef;

        public final String host;

        public JsCallback(String host, String callbackId, String bridgeName,
                   BridgeContext webView, Converter2.ConverterFactory converter) {
            this.host = host;
            this.callbackId = callbackId;
            this.webViewRef = new WeakReference<>(webView);
            this.bridgeName = bridgeName;
            this.converter = converter;
        }

        /**
         * Releases the serial queue's slot without sending anything to the page. It does nothing
         * when no queue was set or the queue has been collected.
         */
        public static void finishSync(JsCallback callback) {
            if (callback.syncHandlerRef != null) {
                SerialTaskQueue handler = callback.syncHandlerRef.get();
                if (handler != null) {
                    handler.onTaskFinished();
                }
            }
        }

        @Override
        public void complete(int code, String msg, Object data) {
            ResponseHelper.failWithData(this, code, msg, data);
        }

        @Override
        public void completeWith(BridgeResult bridgeResult) {
            ResponseHelper.handleResponse(this, bridgeResult);
        }

        public String fromResult(BridgeResult res) {
            return buildResponse(res.isSuccess(), res.getCode(), res.getMessage(), res.getData());
        }

        public void setSyncHandler(SerialTaskQueue handler) {
            syncHandlerRef = new WeakReference<>(handler);
        }

        @Override
        public void deliver(boolean success, int status, @Nullable String msg, @Nullable Object data) {
            // When the web context has been collected, the method returns here, and the queue
            // notification below is skipped as well.
            BridgeContext webView = webViewRef.get();
            if (webView == null) {
                return;
            }

            String responseStr = buildResponse(success, status, msg, data);

            // Callback to JS.
            String callbackCode = String.format(
                    "if(window.%s) {window.%s.__callback(%s, %s);}",
                    bridgeName, bridgeName, JSONObject.quote(String.valueOf(callbackId)), responseStr);
            // String.valueOf turns a null callback id into the quoted text "null" in the script
            // built above.
            webView.evaluateScript(callbackCode);

            // Finish sync callback.
            if (syncHandlerRef != null) {
                final SerialTaskQueue syncHandler = syncHandlerRef.get();
                if (syncHandler != null) {
                    syncHandler.onTaskFinished();
                }
            }
        }

        /**
         * Strings, numbers and booleans go into "data" as they are, and null becomes an empty
         * object. Other data is turned into a string by the call's converter, or by the host
         * config's default JSON converter, and parsed back into a JSONObject. If that conversion
         * fails or yields null, the raw object is put instead. The method returns null if building
         * the envelope throws.
         */
        public final String buildResponse(boolean success, int status, @Nullable String msg, @Nullable Object data) {
            String resultStr = null;
            JSONObject result = null;
            if (data == null) {
                result = new JSONObject();
            } else if (data instanceof String || data instanceof Number || data instanceof Boolean) {
                // Plain values are sent as they are.
            } else {
                try {
                    Converter2<Object, String> toStringConverter = converter == null ? null : converter.getStringConverter();
                    if (toStringConverter == null) {
                        toStringConverter = BridgeManager.Companion.getInstance().getConfig(host).findDefaultJsonConverter(data);
                    }
                    resultStr = toStringConverter.convert(data);
                    result = resultStr == null ? null : new JSONObject(resultStr);
                } catch (Exception e) {
                    DebugLog.logInfo(TAG, e.getMessage());
                }
            }

            JSONObject response = new JSONObject();
            try {
                // When data is an object, msg is added only on failure and errCode only for a
                // nonzero status, and each is added only if not already present. For a failure
                // with status 5, msg "x" and null data, the result is
                // {"res":"0","data":{"msg":"x","errCode":5}}.
                if (result != null) {
                    // If `data` is not null and is an object,
                    // and it has `msg` and `errCode` fields in JS, then we don't set them.
                    if (!result.has("msg") && !success) {
                        result.put("msg", msg);
                    }
                    if (!result.has("errCode") && status != 0) {
                        result.put("errCode", status);
                    }
                }

                response.put("res", success ? "1" : "0");
                response.put("data", result != null ? result : data);
            } catch (Exception e) {
                DebugLog.logInfo(TAG, e.getMessage());
                return null;
            }
            return response.toString();
        }

        @Override
        public void onFail(int code, String message) {
            ResponseHelper.fail(this, code, message);
        }

        @Override
        public void onSuccess() {
            ResponseHelper.succeed(this);
        }

        @Override
        public void onSuccess(Object data) {
            ResponseHelper.succeedWithData(this, data);
        }
    }
}
