/*
 * Shows an in-app floating banner for incoming messages while the top screen is not a chat screen.
 * onEvent filters each batch. It drops messages rejected by isShowNotify, P2P sessions whose
 * notify setting is off, and muted teams unless the message force-pushes to this user. Each
 * message that passes gets its own EasyFloat window tagged with the message uuid.
 * initNotificationMessageView fills the title, digest and avatar from the message and its remote
 * extension, and wires a click that routes and then closes the window by that same tag.
 */
package com.bratetia.module.chat.uikit.impl.customization;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.uikit.easyfloat.EasyFloat;
import com.bratetia.library.uikit.easyfloat.enums.SidePattern;
import com.bratetia.module.base.constant.PageKey;
import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.common.BaseChatActivity;
import com.bratetia.module.chat.session.extension.CustomAttachment;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.ImUserInfoHelper;
import com.ixdario.fido.client.core.StatusBarHelper;
import com.ixdario.fido.client.core.TeamAtMentions;
import com.ixdario.fido.client.core.TeamUtils;
import com.ixdario.fido.client.core.ThreadHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;
import java.util.Map;

public class DefaultInnerNotificationObserver implements Observer<List<IMMessage>> {

    /**
     * Reference time for the age check in isShowNotify; messages older than this by more than 2
     * seconds never get a banner.
     */
    private final long startUpTime;

    /**
     * Defaults the reference time to construction time, so only messages from roughly that moment
     * on qualify.
     */
    public DefaultInnerNotificationObserver() {
        this(System.currentTimeMillis());
    }

    public DefaultInnerNotificationObserver(long startUpTime) {
        this.startUpTime = startUpTime;
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        if (imMessages == null || imMessages.isEmpty()) {
            return;
        }

        Activity activity = ActivityUtils.getTopActivity();
        // A BaseChatActivity on top suppresses the whole batch, whatever session each message
        // belongs to.
        if (activity == null || activity instanceof BaseChatActivity) {
            return;
        }

        for (IMMessage message : imMessages) {
            if (message == null) {
                continue;
            }
            if (!isShowNotify(message)) {
                continue;
            }

            if (message.getSessionType() == SessionTypeEnum.P2P) {
                if (!NIMClient.getService(FriendService.class).isNeedMessageNotify(message.getSessionId())) {
                    continue;
                }
            } else {
                // A team the provider cannot find is not filtered here and still reaches the
                // banner.
                Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
                if (team != null) {
                    // Mute only blocks the banner when TeamAtMentions does not report a force push
                    // for this user.
                    if (team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute && !TeamAtMentions.isForcePushForMe(message)) {
                        continue;
                    }
                }
            }
            // The window and its root view both carry the uuid tag; the click handler reads the
            // view tag to dismiss exactly this window. Full width, pinned to the top,
            // auto-dismissed after 5000 ms and draggable.
            EasyFloat.with(activity)
                    .setLayout(R.layout.chat_layout_message_notification, view -> {
                        view.setTag(message.getUuid());
                        initNotificationMessageView(view, message);
                    })
                    .setMatchParent(true, false)
                    .setSidePattern(SidePattern.MSG_TOP)
                    .setImmersionStatusBar(true)
                    .setAutoDismissDuration(5000)
                    .setDragEnable(true)
                    .setTag(message.getUuid())
                    .show();
            // Blocks the calling thread 50 ms after each shown banner, so a batch of 4 shown
            // messages takes about 200 ms.
            ThreadHelper.sleep(50);
        }
    }

    private boolean isShowNotify(IMMessage message) {
        // Example: startUpTime 10_000 and message time 7_500 give 2_500 > 2_000, so the message is
        // rejected; a message newer than startUpTime gives a negative difference and passes.
        if (startUpTime - message.getTime() > 2_000) {
            return false;
        }
        // 如果是自己发的则不显示通知
        if (TextUtils.equals(message.getFromAccount(), DGNimSDK.instance.getAccount())) {
            return false;
        }
        // Only image, file, text, video and audio messages pass outright; other types return
        // false.
        switch (message.getMsgType()) {
            case image:
            case file:
            case text:
            case video:
            case audio:
                return true;
            // A custom message passes only with a CustomAttachment whose type is
            // "companyIssueCard"; any other attachment falls through to false.
            case custom:
                // 自定义消息
                Object attachment = message.getAttachment();
                if (attachment instanceof CustomAttachment) {
                    CustomAttachment customAttachment = (CustomAttachment) attachment;
                    return "companyIssueCard".equals(customAttachment.getCustomType()) ;
                }
        }
        return false;
    }

