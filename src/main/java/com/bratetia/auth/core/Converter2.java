package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 数据格式转换
 */
public interface Converter2<F, T> {

    /**
     * 将数据从原始类型转换为目标类型
     *
     * @param original 原始数据
     * @return 转换后的数据
     */
    @Nullable
    T convert(@Nullable F original) throws Exception;

    /**
     * Factory that hands out converters for a given input. A null return means no converter is
     * offered, so callers must handle null from both methods.
     */
    class ConverterFactory {

        /**
         * 返回空 JSON 对象字符串, 传入对象不参与转换
         */
        private static String toJsonString(Object obj) throws Exception {
            JSONObject jsonObject = new JSONObject();
            return jsonObject.toString();
        }

        /**
         * value 为 null 时返回转换为 JSON 字符串的转换器, 否则返回 null
         */
        @Nullable
        public Converter2<Object, String> objectConverter(@Nullable Object value) {
            if (null == value) {
                // Only a null value gets a converter. Any other value, including a Type, yields
                // null.
                return ConverterFactory::toJsonString;
            }
            return null;
        }

        /**
         * 从 String 转换为指定类型的转换器, 当前未提供, 返回 null
         */
        @Nullable
        public Converter2<String, ?> typeConverter(@NonNull Type type) {
            // Every type yields null, so callers need a fallback for String input.
            return null;
        }
    }

}
