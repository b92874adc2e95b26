// Stand-in for the NetEase IM SDK (not served): how a team admits join requests.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free, Apply, Private
}
