/*
 * Static logging front end: the d, e, w, i, v and wtf methods pass a level name, the tag and the
 * message to LoggerHelper.notifyLogPrint. wtf also writes to Android Log when isDebug is set.
 * startTimer and endTimer share opRecord, adding and removing start times only while isDebug is
 * true.
 */
package com.garletra.android.framework.tm.utils;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Logger {

    public static boolean isDebug = true;
    /**
     * Keys are tag joined to key with no separator, so tag "Net" with key "load" and tag "Ne" with
     * key "tload" share the entry "Netload". Values are the start time in milliseconds cast to
     * int.
     */
    private static final Map<String, Integer> opRecord = new TreeMap<String, Integer>();

    public static void d(String tag, String message){
        LoggerHelper.notifyLogPrint("d", tag, message);
    }

    public static void e(String tag, String message){
        LoggerHelper.notifyLogPrint("e", tag, message);
    }

    public static void e(String tag, String message, Exception e){
        LoggerHelper.notifyLogPrint("e", tag, message);
    }

    public static void w(String tag, String message){
        LoggerHelper.notifyLogPrint("w", tag, message);
    }

    public static void w(String tag, String message, Exception e){
        LoggerHelper.notifyLogPrint("w", tag, message);
    }

    public static void i(String tag, String message){
        LoggerHelper.notifyLogPrint("i", tag, message);
    }

    public static void v(String tag, String message){
        LoggerHelper.notifyLogPrint("v", tag, message);
    }

    public static void wtf(String tag, String message){
        // isDebug gates only the direct Log.wtf call; the helper notification below runs either
        // way.
        if (isDebug){
            Log.wtf(tag, message);
        }
        LoggerHelper.notifyLogPrint("wtf", tag, message);
    }

    public static void startTimer(String tag, String key){
        if (isDebug){
            key = tag + key;
            // A repeated startTimer for the same pair keeps the earlier start time.
            if (!opRecord.containsKey(key)){
                int startTime = (int) System.currentTimeMillis();
                opRecord.put(key, startTime);
            }
        }
    }

    public static void endTimer(String tag, String key){
        if (isDebug){
            String timerKey = tag + key;
            if (opRecord.containsKey(timerKey)){
                opRecord.remove(timerKey);
            }
        }
    }
}
