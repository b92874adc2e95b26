package com.bratetia.module.chat.uikit.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.module.chat.session.action.ChatFileAction;
import com.bratetia.module.chat.session.action.ChatLocationAction;
import com.bratetia.module.chat.session.action.ChatGroupQuestionAction;
import com.bratetia.module.chat.session.action.ChatGroupTotoAction;
import com.bratetia.module.chat.session.action.ChatPictureSelectAction;
import com.bratetia.module.chat.session.action.ChatPictureTakeAction;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.model.SimpleCallback;
import com.bratetia.module.chat.uikit.api.model.contact.ContactProvider;
import com.bratetia.module.chat.uikit.api.model.recent.RecentCustomization;
import com.bratetia.module.chat.uikit.api.model.session.SessionCustomization;
import com.bratetia.module.chat.uikit.api.model.session.SessionEventListener;
import com.bratetia.module.chat.uikit.api.model.team.ITeamProvider;
import com.bratetia.module.chat.uikit.api.model.team.TeamChangedObservable;
import com.bratetia.module.chat.uikit.api.model.user.IUserInfoProvider;
import com.bratetia.module.chat.uikit.api.model.user.UserInfoObservable;
import com.bratetia.module.chat.uikit.impl.cache.DGMemberExtensionCache;
import com.bratetia.module.chat.uikit.impl.cache.DGUserExtensionCache;
import com.bratetia.module.chat.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.bratetia.module.chat.uikit.impl.customization.DefaultSessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 云信 UI 组件的实现：资料提供者、观察者与会话定制
 */
public final class NimUIKitImpl {

    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final SessionCustomization p2pCustomization = new DefaultP2PSessionCustomization();
    private static final SessionCustomization teamCustomization = new SessionCustomization();

    static {
        for (SessionCustomization customization : Arrays.asList(p2pCustomization, teamCustomization)) {
            customization.actions.addAll(Arrays.asList(new ChatPictureSelectAction(), new ChatPictureTakeAction(), new ChatFileAction(), new ChatLocationAction()));
        }
        teamCustomization.actions.addAll(Arrays.asList(new ChatGroupTotoAction(), new ChatGroupQuestionAction()));
    }
    private static final RecentCustomization recentCustomization = new RecentCustomization();
    private static final SessionEventListener sessionListener = new DefaultSessionEventListener();
    private static final ImageLoaderKit imageLoaderKit = new ImageLoaderKit();
    // 没有通讯录备注功能，备注名为空时使用昵称
    private static final ContactProvider contactProvider = account -> null;

