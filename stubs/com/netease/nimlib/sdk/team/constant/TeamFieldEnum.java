// Stand-in for the NetEase IM SDK (not served): team fields that a notification reports as updated.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Announcement, ICON, Introduce
}
