package com.bratetia.module.chat.session.helper;

import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 群通知消息的文字
 */
public class TeamNotificationHelper {

    public static String getTeamNotificationText(IMMessage message, String teamId) {
        if (!(message.getAttachment() instanceof NotificationAttachment)) {
            return message.getContent();
        }
        NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        String from = info != null && info.getName() != null ? info.getName() : message.getFromAccount();
        switch (attachment.getType()) {
            case InviteMember:
                return from + " 邀请新成员加入了群聊";
            case KickMember:
                return from + " 将成员移出了群聊";
            case LeaveTeam:
                return from + " 退出了群聊";
            case DismissTeam:
                return "群聊已解散";
            case UpdateTeam:
                if (attachment instanceof UpdateTeamAttachment
                        && ((UpdateTeamAttachment) attachment).getUpdatedFields().containsKey(TeamFieldEnum.Announcement)) {
                    return from + " 修改了群公告";
                }
                return from + " 修改了群资料";
            default:
                return message.getContent();
        }
    }
}
