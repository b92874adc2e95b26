package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default converters: page arguments to JSONObject / JSONArray, results to JSON text.
 */
public class DefaultConverterFactory extends Converter2.ConverterFactory {

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> Converter2<String, T> getConverterForType(@NonNull Type type) {
        if (type == Object.class) {
            // Untyped functions read their arguments as a JSONObject.
            return param -> (T) (isObjectText(param) ? toJsonObject(param) : param);
        }
        return super.getConverterForType(type);
    }

    @Nullable
    @Override
    public Converter2<String, JSONObject> getJsonObjectConverter() {
        return DefaultConverterFactory::toJsonObject;
    }

    @Nullable
    @Override
    public Converter2<String, JSONArray> getJsonArrayConverter() {
        return param -> {
            try {
                return TextUtils.isEmpty(param) ? new JSONArray() : new JSONArray(param);
            } catch (JSONException e) {
                throw new java.io.IOException(e);
            }
        };
    }

    @Nullable
    @Override
    public Converter2<Object, String> getStringConverter() {
        return value -> {
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            } else if (value instanceof Map) {
                JSONObject json = new JSONObject((Map<?, ?>) value);
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // values org.json cannot take (Gson trees, beans, lists of beans) through Gson, not dropped
                    if (entry.getValue() instanceof Collection || entry.getValue() != null && JSONObject.wrap(entry.getValue()) == null) {
                        try {
                            json.put(String.valueOf(entry.getKey()), new org.json.JSONTokener(new Gson().toJson(entry.getValue())).nextValue());
                        } catch (JSONException e) {
                            throw new java.io.IOException(e);
                        }
                    }
                }
                return json.toString();
            } else if (value instanceof Collection) {
                return new JSONArray((Collection<?>) value).toString();
            }
            return new Gson().toJson(value);
        };
    }

    private static boolean isObjectText(@Nullable String param) {
        return TextUtils.isEmpty(param) || param.trim().startsWith("{");
    }

    private static JSONObject toJsonObject(@Nullable String param) throws java.io.IOException {
        try {
            return TextUtils.isEmpty(param) ? new JSONObject() : new JSONObject(param);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }
}
