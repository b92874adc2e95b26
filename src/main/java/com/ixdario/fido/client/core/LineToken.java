/*
 * A text token with a weight and a size that matches a string case-insensitively, ignoring one
 * trailing line separator.
 */
package com.ixdario.fido.client.core;

public class LineToken {
    public final String text;
    public final float size;
    public final float weight;
    public static String lineSeparator = "\r";

    /**
     * The second argument is the weight and the third is the size.
     */
    public LineToken(String text, float weight, float size) {
        this.text = text;
        this.size = size;
        this.weight = weight;
    }

    public boolean matches(String criteria) {
        if (this.text.equalsIgnoreCase(criteria))
            return true;

        // For example, "Total\r" matches "total" once the trailing separator is cut off.
        if (this.text.endsWith(lineSeparator)) {
            String trimmed = this.text.substring(0, this.text.length() - 1);
            return trimmed.equalsIgnoreCase(criteria);
        }

        return false;
    }
}
