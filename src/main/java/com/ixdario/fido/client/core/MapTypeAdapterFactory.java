/*
 * Gson factory that answers any type whose raw class is Map or a subtype, such as HashMap<String,
 * Object>, with a MapTypeAdapter, and returns null for every other type so Gson consults its next
 * factory.
 */
package com.ixdario.fido.client.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapTypeAdapterFactory implements TypeAdapterFactory {
    public final Gson gson;

    public MapTypeAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    // Map types are handled with the Gson given at construction, not the calling one.
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (Map.class.isAssignableFrom(typeToken.getRawType())) {
            return (TypeAdapter<T>) new MapTypeAdapter(this.gson);
        }
        return null;
    }

    public static TypeAdapterFactory newFactory(Gson gson) {
        return new MapTypeAdapterFactory(gson);
    }
}
