// Stand-in for the NetEase IM SDK (not served): kinds of system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    ApplyJoinTeam, TeamInvite
}
