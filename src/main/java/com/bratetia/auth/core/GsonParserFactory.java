/*
 * Supplies Gson-backed converters: one turns any object into JSON text, and one turns JSON text
 * into an instance of a given reflected type.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

/**
 * <pre>
 * @description: 基于Gson的转换器工厂
 * </pre>
 */
public class GsonParserFactory extends Converter2.ConverterFactory {

    private final Gson gson;

    public static GsonParserFactory createDefault() {
        // Builds Gson twice. The first plain instance is handed to GsonAdapterFactory, and the
        // final instance has the returned factory registered.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        gsonBuilder.serializeNulls();
        TypeAdapterFactory typeAdapterFactory = GsonAdapterFactory.create(gsonBuilder.create());
        gsonBuilder.registerTypeAdapterFactory(typeAdapterFactory);
        Gson gson = gsonBuilder.create();
        return new GsonParserFactory(gson, false);
    }

    private GsonParserFactory(Gson gson, boolean throwException) {
        this.gson = gson;
    }

    private Object parseValue(final Type paramType, String detail) throws Exception {
        return gson.fromJson(detail, paramType);
    }

    @Nullable
    @Override
    public Converter2<Object, String> objectConverter(@Nullable Object value) {
        return new Converter2<Object, String>() {
            @Override
            public String convert(Object value) throws Exception {
                return gson.toJson(value);
            }
        };
    }

    @Nullable
    @Override
    public Converter2<String, ?> typeConverter(@NonNull final Type paramType) {
        // Captures paramType, so every call of this converter deserializes into that same type.
        return new Converter2<String, Object>() {
            @Override
            public Object convert(String detail) throws Exception {
                return parseValue(paramType, detail);
            }
        };
    }

}
