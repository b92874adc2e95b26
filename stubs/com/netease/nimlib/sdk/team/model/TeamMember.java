// Stand-in for the NetEase IM SDK (not served): a member of a group chat.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.List;
import java.util.Map;

public interface TeamMember {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    String getTeamNick();

    boolean isMute();

    boolean isInTeam();

    Map<String, Object> getExtension();

    List<String> getFollowAccountIds();

    long getJoinTime();

    String getInvitorAccid();
}
