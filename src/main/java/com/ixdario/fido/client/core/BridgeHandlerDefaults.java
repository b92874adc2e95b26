package com.ixdario.fido.client.core;

import java.util.Set;

/**
 * {@link BridgeHandler} 的通用实现
 */
public final class BridgeHandlerDefaults {

    private BridgeHandlerDefaults() {
    }

    /**
     * 所有命名空间下的函数名
     */
    public static Set getAllFunctions(BridgeHandler handler) {
        return handler.getFunctions(null);
    }

    /**
     * 同步调用 method 指定的函数, parameters 为其参数
     */
    public static String dispatch(BridgeHandler handler, String method, String parameters) {
        return handler.invokeSync(method, parameters, false);
    }
}
