// Stand-in for the NetEase IM SDK (not served): which team messages notify.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
