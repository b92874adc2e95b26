// Stand-in for the NetEase IM SDK (not served): who may invite into a team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager, All
}
