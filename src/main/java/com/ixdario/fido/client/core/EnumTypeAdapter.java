/*
 * Handles every enum class. It serializes a constant to its name and deserializes through
 * Enum.valueOf on the source's string, which throws IllegalArgumentException for an unknown name.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.Type;

public final class EnumTypeAdapter implements ValueDeserializer, ValueSerializer {

    @Override
    public final Object serialize(Object src) {
        return ((Enum<?>) src).name();
    }

    @Override
    public final Object deserialize(Object src, Type typeOfT) {
        return Enum.valueOf((Class) typeOfT, src.toString());
    }

    @Override
    public final boolean canHandle(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }
}
