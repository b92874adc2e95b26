/*
 * Static string helpers: null-tolerant checks and comparisons, reversal, conversion between
 * full-width and half-width characters, and changing the case of the first letter. It also looks
 * up resource strings with formatting, and gives the app version, the locale language and a way to
 * clear WebView storage. Resource lookups use the app from Utils.getApp(), and if the id is
 * missing they fall back to the id as text.
 */
package com.ixdario.fido.client.core;

import android.content.res.Resources;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.IllegalFormatException;

public final class StringUtils {
    /**
     * The constructor is public, yet every attempt to create an instance throws.
     */
    public StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isTrimEmpty(String string) {
        // trim() removes only chars up to U+0020, so a string made of U+3000 spaces is not empty
        // here. isBlank uses Character.isWhitespace and treats that same string as blank.
        return string == null || string.trim().length() == 0;
    }

    public static boolean isBlank(String string) {
        if (string == null) {
            return true;
        }
        int len = string.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Null gives an empty string. Chars are swapped in place up to the middle, so for "abc" only
     * positions 0 and 2 trade places. The method works on UTF-16 units, so a surrogate pair comes
     * out with its halves swapped.
     */
    public static String reverse(String s) {
        if (s == null) {
            return "";
        }
        int len = s.length();
        if (len <= 1) {
            return s;
        }
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * Full-width to half-width: U+3000 becomes a space, and 65281..65374 shift down by 65248 to
     * ASCII 33..126. For example, U+FF21 (65313) becomes 'A' (65). Every other char is kept, and
     * null or empty input gives an empty string.
     */
    public static String toDBC(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char[] chars = s.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (65281 <= chars[i] && chars[i] <= 65374) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /**
     * The inverse of toDBC: a space becomes U+3000, and ASCII 33..126 shift up by 65248. For
     * example, '!' (33) becomes U+FF01.
     */
    public static String toSBC(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char[] chars = s.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (33 <= chars[i] && chars[i] <= 126) {
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    public static String capitalize(String s) {
        if (s == null || s.length() == 0) return "";
        // Shifts the first char by the ASCII case offset, so 'a' (97) becomes 'A' (65). Because a
        // String follows, + joins text here rather than adding numbers.
        return Character.isLowerCase(s.charAt(0))
                ? (char) (s.charAt(0) - 32) + s.substring(1)
                : s;
    }

    public static String decapitalize(String s) {
        if (s == null || s.length() == 0) return "";
        // The reverse shift: 'A' (65) becomes 'a' (97). An empty or null string gives an empty
        // string.
        return Character.isUpperCase(s.charAt(0))
                ? (char) (s.charAt(0) + 32) + s.substring(1)
                : s;
    }

    public static int length(CharSequence c) {
        return c == null ? 0 : c.length();
    }

    /**
     * A missing resource returns the id as decimal text. Otherwise the text goes through format,
     * which leaves it unchanged when no args are given.
     */
    public static String getStringWithArgs(@StringRes int resId, Object... args) {
        String string;
        try {
            string = com.blankj.utilcode.util.Utils.getApp().getString(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            e.printStackTrace();
            return String.valueOf(resId);
        }
        return StringUtils.format(string, args);
    }

    /**
     * A missing array gives a one-element array that holds the id as text.
     */
    public static String[] getStringArray(@ArrayRes int arrayId) {
        try {
            return com.blankj.utilcode.util.Utils.getApp().getResources().getStringArray(arrayId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return new String[]{String.valueOf(arrayId)};
        }
    }

    public static String getString(@StringRes int resId) {
        // The null array makes format skip formatting, so a % in the resource text comes back as
        // is.
        return getStringWithArgs(resId, (Object[]) null);
    }

    /**
     * Formats only when the input is non-null and there is at least one param. A bad pattern is
     * logged and the input is returned unformatted. For example, format("%d items", 3) gives "3
     * items", and format("%d items") gives "%d items".
     */
    public static String format(@Nullable String input, Object... params) {
        if (input != null && params != null && params.length > 0) {
            try {
                input = String.format(input, params);
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
        return input;
    }

    /**
     * The same reference, both null included, is equal, and a single null is not. Lengths are
     * compared first. Two Strings use equals, and any other pair, such as a String and a
     * StringBuilder with the same text, is compared char by char.
     */
    public static boolean contentEquals(final CharSequence cs, final CharSequence cs2) {
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        final int length = cs.length();
        if (length != cs2.length()) {
            return false;
        }
        if (cs instanceof String && cs2 instanceof String) {
            return cs.equals(cs2);
        }
        for (int i = 0; i < length; i++) {
            if (cs.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A package-name lookup failure gives an empty string.
     */
    public static String getVersionName(android.content.Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(android.content.Context context) {
        try {
            // getLongVersionCode needs API level 28 or higher. A lookup failure gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage() {
        // The language of the JVM default locale, for example "en".
        return java.util.Locale.getDefault().getLanguage();
    }

    /**
     * Clears the web storage (local storage, databases) of the app's WebViews.
     */
    public static void clearWebStorage(android.content.Context context) {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
