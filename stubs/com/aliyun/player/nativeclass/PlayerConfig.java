// Stand-in for the Aliyun player SDK (not served): player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public boolean mEnableLocalCache;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
