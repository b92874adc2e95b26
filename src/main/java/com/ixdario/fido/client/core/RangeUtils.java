package com.ixdario.fido.client.core;

/**
 * Bounds of numbers.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /**
     * @return value, or max when value is larger
     */
    public static int atMost(int value, int max) {
        return Math.min(value, max);
    }
}
