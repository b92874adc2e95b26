// Stand-in for the NetEase IM SDK (not served): who may update team info.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager, All
}
