// Stand-in for the NetEase IM SDK (not served): who may update a team's custom info.
package com.netease.nimlib.sdk.team.constant;

public enum TeamExtensionUpdateModeEnum {
    Manager, All
}
