/*
 * Describes one bridge event handler bound to a source host and works out how JavaScript calls
 * reach it. getParamType resolves the handler's generic argument and caches it. threadMode uses
 * that type to find an ExecuteThread annotation by reflection, and invoke uses it to choose a
 * converter for the incoming detail string. Converters come from the supplied factory, or else
 * from the host config registered for sourceHost.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Js方法调用
 */
public final class JsFunctionCall {
    private final String sourceHost;
    private final EventHandler<?> handler;
    private final Converter2.ConverterFactory parserFactory;

    // 调用参数类型
    private Type paramType;

    // 缓存的方法线程类型
    private Integer cachedThread;

    public JsFunctionCall(@NonNull String sourceHost, @NonNull EventHandler handler, @Nullable Converter2.ConverterFactory parserFactory) {
        this.sourceHost = sourceHost;
        this.handler = handler;
        this.parserFactory = parserFactory;
    }

    /**
     * 获取方法线程类型
     */
    public int threadMode() {
        if (cachedThread != null) {
            return cachedThread;
        } else {
            try {
                Type paramType = getParamType();
                if (paramType instanceof ParameterizedType) {
                    paramType = ((ParameterizedType) paramType).getRawType();
                }
                // A type that is not a Class, such as a type variable, falls back to Object, so
                // only methods whose second parameter is Object will match.
                Class<?> paramClass = Object.class;
                if (paramType instanceof Class) {
                    paramClass = (Class<?>) paramType;
                }
                Class<?> jsBridge = handler.getClass();
                for (Method method : jsBridge.getMethods()) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // Matches public methods whose three declared parameter types are supertypes
                    // of BridgeSource, the parameter class and HandlerCallback. The first such
                    // method carrying the annotation wins.
                    if (parameterTypes.length == 3
                            && parameterTypes[0].isAssignableFrom(BridgeSource.class)
                            && parameterTypes[1].isAssignableFrom(paramClass)
                            && parameterTypes[2].isAssignableFrom(HandlerCallback.class)
                    ) {
                        ExecuteThread executeThread = method.getAnnotation(ExecuteThread.class);
                        AuthUtils.logDebug("JSFunctionParser", "obj [" + handler + "] function[" + handler.getEventName() + "] ExecuteThread:" + executeThread);
                        if (executeThread != null) {
                            cachedThread = executeThread.thread();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AuthUtils.logInfo("JSFunctionParser", "获取线程注解异常:" + e.getMessage());
            }
            // Reached when no method matched, none was annotated, or reflection threw. The default
            // 0 is cached so the search is not repeated.
            if (cachedThread == null) {
                cachedThread = 0;
            }
            return cachedThread;
        }
    }

    public Object invoke(String detail) throws Exception {
        Converter2<String, ?> typeParser;
        // A factory given to the constructor takes priority over the host-level converter lookup.
        if (parserFactory != null) {
            typeParser = parserFactory.typeConverter(getParamType());
        } else {
            BridgeConfig hostConfig = HostConfigRegistry.ConfigHolder.getInstance().getHostConfig(sourceHost);
            typeParser = hostConfig.findParamConverter(getParamType());
        }
        if (handler instanceof BaseEventHandler) {
            JSONObject jsonObject;
            // Empty or malformed detail yields an empty object, so once is false, the id, name and
            // action are empty strings, and param and post are null.
            try {
                if (TextUtils.isEmpty(detail)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(detail);
                }
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }
            // Only the exact value 1 counts. For example, "once":"1" is read by optInt as 1, but
            // "once":true gives 0.
            boolean once = jsonObject.optInt("once") == 1;
            String uuid = jsonObject.optString("id");
            String eventName = jsonObject.optString("name");
            String action = jsonObject.optString("action");
            String param = null;
            // An absent key or JSON null leaves param null, which skips conversion. A nested
            // object is read back as its JSON text before being converted.
            if (!jsonObject.isNull("param")) {
                param = jsonObject.optString("param");
            }
            Object post = jsonObject.opt("post");
            Object result = null;
            if (typeParser != null && param != null) {
                result = typeParser.convert(param);
            }
            return new BaseEventHandler.EventParam<>(eventName, action, once, uuid, post, result);
        } else {
            // Non-event handlers receive the raw detail converted directly, or null when no
            // converter was found.
            if (typeParser != null) {
                return typeParser.convert(detail);
            }
        }
        return null;
    }

    public Converter2.ConverterFactory getParserFactory() {
        return parserFactory;
    }

    public EventHandler<?> getHandler() {
        return handler;
    }

    /**
     * 获取参数类型（追溯泛型）
     */
    public Type getParamType() {
        if (paramType == null) {
            Type[] args = null;
            if (handler instanceof BaseEventHandler) {
                args = new TypeResolver(handler).getGenericArgs(BaseEventHandler.class);
            } else {
                args = new TypeResolver(handler).getInterfaceTypeArgs(EventHandler.class);
            }
            // Falls back to Object when the resolver returns nothing or does not return exactly
            // one type argument.
            paramType = Object.class;
            if (args != null) {
                if (args.length == 1) {
                    paramType = args[0];
                }
            }
        }
        return paramType;
    }
}
