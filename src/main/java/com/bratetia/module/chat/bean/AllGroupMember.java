/*
 * Represents the whole group as a TeamMember, so it can sit in member lists beside real members.
 * It reports a fixed account id, a fixed Chinese nickname and membership in the team, and returns
 * null, false, 0 or an empty list elsewhere. GroupMemberViewHolder detects it by type to show the
 * group avatar.
 */
package com.bratetia.module.chat.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AllGroupMember implements TeamMember {

    public static String ALL_GROUP_MEMBER_ID = "0";

    private final String tId;

    public AllGroupMember(String tId) {
        this.tId = tId;
    }

    @Override
    public String getTid() {
        return tId;
    }

    @Override
    public String getAccount() {
        return ALL_GROUP_MEMBER_ID;
    }

    @Override
    public TeamMemberType getType() {
        // Callers that switch on the member type must handle null here.
        return null;
    }

    @Override
    public String getTeamNick() {
        return "所有人";
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public boolean isInTeam() {
        return true;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public List<String> getFollowAccountIds() {
        return Collections.emptyList();
    }

    @Override
    public long getJoinTime() {
        return 0;
    }

    @Override
    public String getInvitorAccid() {
        return null;
    }
}
