// Stand-in for the NetEase IM SDK (not served): a member of a super team (the app lists none).
package com.netease.nimlib.sdk.superteam;

public interface SuperTeamMember {
}
