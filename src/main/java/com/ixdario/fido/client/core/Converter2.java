/*
 * Declares a one-way converter from F to T that may throw IOException, and an abstract factory
 * whose getters return null until a subclass overrides them. getConverterForType chooses the JSON
 * object or JSON array converter by searching the type's text for the class name. It returns null
 * for any other type.
 */
package com.ixdario.fido.client.core;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Converter2 <F,T>{

    @Nullable
    T convert(@Nullable F param) throws IOException;

    public abstract class ConverterFactory {

        @Nullable
        public <T> Converter2<String, T> getConverterForType(@NonNull Type type) {
            final String typeStr;
            // Type.getTypeName is available on Android only from API 28; older versions fall back
            // to toString, which adds a class prefix for a Class but still contains the full name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeStr = type.getTypeName();
            } else {
                typeStr = type.toString();
            }

            // This is a substring test, so parameterized types match as well:
            // List<org.json.JSONObject> gets the object converter. JSONObject is tested first, so
            // a type that names both classes also gets the object converter.
            if (typeStr.contains(JSONObject.class.getName())
                    || typeStr.contains(JSONObject.class.toString())
                    || typeStr.contains("org.json.JSONObject")) {
                return (Converter2<String, T>) getJsonObjectConverter();
            } else if (typeStr.contains(JSONArray.class.getName()) ||
                    typeStr.contains(JSONArray.class.toString()) ||
                    typeStr.contains("org.json.JSONArray")) {
                return (Converter2<String, T>) getJsonArrayConverter();
            } else {
                return null;
            }
        }

        @Nullable
        public <T> Converter2<String, T> getObjectConverter(@NonNull Class<T> clazz) {
            return null;
        }

        @Nullable
        public Converter2<String, JSONArray> getJsonArrayConverter() {
            return null;
        }

        @Nullable
        public Converter2<String, JSONObject> getJsonObjectConverter() {
            return null;
        }

        @Nullable
        public Converter2<Object, String> getStringConverter() {
            return null;
        }

        @Nullable
        public <T> Converter2<String, List<T>> getListConverter(@NonNull Class<T> clazz) {
            return null;
        }
    }
}
