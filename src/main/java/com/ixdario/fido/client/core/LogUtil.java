package com.ixdario.fido.client.core;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 会议模块日志：各方法把参数依次拼成一行写到 logcat
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "HWCloudLink";
    private static final Gson GSON = new Gson();
    private static final InfoHolder INFO_HOLDER = new InfoHolder();

    /**
     * 调用位置信息
     */
    public static class InfoHolder {
        public String getCaller() {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // 0 getStackTrace, 1 getCaller, 2 the logging method's caller's callee, 3 its caller
            return stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "";
        }

        public String getInfo() {
            return getCaller();
        }
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part instanceof Object[] ? java.util.Arrays.toString((Object[]) part) : String.valueOf(part));
        }
        return sb.toString();
    }

    public static void initLogDirectory() {
    }

    public static void log(Object... parts) {
        Log.i(DEFAULT_TAG, join(parts));
    }

    public static void logInfo(Object... parts) {
        Log.i(DEFAULT_TAG, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debugValue(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void logMessage(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void logValues(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void logObjects(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void logResult(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void buildLog(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void logUserAction(Object... parts) {
        Log.i(DEFAULT_TAG, "user: " + join(parts));
    }

    public static void writeDebugPair(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void writeErrorPair(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void dump(String tag, Object value) {
        Log.d(tag, toJson(value));
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** 经 JSON 复制一份对象 */
    public static <T> T convertValue(Object value, Class<T> type) {
        return value == null ? null : GSON.fromJson(GSON.toJson(value), type);
    }

    /** 只留首尾各一个字符 */
    public static String maskString(String value) {
        if (value == null || value.length() <= 2) {
            return "***";
        }
        return value.charAt(0) + "***" + value.charAt(value.length() - 1);
    }

    public static InfoHolder getInfoHolder() {
        return INFO_HOLDER;
    }
}
