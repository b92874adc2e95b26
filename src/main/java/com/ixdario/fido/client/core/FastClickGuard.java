/*
 * Debounces clicks with one static timestamp shared across the process.
 */
package com.ixdario.fido.client.core;

public class FastClickGuard {

    public static final long CLICK_INTERVAL_MS = 800;

    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // A rejected call keeps the old timestamp: with the last at 1000, a call at 1500 returns
        // true, and a call at 1900 returns false and stores 1900.
        if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

}
