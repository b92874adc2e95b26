// Stand-in for the NetEase IM SDK (not served): kinds of team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember, KickMember, LeaveTeam, UpdateTeam, DismissTeam
}
