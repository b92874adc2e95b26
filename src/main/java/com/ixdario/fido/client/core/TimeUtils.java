/*
 * Measures elapsed time from the monotonic boot clock, which counts deep sleep, as nanoseconds or
 * as fractional milliseconds.
 */
package com.ixdario.fido.client.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtils
{
    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10.0, 6.0);
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
    
    public static double elapsedMillis(final long start) {
        // Example: a start 2,500,000 ns before now gives 2.5 ms.
        return (elapsedNanos() - start) * TimeUtils.NANOS_TO_MILLIS;
    }
}
