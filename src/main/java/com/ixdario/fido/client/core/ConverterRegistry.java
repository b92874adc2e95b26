package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Converters from JSON text, shared by the bridge functions: {@code Object} gives the parsed JSON
 * tree (or the text itself when it is no JSON), other classes their Gson form.
 */
public final class ConverterRegistry {
    private static final ConverterRegistry INSTANCE = new ConverterRegistry();

    private final Gson gson = new Gson();

    public static ConverterRegistry getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> Converter<T> getConverter(Class<T> clazz) {
        if (clazz == Object.class) {
            return value -> {
                if (value == null) {
                    return null;
                }
                try {
                    return (T) JsonParser.parseString(value);
                } catch (JsonParseException e) {
                    return (T) value;
                }
            };
        }
        return value -> value == null ? null : gson.fromJson(value, clazz);
    }

    /** Any object to its JSON text (a Gson tree as it is, other objects in their Gson form). */
    @SuppressWarnings("unchecked")
    @Nullable
    public <F, T> Converter2<F, T> getObjectToStringConverter() {
        return value -> value == null ? null : (T) gson.toJson(value);
    }

    @Nullable
    public <T> Converter<List<T>> getListConverter(Class<T> clazz) {
        return value -> value == null ? null
                : gson.fromJson(value, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
