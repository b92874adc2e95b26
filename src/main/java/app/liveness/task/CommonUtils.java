/*
 * Static helpers that build a compact random id, compute an MD5 hex digest of a string, and read
 * typed values from an untyped config map, falling back to the caller's default whenever a value
 * is absent or of another type.
 */
package app.liveness.task;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

public final class CommonUtils {
    /**
     * UUID.toString gives 36 characters with four hyphens, so stripping them leaves 32 hex digits.
     */
    public static String randomId() {
        UUID id = UUID.randomUUID();
        return id.toString().replace("-", "");
    }

    /**
     * MD5算法签名
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] encryption;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes without an argument encodes with the platform default charset, so for
            // non-ASCII text the digest depends on that charset.
            md5.update(str.getBytes());
            encryption = md5.digest();
            StringBuilder strBuf = new StringBuilder();
            for (byte anEncryption : encryption) {
                // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff". A value like 0x0a gives "a", which is padded below to "0a", so 16
                // digest bytes always yield 32 characters.
                String hex = Integer.toHexString(0xff & anEncryption);
                if (hex.length() == 1) {
                    strBuf.append("0").append(hex);
                } else {
                    strBuf.append(hex);
                }
            }
            return strBuf.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getString(Map<String, Object> config, String what, String defVal) {
        if (config == null) {
            return defVal;
        }
        Object value = config.get(what);
        // An empty string counts as missing and yields the default.
        return (value instanceof String && !((String)value).isEmpty()) ? (String)value : defVal;
    }

    public static int getInt(Map<String, Object> config, String what, int defVal) {
        if (config == null) {
            return defVal;
        }
        Object value = config.get(what);
        // Only a boxed Integer matches, so a Long or Double under the key (for example 5L) returns
        // defVal.
        return value instanceof Integer ? (int)value : defVal;
    }

    public static float getFloat(Map<String, Object> config, String what, float defVal) {
        if (config == null) {
            return defVal;
        }
        Object value = config.get(what);
        // Likewise only a Float matches; a Double such as 1.5 returns defVal.
        return value instanceof Float ? (float)value : defVal;
    }

    public static boolean getBoolean(Map<String, Object> config, String what, boolean defVal) {
        if (config == null) {
            return defVal;
        }
        Object value = config.get(what);
        return value instanceof Boolean ? (boolean)value : defVal;
    }
}
