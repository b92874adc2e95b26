package com.ixdario.fido.client.core;

/**
 * Converts a parameter string into an instance of the requested class.
 */
public interface ValueConverter {
    <T> T transform(String parameters, Class<T> clazz);
}
