package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Converters for typed arguments (beans, lists) of the app's bridge functions, through Gson.
 */
public final class BridgeConverter {

    private BridgeConverter() {
    }

    @NonNull
    public static ConverterFactory create() {
        return new ConverterFactory(new Gson());
    }

    public static class ConverterFactory extends Converter2.ConverterFactory {
        private final Gson gson;

        public ConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Nullable
        @Override
        public <T> Converter2<String, T> getConverterForType(@NonNull Type type) {
            Converter2<String, T> converter = super.getConverterForType(type);
            if (converter != null) {
                return converter;
            }
            return param -> param == null ? null : gson.fromJson(param, type);
        }

        @Nullable
        @Override
        public <T> Converter2<String, T> getObjectConverter(@NonNull Class<T> clazz) {
            return param -> param == null ? null : gson.fromJson(param, clazz);
        }

        @Nullable
        @Override
        public <T> Converter2<String, List<T>> getListConverter(@NonNull Class<T> clazz) {
            return param -> param == null ? null
                    : gson.fromJson(param, com.google.gson.reflect.TypeToken.getParameterized(List.class, clazz).getType());
        }
    }
}
