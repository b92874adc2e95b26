/*
 * Supplies converters between native values and the strings passed to and from the page.
 * objectConverter first uses the base factory's result, then turns strings, numbers, booleans and
 * org.json values into text. typeConverter picks a parser from text to the requested boxed
 * primitive, org.json type, Object or type variable. Each returns null for a type it does not
 * handle.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TypeConverterFactory extends Converter2.ConverterFactory {

    @Nullable
    @Override
    public Converter2<Object, String> objectConverter(@Nullable Object value) {
        Converter2<Object, String> converter = super.objectConverter(value);
        if (converter != null) return converter;
        // The converter is chosen from this sample value but applied to later objects; the String
        // branch casts without checking them.
        if (value instanceof String) {
            return object -> (String) object;
        } else if (value instanceof Number || value instanceof Boolean) {
            // For example 3.5 becomes "3.5" and true becomes "true"; null stays null.
            return object -> object == null ? null : String.valueOf(object);
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            return object -> object == null ? null : object.toString();
        }
        return null;
    }

    @Nullable
    @Override
    public Converter2<String, ?> typeConverter(@NonNull Type type) {
        if (AssetReader2.isSameType(String.class, type)) {
            return object -> object;
        } else if (AssetReader2.isSameType(Boolean.class, type)) {
            // Boolean.valueOf gives true only for "true" in any case, so "yes" or "1" become
            // false.
            return object -> object == null ? null : Boolean.valueOf(object);
        } else if (AssetReader2.isSameType(Integer.class, type)) {
            // Integer.valueOf throws NumberFormatException for text such as "1.0" or "abc"; the
            // other numeric parsers below fail the same way on text they cannot read.
            return object -> object == null ? null : Integer.valueOf(object);
        } else if (AssetReader2.isSameType(Double.class, type)) {
            return object -> object == null ? null : Double.valueOf(object);
        } else if (AssetReader2.isSameType(Float.class, type)) {
            return object -> object == null ? null : Float.valueOf(object);
        } else if (AssetReader2.isSameType(Long.class, type)) {
            return object -> object == null ? null : Long.valueOf(object);
        } else if (AssetReader2.isSameType(Byte.class, type)) {
            return object -> object == null ? null : Byte.valueOf(object);
        } else if (AssetReader2.isSameType(Short.class, type)) {
            return object -> object == null ? null : Short.valueOf(object);
        } else if (AssetReader2.isSameType(JSONObject.class, type)) {
            return object -> object == null ? null : new JSONObject(object);
        } else if (AssetReader2.isSameType(JSONArray.class, type)) {
            return object -> object == null ? null : new JSONArray(object);
        } else if (AssetReader2.isSameType(Object.class, type) || type instanceof TypeVariable) {
            // Raw handlers take the page's JSON as org.json values: an object gives a JSONObject.
            return object -> object == null ? null : new JSONTokener(object).nextValue();
        }
        return null;
    }
}
