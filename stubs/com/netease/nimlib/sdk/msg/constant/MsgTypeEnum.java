// Stand-in for the NetEase IM SDK (not served): kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, file, notification, tip, custom
}
