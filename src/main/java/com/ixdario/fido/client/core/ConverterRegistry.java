package com.ixdario.fido.client.core;

import com.google.gson.Gson;

/**
 * 按类型取 JSON 转换器
 */
public class ConverterRegistry {
    private static final ConverterRegistry INSTANCE = new ConverterRegistry();
    private final Gson gson = new Gson();

    public static ConverterRegistry getInstance() {
        return INSTANCE;
    }

    /** 把 JSON 文本转成 type 的对象 */
    public <T> Converter2<String, T> getConverter(Class<T> type) {
        return json -> json == null ? null : gson.fromJson(json, type);
    }
}
