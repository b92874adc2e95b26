package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The app's JSON converters: turns a JSON string into an object of the asked type.
 * Numbers read as plain objects keep their written form ("1" stays 1, not 1.0).
 */
public final class ConverterRegistry {

    private static final ConverterRegistry INSTANCE = new ConverterRegistry();

    private final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .create();

    private ConverterRegistry() {
    }

    public static ConverterRegistry getInstance() {
        return INSTANCE;
    }

    @Nullable
    public <T> Converter2<String, T> getConverter(@NonNull Class<T> clazz) {
        return getConverter((Type) clazz);
    }

    @Nullable
    public <T> Converter2<String, T> getConverter(@NonNull Type type) {
        return value -> {
            try {
                return gson.fromJson(value, type);
            } catch (JsonParseException e) {
                throw new IOException(e);
            }
        };
    }
}
