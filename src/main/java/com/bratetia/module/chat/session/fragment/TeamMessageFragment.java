/*
 * Group chat screen that keeps the message input panel in step with the group's state. On view
 * creation it registers a group-change observer and fetches the group and the current account's
 * membership. Each fetch callback and each matching group update re-runs updateInput, which
 * enables the panel or disables it with a reason. The fields team and isGroupDismissed are shared
 * by these paths, and sending also requires the cached group to be one the user is in.
 */
package com.bratetia.module.chat.session.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.bean.DGGroupNotice;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.bratetia.module.chat.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群聊对话界面
 */
public class TeamMessageFragment extends MessageFragment
{
    private Team team;

    private boolean isGroupDismissed;

    /**
     * Loads the group from the provider if none is cached yet, then swaps in the updated instance
     * whose id matches and refreshes the panel; if the group is still null, updates are ignored.
     */
    private final TeamDataChangedObserver mTeamDataChangedObserver = new TeamDataChangedObserver()
    {
        @Override
        public void onUpdateTeams(List<Team> teams)
        {
            if (team == null)
            {
                team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            }

            for (Team t : teams)
            {
                if (team != null && TextUtils.equals(team.getId(), t.getId()))
                {
                    team = t;
                    updateInput();
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team)
        {
        }

        @Override
        public void onNoticeChange(DGGroupNotice notice)
        {
        }
    };

    /**
     * The branch order sets which reason wins: a muted owner in an all-muted group skips the first
     * branch (owners and managers are exempt) and gets the personal mute message. When the member
     * is null, both mute checks are skipped.
     */
    private void updateInput()
    {
        if (team == null)
        {
            inputPanel.enableInput();
            return;
        }

        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(sessionId, DGNimSDK.instance.getAccount());
        if (team.isAllMute() && member != null && member.getType() != TeamMemberType.Owner && member.getType() != TeamMemberType.Manager)
        {
            inputPanel.disableInput("全员禁言");
        }
        else if (member != null && member.isMute())
        {
            inputPanel.disableInput("您已被禁言");
        }
        else if (isGroupDismissed)
        {
            inputPanel.disableInput("群已经解散");
        }
        else if (!team.isMyTeam())
        {
            inputPanel.disableInput("您不在群聊中");
        }
        else
        {
            inputPanel.enableInput();
        }
    }

    @Override
    public void insertAitMemberInner(String teamId, String account)
    {
        // Skips the mention when the panel is disabled, so no text lands in a blocked input.
        if (inputPanel.isInputEnabled())
        {
            super.insertAitMemberInner(teamId, account);
        }
    }

    @Override
    public boolean isAllowSendMessage(final IMMessage message)
    {
        if (this.team == null)
        {
            this.team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }
        // Short-circuits, so the parent check runs only when the user is in the group.
        return (this.team != null && this.team.isMyTeam()) && super.isAllowSendMessage(message);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Passes false where onViewCreated passed true for the same observer.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(this.mTeamDataChangedObserver, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(this.mTeamDataChangedObserver, true);
        NimUIKit.getTeamProvider().fetchTeamById(sessionId, (success, result, code) ->
        {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            // fetch failed with code 803 while a cached team still exists: the group is treated as dismissed
            if (result == null && code == 803 && team != null)
            {
                isGroupDismissed = true;
            }

            updateInput();
        });

        // Runs when the member fetch completes, whatever its result, so mute changes show up.
        NimUIKit.getTeamProvider().fetchTeamMember(sessionId, DGNimSDK.instance.getAccount(), (success, result, code) ->
                updateInput());
    }

    /**
     * A preset group makes the lazy lookups skip the provider, but the panel is not refreshed
     * here.
     */
    public void setTeam(Team team)
    {
        this.team = team;
    }
}
