// Stand-in for the NetEase IM SDK (not served): result codes of SDK requests.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_EUIDPASS = 302;
    short RES_ENONEXIST = 404;
    short RES_EXCEPTION = 1000;
    /** Not a member of the team, or not allowed to do this there. */
    short RES_TEAM_ENOTMEMBER = 802;
    /** The sender is muted in the team. */
    short RES_TEAM_MUTED = 7101;
    /** The team was dismissed. */
    short RES_TEAM_ENOTEXIST = 803;
    /** A join request waits for the team's verification. */
    short RES_TEAM_APPLY_SUCCESS = 808;
    /** Already a member of the team. */
    short RES_TEAM_ALREADY_IN = 809;
    short RES_NOT_LOGGED_IN = 1001;
}
