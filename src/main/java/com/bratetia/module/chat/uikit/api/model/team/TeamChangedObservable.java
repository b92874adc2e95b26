package com.bratetia.module.chat.uikit.api.model.team;

import com.bratetia.module.chat.bean.DGGroupNotice;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料变更的分发
 */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> observers = new ArrayList<>();

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyTeamDataUpdate(List<Team> teams) {
        for (TeamDataChangedObserver observer : new ArrayList<>(observers)) {
            observer.onUpdateTeams(teams);
        }
    }

    public synchronized void notifyTeamDataRemove(Team team) {
        for (TeamDataChangedObserver observer : new ArrayList<>(observers)) {
            observer.onRemoveTeam(team);
        }
    }

    public synchronized void notifyNoticeChange(DGGroupNotice notice) {
        for (TeamDataChangedObserver observer : new ArrayList<>(observers)) {
            observer.onNoticeChange(notice);
        }
    }

    public synchronized void notifyTeamMemberExtensionUpdate(List<DGIMUserInfo> users) {
        for (TeamDataChangedObserver observer : new ArrayList<>(observers)) {
            observer.onMemberExtensionUpdate(users);
        }
    }
}
