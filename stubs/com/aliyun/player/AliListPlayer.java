// Stand-in for the Aliyun player SDK (not served): a player over a list of URLs keyed by id.
package com.aliyun.player;

public interface AliListPlayer extends IPlayer {
    void addUrl(String url, String uid);
    boolean moveTo(String uid);
    void setPreloadCount(int count);
}
