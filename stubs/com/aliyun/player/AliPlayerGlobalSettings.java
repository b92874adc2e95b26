// Stand-in for the Aliyun player SDK (not served): global settings, kept as plain values.
package com.aliyun.player;

public final class AliPlayerGlobalSettings {
    static boolean httpDns;
    static boolean localCache;
    static long localCacheMaxBufferKB;
    static String localCacheDir;

    private AliPlayerGlobalSettings() {}

    public static void enableHttpDns(boolean enable) {
        httpDns = enable;
    }

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        localCache = enable;
        localCacheMaxBufferKB = maxBufferMemoryKB;
        AliPlayerGlobalSettings.localCacheDir = localCacheDir;
    }
}
