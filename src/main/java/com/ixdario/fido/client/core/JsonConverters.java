/*
 * Turns a value or text into an object of a requested type by asking a fixed, ordered list of
 * adapters. fromString first trims the text and wraps bracketed or braced text in dedicated
 * objects, then runs the same lookup.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonConverters {

    public static List<ValueDeserializer> converters;

    static {
        // Order matters here. fromValue tries the adapters in this order, so an earlier adapter
        // that accepts a class shadows later ones, and BeanTypeAdapter is tried last.
        converters = new ArrayList<>();
        converters.add(new SimpleTypeAdapter());
        converters.add(new EnumTypeAdapter());
        converters.add(new CollectionTypeAdapter());
        converters.add(new MapTypeAdapter());
        converters.add(new DateTypeAdapter());
        converters.add(new ArrayTypeAdapter());
        converters.add(new JsonObjectTypeAdapter());
        converters.add(new BeanTypeAdapter());
    }

    @Nullable
    public static final <T> T fromValue(Object value, Type clazz) {
        for (ValueDeserializer converter : converters) {
            if (converter.canHandle(TypeUtils.getRawClass(clazz))) {
                Object o = converter.deserialize(value, clazz);
                // A null result does not end the search; the next accepting adapter is tried. Null
                // comes back only when no adapter produces a value.
                if (o != null) {
                    return (T) o;
                }
            }
        }
        return null;
    }

    @Nullable
    public static final Object fromString(String value, Type clazz) {
        if (value == null || value.length() == 0) {
            return null;
        }
        // A string of only spaces passes the empty check above, trims to empty and reaches
        // fromValue as an empty string.
        value = value.trim();
        if (value.startsWith("[") && value.endsWith("]")) {
            return fromValue(new org.json.alipay.a_2(value), clazz);
        }
        if (value.startsWith("{") && value.endsWith("}")) {
            return fromValue(new org.json.alipay.b(value), clazz);
        }
        return fromValue(value, clazz);
    }

}
