// Stand-in for the NetEase IM SDK (not served): one in-process IM server and client that keeps users, teams, sessions and messages in memory.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SearchOrderEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalImServer implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService,
        TeamServiceObserver, UserService, FriendService, SystemMessageService, NosService, SdkLifecycleObserver {

    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static LocalImServer instance = new LocalImServer();

    private Context context;
    private SDKOptions options = new SDKOptions();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private MsgAttachmentParser parser;
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    private final List<NIMMessage> messages = new ArrayList<>();
    private final Map<String, Recent> recents = new LinkedHashMap<>();
    private final Map<String, StickTopSessionInfo> stickTops = new LinkedHashMap<>();
    private final Map<String, LocalUser> users = new LinkedHashMap<>();
    private final Map<String, LocalTeam> teams = new LinkedHashMap<>();
    private final Set<String> silencedContacts = new HashSet<>();
    private final Map<String, String> teamInvites = new HashMap<>();
    private final Map<SystemMessageType, Integer> systemUnread = new HashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LocalImServer get() {
        return instance;
    }

    /** Forgets everything: a fresh server, as after a reinstall. */
    public static void reset() {
        instance = new LocalImServer();
    }

    void init(Context context, SDKOptions options) {
        this.context = context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
    }

    StatusCode getStatus() {
        return status;
    }

    // ---- the server side: what other users and the admin console do ----

    public LocalUser putUser(String account, String name, String avatar) {
        LocalUser user = users.get(account);
        if (user == null) {
            user = new LocalUser(account);
            users.put(account, user);
        }
        user.name = name;
        user.avatar = avatar;
        return user;
    }

    public LocalTeam createTeam(String teamId, String name, String owner, List<String> members) {
        LocalTeam team = new LocalTeam(teamId, name, owner);
        teams.put(teamId, team);
        team.addMember(owner, TeamMemberType.Owner, null);
        for (String member : members) {
            if (!member.equals(owner)) {
                team.addMember(member, TeamMemberType.Normal, owner);
            }
        }
        return team;
    }

    /** Another user sends the message; it arrives here as it would from the server. */
    public IMMessage receive(IMMessage sent, String fromAccount) {
        NIMMessage message = (NIMMessage) sent;
        if (message.getMsgType() == MsgTypeEnum.custom && parser != null && message.getAttachment() != null) {
            // Custom attachments travel as JSON and are rebuilt by the app's parser.
            MsgAttachment parsed = parser.parse(message.getAttachment().toJson(true));
            NIMMessage copy = new NIMMessage(message.getSessionId(), message.getSessionType(), MsgTypeEnum.custom,
                    message.getContent(), parsed);
            copy.setRemoteExtension(message.getRemoteExtension());
            copy.setMemberPushOption(message.getMemberPushOption());
            message = copy;
        }
        LocalUser from = users.get(fromAccount);
        message.stamp(fromAccount, from == null ? fromAccount : from.name, MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        // A P2P message is filed under the sender, as the receiver sees it.
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? fromAccount : message.getSessionId();
        if (!sessionId.equals(message.getSessionId())) {
            NIMMessage filed = new NIMMessage(sessionId, message.getSessionType(), message.getMsgType(),
                    message.getContent(), message.getAttachment());
            filed.stamp(fromAccount, message.getFromNick(), MsgDirectionEnum.In);
            filed.setStatus(MsgStatusEnum.success);
            filed.setRemoteExtension(message.getRemoteExtension());
            filed.setMemberPushOption(message.getMemberPushOption());
            message = filed;
        }
        messages.add(message);
        Recent recent = touchRecent(message);
        if (!isChatting(message.getSessionId(), message.getSessionType())) {
            recent.unreadCount++;
        }
        notify("receive", Collections.<IMMessage>singletonList(message));
        notify("recent", Collections.<RecentContact>singletonList(recent));
        postNotification(message);
        return message;
    }

    public void inviteToTeam(String teamId, String inviter) {
        teamInvites.put(teamId, inviter);
        Integer count = systemUnread.get(SystemMessageType.TeamInvite);
        systemUnread.put(SystemMessageType.TeamInvite, count == null ? 1 : count + 1);
    }

    public void dismissTeam(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (team != null) {
            team.dismissed = true;
            notify("teamUpdate", Collections.<Team>singletonList(team));
        }
    }

    public void updateTeam(LocalTeam team) {
        notify("teamUpdate", Collections.<Team>singletonList(team));
    }

    // ---- observers ----

    private void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Observers hear of changes on the main thread after the call that made them, as from a server push. */
    @SuppressWarnings("unchecked")
    private <T> void notify(String event, T value) {
        main.post(() -> {
            List<Observer<?>> list = observers.get(event);
            if (list == null) {
                return;
            }
            for (Observer<?> observer : new ArrayList<>(list)) {
                ((Observer<T>) observer).onEvent(value);
            }
        });
    }

    private void setStatus(StatusCode status) {
        this.status = status;
        notify("status", status);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe("status", observer, register);
    }

    @Override
    public void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        // The in-process SDK is ready as soon as it is asked.
        if (register) {
            observer.onEvent(true);
        }
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe("msgStatus", observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe("receive", observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe("recent", observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe("recentDeleted", observer, register);
    }

    @Override
    public void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        observe("stickAdd", observer, register);
    }

    @Override
    public void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        observe("stickRemove", observer, register);
    }

    @Override
    public void observeUpdateStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        observe("stickUpdate", observer, register);
    }

    @Override
    public void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register) {
        observe("stickSync", observer, register);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe("teamUpdate", observer, register);
    }

    // ---- auth ----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return LocalFuture.failure(ResponseCode.RES_EUIDPASS);
        }
        account = info.getAccount();
        if (!users.containsKey(account)) {
            putUser(account, account, null);
        }
        setStatus(StatusCode.LOGINED);
        notify("stickSync", new ArrayList<>(stickTops.values()));
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    // ---- messages ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage sent, boolean resend) {
        NIMMessage message = (NIMMessage) sent;
        LocalUser me = account == null ? null : users.get(account);
        message.stamp(account, me == null ? account : me.name, MsgDirectionEnum.Out);
        int code = ResponseCode.RES_SUCCESS;
        if (status != StatusCode.LOGINED) {
            code = ResponseCode.RES_NOT_LOGGED_IN;
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            code = teamSendCode(message.getSessionId());
        }
        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(code == ResponseCode.RES_SUCCESS ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        }
        if (!resend || !messages.contains(message)) {
            messages.add(message);
        }
        Recent recent = touchRecent(message);
        notify("msgStatus", (IMMessage) message);
        notify("recent", Collections.<RecentContact>singletonList(recent));
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(code);
    }

    private int teamSendCode(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (team == null || team.dismissed) {
            return ResponseCode.RES_TEAM_ENOTEXIST;
        }
        LocalTeamMember member = team.members.get(account);
        if (member == null || !member.inTeam) {
            return ResponseCode.RES_TEAM_ENOTMEMBER;
        }
        boolean manager = member.type == TeamMemberType.Owner || member.type == TeamMemberType.Manager;
        if (member.mute || (team.allMute && !manager)) {
            return ResponseCode.RES_TEAM_MUTED;
        }
        return ResponseCode.RES_SUCCESS;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        Recent recent = account == null ? null : recents.get(key(account, sessionType));
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            notify("recent", Collections.<RecentContact>singletonList(recent));
        }
    }

    /** The session on screen: its messages count no unread and post no notification. */
    private boolean isChatting(String sessionId, SessionTypeEnum sessionType) {
        return sessionId.equals(chattingAccount) && sessionType == chattingType;
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : recents.values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    @Override
    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return stickTops.containsKey(key(sessionId, sessionType));
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType);
        stickTops.put(key(sessionId, sessionType), info);
        notify("stickAdd", info);
        return LocalFuture.success(info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = stickTops.remove(key(sessionId, sessionType));
        if (info == null) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        notify("stickRemove", info);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return LocalFuture.success(list);
    }

    @Override
    public RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType) {
        return recents.get(key(sessionId, sessionType));
    }

    @Override
    public void updateRecent(RecentContact recent) {
        Recent stored = recents.get(key(recent.getContactId(), recent.getSessionType()));
        if (stored != null) {
            stored.setExtension(recent.getExtension());
            stored.tag = recent.getTag();
            notify("recent", Collections.<RecentContact>singletonList(stored));
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            deleteRecentContact2(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String sessionId, SessionTypeEnum sessionType) {
        Recent removed = recents.remove(key(sessionId, sessionType));
        if (removed != null) {
            notify("recentDeleted", (RecentContact) removed);
        }
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        List<NIMMessage> kept = new ArrayList<>();
        for (NIMMessage message : messages) {
            if (!inSession(message, sessionId, sessionType)) {
                kept.add(message);
            }
        }
        messages.clear();
        messages.addAll(kept);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (NIMMessage message : messages) {
            if (uuids.contains(message.getUuid())) {
                list.add(message);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> session = new ArrayList<>();
        int anchorIndex = -1;
        for (NIMMessage message : messages) {
            if (inSession(message, anchor.getSessionId(), anchor.getSessionType())) {
                if (message.isTheSame(anchor)) {
                    anchorIndex = session.size();
                }
                session.add(message);
            }
        }
        List<IMMessage> found = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = session.size() - 1; i >= 0 && found.size() < limit; i--) {
                IMMessage message = session.get(i);
                if (anchorIndex >= 0 ? i < anchorIndex : message.getTime() <= anchor.getTime()) {
                    found.add(message);
                }
            }
            if (asc) {
                Collections.reverse(found);
            }
        } else {
            for (int i = 0; i < session.size() && found.size() < limit; i++) {
                IMMessage message = session.get(i);
                if (anchorIndex >= 0 ? i > anchorIndex : message.getTime() >= anchor.getTime()) {
                    found.add(message);
                }
            }
            if (!asc) {
                Collections.reverse(found);
            }
        }
        return LocalFuture.success(found);
    }

    @Override
    public InvocationFuture<List<IMMessage>> searchMessage(SessionTypeEnum sessionType, String sessionId, MsgSearchOption option) {
        List<IMMessage> found = new ArrayList<>();
        for (NIMMessage message : messages) {
            String content = message.getContent();
            if (inSession(message, sessionId, sessionType) && content != null
                    && option.getSearchContent() != null && content.contains(option.getSearchContent())) {
                found.add(message);
            }
        }
        if (option.getOrder() == SearchOrderEnum.DESC) {
            Collections.reverse(found);
        }
        if (option.getLimit() > 0 && found.size() > option.getLimit()) {
            found = new ArrayList<>(found.subList(0, option.getLimit()));
        }
        return LocalFuture.success(found);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // Files stay on this device, so a download succeeds when the file is still there.
        MsgAttachment attachment = message.getAttachment();
        boolean present = attachment instanceof FileAttachment && ((FileAttachment) attachment).getPath() != null
                && new File(((FileAttachment) attachment).getPath()).exists();
        message.setAttachStatus(present ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        notify("msgStatus", message);
        return present ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(ResponseCode.RES_ENONEXIST);
    }

    private static boolean inSession(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return message.getSessionType() == sessionType && message.getSessionId().equals(sessionId);
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "|" + sessionId;
    }

    private Recent touchRecent(IMMessage message) {
        String key = key(message.getSessionId(), message.getSessionType());
        Recent recent = recents.get(key);
        if (recent == null) {
            recent = new Recent(message.getSessionId(), message.getSessionType());
            recents.put(key, recent);
        }
        recent.setLastMsg(message);
        return recent;
    }

    private void postNotification(IMMessage message) {
        // While the app shows its chat screens (ALL), no session posts a status-bar notification.
        if (context == null || options.notificationEntrance == null || MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || isChatting(message.getSessionId(), message.getSessionType())) {
            return;
        }
        if (message.getSessionType() == SessionTypeEnum.P2P && !isNeedMessageNotify(message.getSessionId())) {
            return;
        }
        LocalTeam team = teams.get(message.getSessionId());
        if (message.getSessionType() == SessionTypeEnum.Team && team != null
                && team.notifyType == TeamMessageNotifyTypeEnum.Mute) {
            return;
        }
        String title = options.userInfoProvider == null ? null
                : options.userInfoProvider.getDisplayTitleForMessageNotifier(message);
        String content = options.messageNotifierCustomization == null ? null
                : options.messageNotifierCustomization.makeNotifyContent(message.getFromNick(), message);
        Intent intent = new Intent(context, options.notificationEntrance);
        ArrayList<IMMessage> list = new ArrayList<>();
        list.add(message);
        intent.putExtra(NOTIFY_CONTENT, list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "nim_message")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : message.getFromNick())
                .setContentText(content != null ? content : message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, message.getSessionId().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(message.getSessionId().hashCode(), notification);
    }

    // ---- system messages, files, contacts ----

    @Override
    public int querySystemMessageUnreadCountByType(List<SystemMessageType> types) {
        int count = 0;
        for (SystemMessageType type : types) {
            Integer value = systemUnread.get(type);
            count += value == null ? 0 : value;
        }
        return count;
    }

    @Override
    public void resetSystemMessageUnreadCountByType(List<SystemMessageType> types) {
        for (SystemMessageType type : types) {
            systemUnread.remove(type);
        }
    }

    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        // This store keeps every file at its full link: no short links are made.
        return isEmpty(shortUrl) ? LocalFuture.<String>failure(ResponseCode.RES_ENONEXIST) : LocalFuture.success(shortUrl);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return !silencedContacts.contains(account);
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) {
            silencedContacts.remove(account);
        } else {
            silencedContacts.add(account);
        }
        return LocalFuture.success(null);
    }

    // ---- users ----

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                list.add(users.get(account));
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> searchUserInfosByKeyword(String keyword) {
        List<NimUserInfo> list = new ArrayList<>();
        for (LocalUser user : users.values()) {
            if ((user.name != null && user.name.contains(keyword)) || user.account.contains(keyword)) {
                list.add(user);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalUser me = account == null ? null : users.get(account);
        if (me == null) {
            return LocalFuture.failure(ResponseCode.RES_NOT_LOGGED_IN);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> entry : fields.entrySet()) {
            Object value = entry.getValue();
            switch (entry.getKey()) {
                case Name: me.name = (String) value; break;
                case AVATAR: me.avatar = (String) value; break;
                case SIGNATURE: me.signature = (String) value; break;
                case GENDER: me.gender = (GenderEnum) value; break;
                case EMAIL: me.email = (String) value; break;
                case BIRTHDAY: me.birthday = (String) value; break;
                case MOBILE: me.mobile = (String) value; break;
                case EXTEND: me.extension = (String) value; break;
            }
        }
        return LocalFuture.success(null);
    }

    // ---- teams ----

    @Override
    public Team queryTeamBlock(String teamId) {
        // The local copy: a dismissed team is still known here.
        return teams.get(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (LocalTeam team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (team == null || team.dismissed) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        List<TeamMember> list = new ArrayList<>();
        for (LocalTeamMember member : team.members.values()) {
            if (member.inTeam) {
                list.add(member);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        LocalTeam team = teams.get(teamId);
        return team == null ? null : team.members.get(account);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        return team.dismissed ? LocalFuture.<Team>failure(ResponseCode.RES_TEAM_ENOTEXIST) : LocalFuture.<Team>success(team);
    }

    @Override
    public InvocationFuture<List<Team>> searchTeamsByKeyword(String keyword) {
        List<Team> list = new ArrayList<>();
        for (LocalTeam team : teams.values()) {
            if (!team.dismissed && (team.name.contains(keyword) || team.id.contains(keyword))) {
                list.add(team);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        LocalTeam team = teams.get(teamId);
        if (team == null || team.dismissed) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (team.isMyTeam()) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ALREADY_IN);
        }
        if (team.verifyType == VerifyTypeEnum.Apply) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_APPLY_SUCCESS);
        }
        if (team.verifyType == VerifyTypeEnum.Private) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTMEMBER);
        }
        team.addMember(account, TeamMemberType.Normal, null);
        updateTeam(team);
        return LocalFuture.success(team);
    }

    @Override
    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        LocalTeam team = teams.get(teamId);
        if (team == null || team.dismissed) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (!inviter.equals(teamInvites.remove(teamId))) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        team.addMember(account, TeamMemberType.Normal, inviter);
        updateTeam(team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        if (!inviter.equals(teamInvites.get(teamId))) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        teamInvites.remove(teamId);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        LocalTeam team = teams.get(teamId);
        LocalTeamMember me = team == null ? null : team.members.get(account);
        if (me == null || !me.inTeam) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTMEMBER);
        }
        if (me.type == TeamMemberType.Owner) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTMEMBER);
        }
        me.inTeam = false;
        updateTeam(team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute) {
        LocalTeam team = teams.get(teamId);
        LocalTeamMember me = team == null ? null : team.members.get(account);
        if (me == null || (me.type != TeamMemberType.Owner && me.type != TeamMemberType.Manager)) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTMEMBER);
        }
        team.allMute = mute;
        updateTeam(team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            return LocalFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        team.notifyType = notifyType;
        updateTeam(team);
        return LocalFuture.success(null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- the stored records ----

    /** One recent session as the local store keeps it. */
    public static class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;
        private String recentMessageId;
        private String fromAccount;
        private String fromNick;
        private MsgStatusEnum msgStatus;
        private int unreadCount;
        private String content;
        private long time;
        private MsgTypeEnum msgType;
        private MsgAttachment attachment;
        private Map<String, Object> extension;
        private long tag;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            return fromNick;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public void setMsgStatus(MsgStatusEnum msgStatus) {
            this.msgStatus = msgStatus;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }

        @Override
        public boolean setLastMsg(IMMessage message) {
            recentMessageId = message.getUuid();
            fromAccount = message.getFromAccount();
            fromNick = message.getFromNick();
            msgStatus = message.getStatus();
            content = message.getContent();
            time = message.getTime();
            msgType = message.getMsgType();
            attachment = message.getAttachment();
            return true;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }
    }

    /** A user's profile as the server keeps it. */
    public static class LocalUser implements NimUserInfo {
        private final String account;
        private String name;
        private String avatar;
        private String signature;
        private GenderEnum gender = GenderEnum.UNKNOWN;
        private String email;
        private String birthday;
        private String mobile;
        private String extension;

        LocalUser(String account) {
            this.account = account;
        }

        public LocalUser setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getBirthday() {
            return birthday;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    /** A team as the server keeps it; "my" means the logged-in account. */
    public class LocalTeam implements Team {
        private final String id;
        private final String name;
        private final String creator;
        private final long createTime = System.currentTimeMillis();
        private final Map<String, LocalTeamMember> members = new LinkedHashMap<>();
        public String icon;
        public String announcement;
        public String introduce;
        public String extension;
        public String extServer;
        public boolean allMute;
        public boolean dismissed;
        public VerifyTypeEnum verifyType = VerifyTypeEnum.Free;
        public TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

        LocalTeam(String id, String name, String creator) {
            this.id = id;
            this.name = name;
            this.creator = creator;
        }

        public LocalTeamMember addMember(String account, TeamMemberType type, String invitor) {
            LocalTeamMember member = new LocalTeamMember(id, account, type, invitor);
            members.put(account, member);
            return member;
        }

        public LocalTeamMember member(String account) {
            return members.get(account);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public TeamTypeEnum getType() {
            return TeamTypeEnum.Advanced;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public int getMemberCount() {
            int count = 0;
            for (LocalTeamMember member : members.values()) {
                count += member.inTeam ? 1 : 0;
            }
            return count;
        }

        @Override
        public int getMemberLimit() {
            return 200;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public VerifyTypeEnum getVerifyType() {
            return verifyType;
        }

        @Override
        public TeamInviteModeEnum getTeamInviteMode() {
            return TeamInviteModeEnum.All;
        }

        @Override
        public TeamBeInviteModeEnum getTeamBeInviteMode() {
            return TeamBeInviteModeEnum.NeedAuth;
        }

        @Override
        public TeamUpdateModeEnum getTeamUpdateMode() {
            return TeamUpdateModeEnum.Manager;
        }

        @Override
        public TeamExtensionUpdateModeEnum getTeamExtensionUpdateMode() {
            return TeamExtensionUpdateModeEnum.Manager;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public String getExtServer() {
            return extServer;
        }

        @Override
        public boolean isMyTeam() {
            LocalTeamMember me = account == null ? null : members.get(account);
            return !dismissed && me != null && me.inTeam;
        }

        @Override
        public boolean isAllMute() {
            return allMute;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return notifyType;
        }
    }

    /** A member of a team as the server keeps it. */
    public static class LocalTeamMember implements TeamMember {
        private final String tid;
        private final String account;
        private final String invitor;
        private final long joinTime = System.currentTimeMillis();
        public TeamMemberType type;
        public String teamNick;
        public boolean mute;
        public boolean inTeam = true;
        public Map<String, Object> extension;

        LocalTeamMember(String tid, String account, TeamMemberType type, String invitor) {
            this.tid = tid;
            this.account = account;
            this.type = type;
            this.invitor = invitor;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }

        @Override
        public String getTeamNick() {
            return teamNick;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public boolean isInTeam() {
            return inTeam;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public List<String> getFollowAccountIds() {
            return null;
        }

        @Override
        public long getJoinTime() {
            return joinTime;
        }

        @Override
        public String getInvitorAccid() {
            return invitor;
        }
    }
}
