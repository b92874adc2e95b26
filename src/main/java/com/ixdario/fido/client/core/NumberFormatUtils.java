package com.ixdario.fido.client.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Number formatting utility class for formatting numbers with various precision and rounding modes.
 */
public final class NumberFormatUtils {
    /**
     * Each thread gets its own DecimalFormat because DecimalFormat is not thread-safe. The same
     * instance is reused and reconfigured on every call, so a setting stays until a later call
     * overwrites it.
     */
    public static final ThreadLocal<DecimalFormat> FORMAT_CACHE = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            // NumberFormat.getInstance() follows the default locale, so the decimal and grouping
            // separators in the output change with it. The cast assumes the returned instance is a
            // DecimalFormat.
            return (DecimalFormat) NumberFormat.getInstance();
        }
    };

    /**
     * Prevents instantiation.
     *
     * @throws UnsupportedOperationException always
     */
    public NumberFormatUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Formats a number with full control over grouping, integer digits, fraction digits and rounding.
     *
     * @param value the number to format
     * @param useGrouping whether to use grouping separators
     * @param minIntegerDigits minimum integer digits
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up or round down
     * @return formatted number string
     */
    public static String formatNumber(double value, boolean useGrouping, int minIntegerDigits, int fractionDigits, boolean halfUp) {
        // All five settings are applied on every call because the cached instance still holds
        // whatever the previous call on this thread set.
        DecimalFormat format = getDecimalFormat();
        format.setGroupingUsed(useGrouping);
        // DOWN truncates toward zero instead of rounding. With one fraction digit, 1.25 gives
        // "1.3" under HALF_UP and "1.2" under DOWN, and -1.25 gives "-1.2" under DOWN.
        format.setRoundingMode(halfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        // Pads with leading zeros, so 5 with 3 gives "005". A value of 1 keeps "0.5", while 0
        // allows ".5".
        format.setMinimumIntegerDigits(minIntegerDigits);
        // Minimum and maximum are equal, so the output always has exactly fractionDigits decimals,
        // padded with zeros: 1.5 with 2 gives "1.50".
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value);
    }

    /**
     * Converts a float value to double using BigDecimal to maintain precision.
     *
     * @param value the float value to convert
     * @return the double representation
     */
    public static double floatToDouble(float value) {
        // String.valueOf gives the float's shortest decimal form, so 0.1f becomes 0.1 rather than
        // the 0.10000000149011612 a plain widening cast yields. NaN and infinite floats make
        // BigDecimal throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).doubleValue();
    }

    /**
     * Formats a number with specified decimal places, using default settings.
     * Uses minimum 1 integer digit and rounds half up.
     *
     * @param value the number to format
     * @param decimalPlaces number of decimal places
     * @return formatted number string
     */
    public static String formatDecimals(double value, int decimalPlaces) {
        // Uses no grouping, at least one integer digit, and half-up rounding: 3.14159 with 2
        // places gives "3.14".
        return formatNumber(value, false, 1, decimalPlaces, true);
    }

    /**
     * Formats a number with specified minimum integer digits and fraction digits.
     *
     * @param value the number to format
     * @param minIntegerDigits minimum integer digits
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatDecimalRange(double value, int minIntegerDigits, int fractionDigits, boolean halfUp) {
        return formatNumber(value, false, minIntegerDigits, fractionDigits, halfUp);
    }

    /**
     * Formats a number with rounding control, using minimum 1 integer digit.
     *
     * @param value the number to format
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatDecimalsRounded(double value, int fractionDigits, boolean halfUp) {
        return formatNumber(value, false, 1, fractionDigits, halfUp);
    }

    /**
     * Formats a number with grouping control and always rounds half up.
     *
     * @param value the number to format
     * @param useGrouping whether to use grouping separators
     * @param fractionDigits number of fraction digits
     * @return formatted number string
     */
    public static String formatDecimalsGrouped(double value, boolean useGrouping, int fractionDigits) {
        return formatNumber(value, useGrouping, 1, fractionDigits, true);
    }

    /**
     * Formats a number with grouping and rounding control.
     *
     * @param value the number to format
     * @param useGrouping whether to use grouping separators
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatNumberGrouped(double value, boolean useGrouping, int fractionDigits, boolean halfUp) {
        return formatNumber(value, useGrouping, 1, fractionDigits, halfUp);
    }

    /**
     * Formats a float number with specified fraction digits, using default settings.
     *
     * @param value the float number to format
     * @param fractionDigits number of fraction digits
     * @return formatted number string
     */
    public static String formatFloat(float value, int fractionDigits) {
        return formatFloatFull(value, false, 1, fractionDigits, true);
    }

    /**
     * Formats a float with specified minimum integer digits and fraction digits.
     *
     * @param value the float number to format
     * @param minIntegerDigits minimum integer digits
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatFloatRange(float value, int minIntegerDigits, int fractionDigits, boolean halfUp) {
        return formatFloatFull(value, false, minIntegerDigits, fractionDigits, halfUp);
    }

    /**
     * Formats a float with rounding control, using minimum 1 integer digit.
     *
     * @param value the float number to format
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatFloatRounded(float value, int fractionDigits, boolean halfUp) {
        return formatFloatFull(value, false, 1, fractionDigits, halfUp);
    }

    /**
     * Formats a float with grouping control and always rounds half up.
     *
     * @param value the float number to format
     * @param useGrouping whether to use grouping separators
     * @param fractionDigits number of fraction digits
     * @return formatted number string
     */
    public static String formatFloatGrouped(float value, boolean useGrouping, int fractionDigits) {
        return formatFloatFull(value, useGrouping, 1, fractionDigits, true);
    }

    /**
     * Formats a float with full control over all formatting parameters.
     *
     * @param value the float number to format
     * @param useGrouping whether to use grouping separators
     * @param minIntegerDigits minimum integer digits
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatFloatFull(float value, boolean useGrouping, int minIntegerDigits, int fractionDigits, boolean halfUp) {
        // All float overloads pass through floatToDouble, so rounding works on the float's decimal
        // form, and NaN or infinity throws here.
        return formatNumber(floatToDouble(value), useGrouping, minIntegerDigits, fractionDigits, halfUp);
    }

    /**
     * Formats a float with grouping and rounding control.
     *
     * @param value the float number to format
     * @param useGrouping whether to use grouping separators
     * @param fractionDigits number of fraction digits
     * @param halfUp whether to round half up
     * @return formatted number string
     */
    public static String formatFloatGroupedRounded(float value, boolean useGrouping, int fractionDigits, boolean halfUp) {
        return formatFloatFull(value, useGrouping, 1, fractionDigits, halfUp);
    }

    /**
     * Gets a thread-local DecimalFormat instance.
     *
     * @return the DecimalFormat instance for the current thread
     */
    public static DecimalFormat getDecimalFormat() {
        // Returns the shared per-thread instance, so any change a caller makes to it carries into
        // later format calls on the same thread.
        return FORMAT_CACHE.get();
    }
}
