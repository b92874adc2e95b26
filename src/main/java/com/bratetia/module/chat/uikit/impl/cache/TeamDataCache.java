package com.bratetia.module.chat.uikit.impl.cache;

import android.text.TextUtils;

import com.bratetia.library.storage.DGStorage;
import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.bean.DGGroupNotice;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群公告（来自群资料的公告，记住"不再显示"）与群的本地移除
 */
public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    private String neverShowKey(String teamId) {
        return "dg_im_group_notice_never_show_" + DGNimSDK.INSTANCE.getAccount() + "_" + teamId;
    }

    /**
     * 当前群公告；用户关闭过的同一条公告返回时 neverShow 为 true
     */
    public DGGroupNotice getGroupNotice(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null || TextUtils.isEmpty(team.getAnnouncement())) {
            return null;
        }
        DGGroupNotice notice = new DGGroupNotice();
        notice.setTeamId(teamId);
        notice.setContent(team.getAnnouncement());
        notice.setUuid(String.valueOf(team.getAnnouncement().hashCode()));
        String closed = DGStorage.INSTANCE.getDefaultKvStorage().getString(neverShowKey(teamId), null);
        notice.setNeverShow(TextUtils.equals(closed, notice.getUuid()));
        return notice;
    }

    public void updateGroupNotice(DGGroupNotice notice) {
        if (notice.isNeverShow()) {
            DGStorage.INSTANCE.getDefaultKvStorage().putString(neverShowKey(notice.getTeamId()), notice.getUuid());
        }
        NimUIKit.getTeamChangedObservable().notifyNoticeChange(notice);
    }

    /**
     * 退出或被移出群后，本地不再保留该群
     */
    public void onTeamRemoteHistoryRemove(String teamId) {
        DGStorage.INSTANCE.getDefaultKvStorage().removeKey(neverShowKey(teamId));
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            NimUIKit.getTeamChangedObservable().notifyTeamDataRemove(team);
        }
    }
}
