package com.bratetia.module.chat.uikit.api.model.team;

import com.bratetia.module.chat.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群资料与群成员（本地缓存 + 服务端查询）
 */
public interface ITeamProvider extends IMemberExtensionProvider {
    Team getTeamById(String teamId);

    TeamMember getTeamMember(String teamId, String account);

    void fetchTeamById(String teamId, SimpleCallback<Team> callback);

    void fetchTeamMember(String teamId, String account, SimpleCallback<TeamMember> callback);

    void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback);
}
