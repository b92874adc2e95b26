package com.bratetia.auth.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets Gson read and write org.json JSONObject and JSONArray values as plain JSON, so handlers that
 * take or return them get org.json types rather than Gson's own maps.
 */
public final class GsonAdapterFactory implements TypeAdapterFactory {

    private final Gson gson;

    private GsonAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static TypeAdapterFactory create(Gson gson) {
        return new GsonAdapterFactory(gson);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson current, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (rawType != JSONObject.class && rawType != JSONArray.class) {
            return null;
        }
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    elements.write(out, JsonParser.parseString(value.toString()));
                }
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                JsonElement element = elements.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                try {
                    return rawType == JSONObject.class ? new JSONObject(element.toString()) : new JSONArray(element.toString());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        };
    }
}