    /**
     * Fills one banner view. The top margin of fl_notification is set to the status bar height so
     * the content sits below the status bar, which matches the immersion status bar setting in
     * onEvent.
     */
    private void initNotificationMessageView(View view, IMMessage message) {
        ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.fl_notification).getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight();
        HeadImageView iv_image = view.findViewById(R.id.iv_image);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);

        Map<String, Object> remoteExtension = message.getRemoteExtension();
        // A missing extension becomes an empty object. getIntValue then yields 0 for role, and the
        // getString and getBoolean calls yield null.
        JSONObject jsonObject = remoteExtension == null ? new JSONObject() : new JSONObject(remoteExtension);
        int role = jsonObject.getIntValue("role");
        String roleName = jsonObject.getString("roleName");
        String avatarUrl = jsonObject.getString("avatarUrl");
        String groupName = jsonObject.getString("groupName");
        String nickname = jsonObject.getString("nickname");
        String openUrl = jsonObject.getString("openUrl");
        Boolean withConvList = jsonObject.getBoolean("withConvList");
        // The digest stays null when no session customization is registered for the session type.
        String digest = null;
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            digest = NimUIKit.getCommonP2PSessionCustomization() == null ? digest :  NimUIKit.getCommonP2PSessionCustomization().getMessageDigest(message);
        } else {
            digest = NimUIKit.getCommonTeamSessionCustomization() == null ? digest :  NimUIKit.getCommonTeamSessionCustomization().getMessageDigest(message);
        }

        AppLog.logObject("message:" + message.getFromAccount() + " nick:" + message.getFromNick());

        // Holds the session's display name from ImUserInfoHelper, used as the title fallback.
        String sessionId = ImUserInfoHelper.getSessionName(message.getSessionId(), message.getSessionType());
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            iv_image.setDefaultImageResId(DGIMRoleEnum.get(role).icon);
            // Example: nickname null, session name "Alice" and roleName "Admin" give
            // "Alice@Admin"; with an empty name the title is just "Admin".
            String name = nickname == null ? sessionId : nickname;
            if (!TextUtils.isEmpty(roleName)) {
                name = TextUtils.isEmpty(name) ? roleName : name + "@" + roleName;
            }
            tv_title.setText(name);
        } else {
            iv_image.setDefaultImageResId(TeamUtils.getTeamIconRes(message.getSessionId()));
            tv_title.setText(groupName == null ? sessionId : groupName);
            // Force-push content replaces the digest entirely; otherwise the sender's name is
            // prefixed, as in "Bob: hi".
            String content = TeamAtMentions.getForcePushContent(message);
            if (!TextUtils.isEmpty(content)) {
                digest = content;
            } else {
                // Falls back to the sender's display name in the team only when the extension gave
                // no nickname.
                if (nickname == null) {
                    nickname = ImUserInfoHelper.getDisplayNameInTeam(message.getFromAccount(), message.getSessionType(), message.getSessionId());
                }
                if (!TextUtils.isEmpty(nickname)) {
                    digest = nickname + ": " + digest;
                }
            }
        }
        tv_content.setText(digest);
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            iv_image.setDefaultImageResId(DGIMRoleEnum.get(role).icon);
        }
        iv_image.loadAvatar(avatarUrl);
        view.setOnClickListener(v -> {
            // An openUrl in the extension takes priority. Otherwise the chat session page opens
            // with NEW_TASK and CLEAR_TOP, and with the conversation-list flag true unless the
            // extension set withConvList to false.
            if (!TextUtils.isEmpty(openUrl)) {
                DGRouter.with().url(openUrl).forward();
            } else {
                DGRouter.with(v.getContext())
                    .host(PageKey.Chat.INSTANCE.getModule())
                    .path("activity_chat_session")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putBoolean("chat_with_conv_list", withConvList == null || withConvList)
                    .putString("chat_session_id", message.getSessionId())
                    .putSerializable("chat_session_type", message.getSessionType())
                    .forward();
            }
            // Closes the float window registered under this message's uuid, the same tag set in
            // onEvent.
            EasyFloat.dismiss((String) view.getTag());
        });
    }
}
