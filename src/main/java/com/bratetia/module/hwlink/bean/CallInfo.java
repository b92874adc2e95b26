package com.bratetia.module.hwlink.bean;

/**
 * 通话结束事件携带的通话信息
 */
public class CallInfo {
}
