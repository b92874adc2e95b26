/*
 * Declares one check of a string against an array under a given mode.
 */
package com.ixdario.fido.client.core;

/**
 * 字符串数组匹配器
 *
 */
public interface StringArrayMatcher {

    boolean matches(String param, String[] array, String sameMode);
}