    private static final Observer<List<Team>> teamUpdateObserver = teams -> teamChangedObservable.notifyTeamDataUpdate(teams);

    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        @Override
        public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            UserInfo info = result == null || result.isEmpty() ? null : result.get(0);
                            callback.onResult(info != null, info, code);
                        }
                    });
        }

        @Nullable
        @Override
        public DGIMUserInfo getUserExtension(String account) {
            return DGUserExtensionCache.INSTANCE.getUserExtension(account);
        }

        @Nullable
        @Override
        public DGIMUserInfo getUserExtension(String account, boolean isSyncRemote) {
            DGIMUserInfo info = getUserExtension(account);
            if (info == null && isSyncRemote) {
                DGUserExtensionCache.INSTANCE.getUserExtensionFormRemote(account, true, null);
            }
            return info;
        }

        @NonNull
        @Override
        public List<DGIMUserInfo> getUserExtension(List<String> accounts) {
            List<DGIMUserInfo> list = new ArrayList<>();
            for (String account : accounts) {
                DGIMUserInfo info = getUserExtension(account);
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        }

        @Override
        public void getUserExtensionAsync(String account, SimpleCallback<DGIMUserInfo> callback) {
            DGIMUserInfo info = getUserExtension(account);
            if (info != null) {
                if (callback != null) {
                    callback.onResult(true, info, ResponseCode.RES_SUCCESS);
                }
                return;
            }
            DGUserExtensionCache.INSTANCE.getUserExtensionFormRemote(account, true, wrap(callback));
        }

        @Override
        public void getUserExtensionAsync(List<String> accounts, SimpleCallback<List<DGIMUserInfo>> callback) {
            DGUserExtensionCache.INSTANCE.getUserExtensionFormRemote(accounts, true, wrap(callback));
        }
    };

    private static final ITeamProvider teamProvider = new ITeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }

        @Override
        public TeamMember getTeamMember(String teamId, String account) {
            return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
        }

        @Override
        public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
            NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
                @Override
                public void onResult(int code, Team result, Throwable exception) {
                    if (callback != null) {
                        callback.onResult(result != null, result, code);
                    }
                }
            });
        }

        @Override
        public void fetchTeamMember(String teamId, String account, SimpleCallback<TeamMember> callback) {
            fetchTeamMemberList(teamId, (success, result, code) -> {
                TeamMember member = success ? getTeamMember(teamId, account) : null;
                if (callback != null) {
                    callback.onResult(member != null, member, code);
                }
            });
        }

        @Override
        public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
            NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    if (callback != null) {
                        callback.onResult(result != null, result, code);
                    }
                }
            });
        }

        @Nullable
        @Override
        public DGIMUserInfo getUserExtension(String uid, String teamId, SessionTypeEnum type) {
            return DGMemberExtensionCache.INSTANCE.getUserExtension(uid, teamId, type);
        }

        @Nullable
        @Override
        public DGIMUserInfo getUserExtension(String uid, String teamId, SessionTypeEnum type, boolean load) {
            DGIMUserInfo info = getUserExtension(uid, teamId, type);
            if (info == null && load) {
                DGMemberExtensionCache.INSTANCE.getUserExtensionFormRemote(uid, teamId, type, true, null);
            }
            return info;
        }

        @NonNull
        @Override
        public List<DGIMUserInfo> getUserExtension(List<String> accounts, String sessionId, SessionTypeEnum sessionType) {
            return DGMemberExtensionCache.INSTANCE.getUserExtension(accounts, sessionId, sessionType);
        }

        @Override
        public void getUserExtensionAsync(String uid, String teamId, SessionTypeEnum type, SimpleCallback<DGIMUserInfo> callback) {
            DGIMUserInfo info = getUserExtension(uid, teamId, type);
            if (info != null) {
                if (callback != null) {
                    callback.onResult(true, info, ResponseCode.RES_SUCCESS);
                }
                return;
            }
            DGMemberExtensionCache.INSTANCE.getUserExtensionFormRemote(uid, teamId, type, true, wrap(callback));
        }

        @Override
        public void getUserExtensionAsync(List<String> accounts, String sessionId, SessionTypeEnum sessionType, SimpleCallback<List<DGIMUserInfo>> callback) {
            DGMemberExtensionCache.INSTANCE.getUserExtensionFormRemote(accounts, sessionId, sessionType, true, wrap(callback));
        }
    };

    private static <T> RequestCallback<T> wrap(SimpleCallback<T> callback) {
        if (callback == null) {
            return null;
        }
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                callback.onResult(true, param, ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null, -1);
            }
        };
    }

    /**
     * 开始接收群资料变更
     */
    public static void init() {
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ITeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return teamCustomization;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    /**
     * 通知栏头像：只取已在本地的图片
     */
    public static class ImageLoaderKit {
        private final LruCache<String, Bitmap> cache = new LruCache<>(32);

        public Bitmap getNotificationBitmapFromCache(String url) {
            if (url == null) {
                return null;
            }
            Bitmap bitmap = cache.get(url);
            if (bitmap == null && url.startsWith("file:")) {
                bitmap = BitmapFactory.decodeFile(Uri.parse(url).getPath());
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
            }
            return bitmap;
        }
    }
}
