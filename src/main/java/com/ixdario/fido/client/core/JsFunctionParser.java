/*
 * Turns the JSON argument string of a bridge call into the object its handler expects, and finds
 * the thread the handler asks for. The handler's generic parameter type is resolved once and
 * cached in resolvedType. parseArgs uses that type to pick a converter, and getThread uses it to
 * match the handler's three-argument method. Callback handlers get their converted payload wrapped
 * in a JsCall.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public final class JsFunctionParser {
    @NonNull
    public final ResultTask<?> handler;
    @Nullable
    public final Converter2.ConverterFactory converterFactory;
    @NonNull
    public final String host;
    /**
     * Stays null until getParamType first runs; after that it holds Object.class whenever the type
     * arguments do not resolve to exactly one.
     */
    public Type resolvedType;
    /**
     * Keeps its old value on a later scan that finds no annotation; a null at the end becomes 0.
     */
    public Integer thread;

    @SuppressWarnings("unchecked")
    public Object parseArgs(String jsonArgs) throws Exception {
        Converter2 converter;
        if (this.converterFactory != null) {
            // A converter factory given to this parser wins; otherwise the bridge config of this
            // host supplies the converter.
            converter = this.converterFactory.getConverterForType(getParamType());
        } else {
            converter = BridgeManager.Companion.getInstance().getConfig(this.host).findDefaultParamConverter(getParamType());
        }
        // For callback handlers the string is an envelope, and only its param field is converted;
        // e.g. {"id":"7","action":"tap","once":1} gives callbackId 7, eventName tap, isCallOnce
        // true and a null payload.
        if (handler instanceof JsCallbackHandler) {
            JSONObject paramObject;
            try {
                if (TextUtils.isEmpty(jsonArgs)) {
                    paramObject = new JSONObject();
                } else {
                    paramObject = new JSONObject(jsonArgs);
                }
            } catch (Exception ignored) {
                // 非法参数时使用空对象
                paramObject = new JSONObject();
            }


            // Only the exact value 1 marks a one-shot call; a missing field reads as 0.
            int once = paramObject.optInt("once");
            boolean isCallOnce = (once == 1);
            String callbackId = paramObject.optString("id");
            String eventName = paramObject.optString("action");
            String json = null;
            // A missing or JSON null param leaves json null, so the text "null" is never handed to
            // the converter.
            if (!paramObject.isNull("param")) {
                json = paramObject.optString("param");
            }
            Object extraData = paramObject.opt("post");

            return new JsCallbackHandler.JsCall<>(((JsCallbackHandler<?>) handler).getName(), eventName, isCallOnce, callbackId, extraData, converter != null && json != null ? converter.convert(json) : null);

        } else {
            // The whole raw string is converted here, and the result is null when no converter was
            // found.
            return converter != null ? converter.convert(jsonArgs) : null;
        }
    }

    @SuppressWarnings("unchecked")
    public JsFunctionParser(@NonNull final String host, @NonNull String moduleName, @NonNull final ResultTask<?> handler, @Nullable Converter2.ConverterFactory converterFactory) {
        this.host = host;
        this.handler = handler;
        this.converterFactory = converterFactory;
    }

    public int getThread() {
        try {
            Type t = getParamType();
            // A generic type such as List<String> is reduced to List for isAssignableFrom; any
            // other non-Class type falls back to Object.
            if (t instanceof ParameterizedType) {
                t = ((ParameterizedType) t).getRawType();
            }
            Class<?> paramType = Object.class;
            if (t instanceof Class) {
                paramType = (Class) t;
            }
            ResultTask<?> handler = getHandler();
            Class<? extends ResultTask> aClass = handler.getClass();
            Method[] methods = aClass.getMethods();
            Class<?> bridgeSourceType = BridgeSource.class;
            Class<?> paramsType = paramType;

            // If several public methods match, the last annotated one in getMethods order decides
            // the thread.
            for (Method method : methods) {

                Class<?>[] parameterTypes = method.getParameterTypes();

                // Each slot matches when the declared type equals or is a supertype of the
                // expected one, so an Object payload parameter also matches.
                if (parameterTypes.length == 3 && parameterTypes[0].isAssignableFrom(bridgeSourceType)) {

                    if (parameterTypes[1].isAssignableFrom(paramsType)) {

                        if (parameterTypes[2].isAssignableFrom(BridgeCallback.class)) {
                            ThreadAffinity threadAffinity = method.getAnnotation(ThreadAffinity.class);
                            DebugLog.logDebug("JSFunctionParser", "ExecuteThread:" + threadAffinity);
                            if (threadAffinity != null) {
                                thread = threadAffinity.thread();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logInfo("JSFunctionParser", "获取线程注解异常:" + e.getMessage());

        }
        // Reflection failures end up here too, so callers still get thread 0.
        if (thread == null) {
            thread = 0;
        }
        return thread;
    }

    @Nullable
    public Converter2.ConverterFactory getConverterFactory() {
        return converterFactory;
    }


    @NonNull
    public ResultTask<?> getHandler() {
        return handler;
    }

    public Type getParamType() {
        if (resolvedType == null) {
            Type[] result = null;
            if (handler instanceof JsCallbackHandler) {
                result = new TypeResolver(handler).resolveTypeArguments(JsCallbackHandler.class);
            } else {
                result = new TypeResolver(handler).resolveTypeArguments(BridgeFunction.class);
            }
            // Set before the check so that a failed resolution is cached too and is not retried.
            resolvedType = Object.class;
            if (result != null && result.length == 1) {
                resolvedType = result[0];
            }

        }
        return resolvedType;
    }
}
