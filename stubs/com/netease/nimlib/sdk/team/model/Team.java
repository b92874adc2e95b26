// Stand-in for the NetEase IM SDK (not served): a group chat.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

public interface Team {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();

    String getAnnouncement();

    String getIntroduce();

    String getCreator();

    int getMemberCount();

    int getMemberLimit();

    long getCreateTime();

    VerifyTypeEnum getVerifyType();

    TeamInviteModeEnum getTeamInviteMode();

    TeamBeInviteModeEnum getTeamBeInviteMode();

    TeamUpdateModeEnum getTeamUpdateMode();

    TeamExtensionUpdateModeEnum getTeamExtensionUpdateMode();

    String getExtension();

    String getExtServer();

    boolean isMyTeam();

    boolean isAllMute();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
