package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Converters from JSON text, shared by the bridge functions: {@code Object} gives the parsed JSON
 * tree (or the text itself when it is no JSON), {@code JSONObject} the object (null when it is none),
 * other classes their Gson form.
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
        if (clazz == JSONObject.class) {
            return value -> {
                try {
                    return value == null ? null : (T) new JSONObject(value);
                } catch (JSONException e) {
                    return null;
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

    /** A generic type's Gson form (a TypeToken's type, e.g. a result wrapping a bean). */
    @Nullable
    public <T> Converter<T> getConverter(java.lang.reflect.Type type) {
        return value -> value == null ? null : gson.fromJson(value, type);
    }

    @Nullable
    public <T> Converter<List<T>> getListConverter(Class<T> clazz) {
        return value -> value == null ? null
                : gson.fromJson(value, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
