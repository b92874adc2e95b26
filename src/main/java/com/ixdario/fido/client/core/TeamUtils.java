/*
 * Turns team and member data from the chat team provider into display values: member and team
 * names, member counts, an avatar drawable and entries from a team's two JSON extension strings.
 * Name lookups fall back step by step and end at the account or the team id. MEMBER_COMPARATOR
 * orders members by role through the ranks in MEMBER_TYPE_ORDER.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 群成员业务辅助类
 */
public class TeamUtils {
    /**
     * Role rank, lower sorts first: owner, manager, normal member, then applicant.
     */
    public static final Map<TeamMemberType, Integer> MEMBER_TYPE_ORDER = new HashMap<>(4);

    static {
        MEMBER_TYPE_ORDER.put(TeamMemberType.Owner, 0);
        MEMBER_TYPE_ORDER.put(TeamMemberType.Manager, 1);
        MEMBER_TYPE_ORDER.put(TeamMemberType.Normal, 2);
        MEMBER_TYPE_ORDER.put(TeamMemberType.Apply, 3);
    }

    public static final String DEFAULT_TYPE = "9";

    /**
     * Null members sort after any non-null one, and a type missing from the map ranks 0, like an
     * owner. Example: manager against applicant gives 1 - 3 = -2, so the manager comes first.
     */
    public static Comparator<TeamMember> MEMBER_COMPARATOR = (TeamMember m1, TeamMember m2) -> {
        if (m1 == null) {
            return 1;
        }
        if (m2 == null) {
            return -1;
        }
        Integer rank1 = MEMBER_TYPE_ORDER.get(m1.getType());
        if (rank1 == null) {
            rank1 = 0;
        }
        Integer rank2 = MEMBER_TYPE_ORDER.get(m2.getType());
        if (rank2 == null) {
            rank2 = 0;
        }
        return rank1 - rank2;
    };

    /**
     * Checks getExtension() first and falls back to getExtServer() when the key is missing or its
     * value is empty; returns null if the second object lacks the key too.
     */
    public static String getTeamExtra(Team team, String key) {
        JSONObject jsonExtension = parseExtension(team);
        String value = jsonExtension.has(key) ? jsonExtension.optString(key) : null;
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            JSONObject jsonServer = parseExtServer(team);
            return jsonServer.has(key) ? jsonServer.optString(key) : null;
        }
    }

    /**
     * Order: contact alias, then the getTeamNick lookup, then the account itself.
     */
    public static String getDisplayName(String teamId, String account) {
        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        String teamNick = TeamUtils.getTeamNick(teamId, account);
        return !TextUtils.isEmpty(teamNick) ? teamNick : account;
    }

    /**
     * Never returns null: a null team, or text that fails to parse, yields an empty object.
     */
    public static JSONObject parseExtServer(Team team) {
        JSONObject object;

        try {
            object = team == null ? new JSONObject() : new JSONObject(team.getExtServer());
        } catch (Exception e1) {
            object = new JSONObject();
        }

        return object;
    }

    /**
     * Same fallback as parseExtServer, applied to getExtension().
     */
    public static JSONObject parseExtension(Team team) {
        JSONObject object;

        try {
            object = team == null ? new JSONObject() : new JSONObject(team.getExtension());
        } catch (Exception e1) {
            object = new JSONObject();
        }

        return object;
    }

    /**
     * Returns false for every id, so getTeamIconRes always picks the group icon.
     */
    public static boolean isOrg(String teamId) {
        return false;
    }

    /**
     * Returns 0 when the provider does not know the team.
     */
    public static int getMemberCount(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null) {
            return 0;
        }
        return team.getMemberCount();
    }

    /**
     * The logged-in account gets a fixed label instead of its name.
     */
    public static String getChatName(String teamId, String account) {
        if (TextUtils.equals(DGNimSDK.INSTANCE.getAccount(), account)) {
            return "你";
        }
        return getDisplayName(teamId, account);
    }

    /**
     * The team nickname is used only when non-empty and different from the account; otherwise the
     * user's display name, and finally the account. The member lookup is skipped when the team is
     * unknown.
     */
    public static String getTeamNick(String teamId, String account) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        TeamMember member = null;
        if (team != null) {
            member = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        }
        String teamNick = member == null ? null : member.getTeamNick();
        if (TextUtils.isEmpty(teamNick) || TextUtils.equals(account, teamNick)) {
            teamNick = ImUserInfoHelper.getDisplayName(account);
        }
        return !TextUtils.isEmpty(teamNick) ? teamNick : account;
    }

    /**
     * Falls back to the team's id when its name is empty, and to teamId when the team is unknown.
     */
    public static String getTeamName(final String teamId) {
        String teamName = teamId;
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            if (TextUtils.isEmpty(team.getName())) {
                teamName = team.getId();
            } else {
                teamName = team.getName();
            }
        }
        return teamName;
    }

    public static int compareMemberType(TeamMember m1, TeamMember m2) {
        return MEMBER_COMPARATOR.compare(m1, m2);
    }

    public static int getTeamIconRes(String teamId) {
        return isOrg(teamId) ? R.drawable.chat_icon_avatar_org : R.drawable.chat_icon_avatar_group;
    }
}
