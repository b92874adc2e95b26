package com.ixdario.fido.client.core;

/**
 * 会议页面内的本地广播接收者
 */
public interface LocalBroadcastReceiver extends EventReceiver {
}
