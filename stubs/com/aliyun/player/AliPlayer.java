// Stand-in for the Aliyun player SDK (not served): a player of one URL source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
