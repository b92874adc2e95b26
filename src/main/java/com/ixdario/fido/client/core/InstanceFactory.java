/*
 * Declares one create method that must return a non-null instance and may throw the listed
 * reflection exceptions.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

public interface InstanceFactory<T> {
    @NonNull
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
