/*
 * Supplies the NIM SDK with user profiles and with titles, sender names and avatars for message
 * notifications, mostly by forwarding to NimUIKit's user and team providers and to
 * ImUserInfoHelper. The avatar method does the most work: it takes a short avatar URL from the
 * user or team and asks NosService to expand it. It waits briefly for the answer, then reads a
 * bitmap through the image loader kit or falls back to a bundled default icon.
 */
package com.bratetia.module.chat.uikit.api.wrapper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.ixdario.fido.client.core.ImUserInfoHelper;
import com.ixdario.fido.client.core.TeamUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 用户资料提供者。
 */
public class NimUserInfoProvider implements UserInfoProvider {

    /**
     * 获取用户信息
     */
    @Override
    public UserInfo getUserInfo(String account) {
        // Returns whatever the provider registered on NimUIKit returns, including null.
        return NimUIKit.getUserInfoProvider().getUserInfo(account);
    }

    /**
     * 为消息提醒提供自定义的通知标题
     */
    @Override
    public String getDisplayTitleForMessageNotifier(IMMessage message) {
        String title = ImUserInfoHelper.getSessionName(message.getSessionId(), message.getSessionType());
        // Only one-to-one sessions get the organization suffix; a title "Alice" with default org
        // "Sales" becomes "Alice@Sales", and a null title becomes "@Sales".
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            DGIMUserInfo extension = NimUIKit.getUserInfoProvider().getUserExtension(message.getSessionId());
            if (extension != null && !TextUtils.isEmpty(extension.getDefaultOrg())) {
                title = (title == null ? "" : title) + "@" + extension.getDefaultOrg();
            }
        }
        return title;
    }

    /**
     * 为消息提醒提供自定义的发送者显示名称
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return ImUserInfoHelper.getDisplayNameInTeam(account, sessionType, sessionId);
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        int defIconId = R.drawable.chat_icon_avatar_user;
        // The latch lets this synchronous method wait for the asynchronous lookup, and the
        // one-element array exists because the callback may only write through an effectively
        // final variable.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] originUrl = new String[1];
        if (SessionTypeEnum.P2P == sessionType) {
            UserInfo userInfo = getUserInfo(sessionId);
            originUrl[0] = userInfo != null ? userInfo.getAvatar() : null;
        } else if (SessionTypeEnum.Team == sessionType) {
            Team teamById = NimUIKit.getTeamProvider().getTeamById(sessionId);
            originUrl[0] = teamById != null ? teamById.getIcon() : null;
        }
        // The URL is null for sessions other than P2P and Team. The callback replaces it with the
        // result only when the lookup succeeds with a non-empty URL.
        NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(originUrl[0]).setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(result)) {
                    originUrl[0] = result;
                }
                countDownLatch.countDown();
            }
        });
        try {
            // Waits at most 200 ms; a timeout is not treated as an error, and the code goes on
            // with the short URL, so a slow lookup delays the notification by no more than that.
            countDownLatch.await(200, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        // An empty URL skips the image loader and goes straight to the default icon.
        if (!TextUtils.isEmpty(originUrl[0])) {
            bitmap = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(originUrl[0]);
        }
        if (bitmap == null) {
            // Team and super-team sessions choose the organization or group icon through
            // TeamUtils.isOrg, while P2P and other types keep the user icon. SUPER_TEAM gets here
            // without any URL, since only Team was looked up above.
            if (SessionTypeEnum.Team == sessionType || SessionTypeEnum.SUPER_TEAM == sessionType) {
                defIconId = TeamUtils.isOrg(sessionId) ? R.drawable.chat_icon_avatar_org : R.drawable.chat_icon_avatar_group;
            }
            Drawable drawable = ContextCompat.getDrawable(DGNimSDK.instance.getApplication(), defIconId);
            // A drawable that is not a BitmapDrawable, such as a vector drawable, leaves the
            // result null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return bitmap;
    }
}
