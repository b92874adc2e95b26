package com.bratetia.module.chat.uikit.api.model.team;

import com.bratetia.module.chat.bean.DGGroupNotice;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群资料变更观察者
 */
public abstract class TeamDataChangedObserver {
    public abstract void onUpdateTeams(List<Team> teams);

    public abstract void onRemoveTeam(Team team);

    public abstract void onNoticeChange(DGGroupNotice notice);

    /**
     * 群成员扩展资料（组织、身份）更新
     */
    public void onMemberExtensionUpdate(List<DGIMUserInfo> users) {
    }
}
