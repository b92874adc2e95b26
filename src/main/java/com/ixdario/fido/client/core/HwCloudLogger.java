package com.ixdario.fido.client.core;

/**
 * 云会议日志，与 LogUtil 同一实现
 */
public class HwCloudLogger extends LogUtil {
}
