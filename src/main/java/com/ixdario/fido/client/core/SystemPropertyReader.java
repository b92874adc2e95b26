/*
 * Reads an Android system property by calling android.os.SystemProperties.get(key, default)
 * through reflection. Any failure, including a missing class or method, returns defaultValue.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static String getSystemProperty(final String key, final String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            value = (String) method.invoke(clazz, new Object[]{key, defaultValue});
        } catch (Exception exception) {
        }
        return value;
    }
}
