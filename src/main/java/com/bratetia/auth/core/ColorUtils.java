package com.bratetia.auth.core;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the colour strings a page sends: "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)" and
 * "rgba(r,g,b,a)" with alpha from 0 to 1.
 */
public final class ColorUtils {

    private static final Pattern RGB = Pattern.compile("rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([0-9.]+)\\s*)?\\)");

    private ColorUtils() {
    }

    /**
     * Returns the parsed colour, or defaultColor when the text is empty or not a colour.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String text = color.trim();
        try {
            if (text.length() == 4 && text.charAt(0) == '#') {
                text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
            }
            if (text.startsWith("#")) {
                return Color.parseColor(text);
            }
            Matcher m = RGB.matcher(text.toLowerCase());
            if (m.matches()) {
                int alpha = m.group(4) == null ? 255 : Math.round(Math.min(1f, Float.parseFloat(m.group(4))) * 255);
                return Color.argb(alpha, clamp(parseInt(m.group(1), 255)), clamp(parseInt(m.group(2), 255)), clamp(parseInt(m.group(3), 255)));
            }
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
        return defaultColor;
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static int clamp(int component) {
        return Math.max(0, Math.min(255, component));
    }
}
