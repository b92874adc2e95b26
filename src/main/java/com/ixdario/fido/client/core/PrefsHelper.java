/*
 * Keeps app settings in a private SharedPreferences file named "hwlink", opened lazily through one
 * cached instance, and keeps typed lists as JSON arrays in a second private file, "prefs_account".
 * Every scalar getter and putter goes through getInstance, and every writer commits with apply, so
 * a change is visible in memory at once and reaches disk later. putObjectList and getObjectList
 * pair on the same key, and both build a Gson with UriTypeAdapter so Uri values travel as plain
 * strings. A missing scalar key yields false, -1 or "" unless an OrDefault variant supplies the
 * fallback.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 本地键值数据存储（"hwlink" 存储），以及 SharedPreferences 中的 JSON 列表存储
 */
public class PrefsHelper {

    /**
     * Filled by the first getInstance call; because it is public, assigning it directly swaps the
     * store that every accessor reads and writes.
     */
    public static SharedPreferences instance;



    /**
     * Writes a Uri as its string form and rebuilds it with Uri.parse, so a Uri inside a stored
     * object becomes a JSON string.
     */
    public static class UriTypeAdapter
            implements JsonSerializer<Uri>, JsonDeserializer<Uri> {

        @Override
        public Uri deserialize(JsonElement jsonElement, Type typeOfT,
                               JsonDeserializationContext context)
                throws JsonParseException {
            return Uri.parse(jsonElement.getAsString());
        }

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    // 传入 value 时删除以 value 为键的数据，否则清空全部数据
    public static void removeOrClear(Context context, String key, String value) {
        SharedPreferences.Editor editor = getInstance().edit();
        if(value != null) {
            editor.remove(value);
        } else  {
            // Clearing wipes the whole "hwlink" file but leaves the list data in "prefs_account"
            // untouched.
            editor.clear();
        }
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getInstance().getBoolean(key, defaultValue);
    }

    /**
     * Synchronized so that concurrent first calls open the file only once; the first call takes
     * its context from DGHWLinkManager.instance, so that manager must already hold a context.
     */
    public static synchronized SharedPreferences getInstance() {
        if (instance == null) {
            instance = DGHWLinkManager.instance.getContext().getSharedPreferences("hwlink", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * -1.0f marks a missing key, so a stored -1.0f cannot be told apart from absence; getInt and
     * getLong follow the same rule with -1.
     */
    public static float getFloat(Context context, String key) {
        return getInstance().getFloat(key, -1.0f);
    }

    public static int getInt(Context context, String key) {
        return getInstance().getInt(key, -1);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return getInstance().getInt(key, defaultValue);
    }

    /**
     * Writes the list under key in "prefs_account" and returns true only when the JSON array was
     * actually put.
     */
    public static <T> boolean putObjectList(
            Context context, String key, LinkedList<T> objectList) {
        boolean stored = false;

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "prefs_account", Context.MODE_PRIVATE).edit();
        JsonArray array = new JsonArray();

        // An empty list is written as "[]" and reports false, since stored is still unset at this
        // point.
        if (objectList.size() <= 0) {
            editor.putString(key, array.toString());
            editor.apply();
            return stored;
        }

        // The first element's class picks the encoding for every element. For example, a list of
        // "a" then 3 takes the String branch; the cast of 3 throws ClassCastException, and the
        // catch skips putString, so the key keeps its old value and the method returns false. A
        // null first element throws here, before the try, and reaches the caller.
        String objectClassName = objectList.get(0).getClass().getSimpleName();

        try {
            switch (objectClassName) {
                case "Boolean":
                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add((Boolean) objectList.get(i));
                    }
                    break;
                case "Float":
                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add((Float) objectList.get(i));
                    }
                    break;
                case "Long":
                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add((Long) objectList.get(i));
                    }
                    break;
                case "String":
                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add((String) objectList.get(i));
                    }
                    break;
                case "Integer":
                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add((Integer) objectList.get(i));
                    }
                    break;
                // This branch covers any other type, such as Double or a user class, and Uri
                // fields inside those objects go through UriTypeAdapter.
                default:
                    final Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                            .create();

                    for (int i = 0; i < objectList.size(); ++i) {
                        array.add(gson.toJsonTree(objectList.get(i)));
                    }
                    break;
            }
            editor.putString(key, array.toString());
            stored = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply runs on both the success path and the failure path; after a failure the editor
        // holds no change for this key.
        editor.apply();
        return stored;
    }

    /**
     * Decodes each element into cls with the same Uri-aware Gson, and the caller must name the
     * element type because the list itself carries none at runtime.
     */
    public static <T> LinkedList<T> getObjectList(
            Context context, String key, Class<T> cls) {
        LinkedList<T> objectList = new LinkedList<>();

        String json = context.getSharedPreferences(
                "prefs_account", Context.MODE_PRIVATE).getString(key, "");

        if (!json.equals("") && json.length() > 0) {
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                    .create();

            // Stored text that is not a JSON array makes getAsJsonArray throw, and nothing here
            // catches it; [1,2] read with Integer.class yields 1 and 2.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                objectList.add(gson.fromJson(element, cls));
            }
        }
        return objectList;
    }


    public static long getLong(Context context, String key) {
        return getInstance().getLong(key, -1L);
    }

    public static String getString(Context context, String key) {
        return getInstance().getString(key, "");
    }

    public static String getStringSimple(String key) {
        return getInstance().getString(key, "");
    }

    /**
     * Unlike getString and getStringSimple, this returns the caller's value for a missing key, and
     * that value may be null.
     */
    public static String getStringOrDefault(String key, String value) {
        return getInstance().getString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putStringSimple(String key, String value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(String key) {
        getInstance().edit().remove(key).apply();
    }
}
