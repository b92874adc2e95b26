/*
 * Returns a GsonBuilder that passes JsonObject values straight through, as the parsed tree on read
 * and as itself on write. It also leaves HTML characters unescaped and handles only fields marked
 * with @Expose; the caller still calls create() and may add settings first.
 */
package com.ixdario.android.client.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonObjectAdapter {

    public static GsonBuilder GsonBuilder()
    {
	GsonBuilder gson = new GsonBuilder();
	gson.registerTypeAdapter(JsonObject.class, new JsonDeserializer() {
        @Override
	    public final JsonObject deserialize(JsonElement json, Type typeOfT,
		    JsonDeserializationContext context) throws JsonParseException {
		return (JsonObject) json;
	    }
	});
	gson.registerTypeAdapter(JsonObject.class, new JsonSerializer() {
        @Override
	    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
		return (JsonObject) src;
	    }
	});

	gson.disableHtmlEscaping();
	// Fields without @Expose are skipped on both serialization and deserialization.
	gson.excludeFieldsWithoutExposeAnnotation();
	return gson;

    }
}
