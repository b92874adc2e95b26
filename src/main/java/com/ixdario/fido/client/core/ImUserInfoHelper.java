/*
 * Resolves display names, avatars and role data for chat users and sessions from the UI kit's
 * providers. Name lookups fall back in a fixed order: contact alias, then team nickname for team
 * sessions, then profile name, and finally the raw account. Sender info prefers the role data
 * carried in a message's remote extension. It queries the user-info provider synchronously only
 * when that data is missing and the caller allows it.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.bratetia.module.chat.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Map;

import org.json.JSONObject;

public class ImUserInfoHelper {
    /**
     * P2P returns the user avatar and Team the team icon, each null when not found. Any other
     * session type returns sessionId unchanged.
     */
    public static String getAvatarUrl(String sessionId, SessionTypeEnum type) {
        if (type == SessionTypeEnum.P2P) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
            return user != null ? user.getAvatar() : null;
        } else if (type == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            return team != null ? team.getIcon() : null;
        } else {
            return sessionId;
        }
    }

    /**
     * Tries the alias, then the profile name, then the account itself, and treats empty strings as
     * missing. With no alias and a profile name "nick" the result is "nick"; with neither, the
     * result is the account.
     */
    public static String getDisplayName(String account) {
        String displayName = NimUIKit.getContactProvider().getAlias(account);
        if (TextUtils.isEmpty(displayName)) {
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (null != userInfo) {
                displayName = userInfo.getName();
            }
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = account;
        }
        return displayName;
    }

    /**
     * A team nickname equal to the account is treated as missing and falls through to
     * getDisplayName. For types other than Team the team step is skipped. A non-empty alias is
     * returned at once.
     */
    public static String getDisplayNameInTeam(String account, SessionTypeEnum type, String tid) {
        String displayName = NimUIKit.getContactProvider().getAlias(account);
        if(TextUtils.isEmpty(displayName)){
            displayName = (type == SessionTypeEnum.Team)?TeamUtils.getDisplayName(tid, account):null;
            if(TextUtils.isEmpty(displayName) || TextUtils.equals(displayName, account)){
                displayName = getDisplayName(account);
            }
        }

        return displayName;
    }
    /**
     * P2P asks the user provider without a session id. Team and SUPER_TEAM ask the team provider
     * with sid and the type. Any other type reports failure at once with null data and code 414,
     * or does nothing when callback is null.
     */
    public static void fetchUserExtension(final String uid, SessionTypeEnum sessionType, final String sid, final SimpleCallback<DGIMUserInfo> callback) {
        if (sessionType == SessionTypeEnum.P2P) {
            NimUIKit.getUserInfoProvider().getUserExtensionAsync(uid, callback);
        } else if (sessionType == SessionTypeEnum.Team) {
            NimUIKit.getTeamProvider().getUserExtensionAsync(uid, sid, sessionType, callback);
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            NimUIKit.getTeamProvider().getUserExtensionAsync(uid, sid, sessionType, callback);
        } else {
            if (callback != null) {
                callback.onResult(false, null, 414);
            }
        }
    }

    /**
     * Any type other than P2P and Team keeps sessionId as the name.
     */
    public static String getSessionName(String sessionId, SessionTypeEnum type) {
        String sessionName = sessionId;
        if (type == SessionTypeEnum.P2P) {
            sessionName = getDisplayName(sessionId);
        } else if (type == SessionTypeEnum.Team) {
            sessionName = TeamUtils.getTeamName(sessionId);
        }
        return sessionName;
    }

    /**
     * A null msg gives null. With syncApi false only the message extension is used, so the result
     * may be null.
     */
    public static DGIMUserInfo getSenderInfo(IMMessage msg, boolean syncApi) {
        DGIMUserInfo userInfo = (msg == null) ? null : parseUserInfo(msg.getRemoteExtension());
        if (userInfo == null && syncApi && msg != null) {
            userInfo = getUserExtension(msg.getFromAccount());
        }
        return userInfo;
    }

    /**
     * Returns null for a null or empty extension, or when building the JSON or looking up the role
     * throws.
     */
    public static DGIMUserInfo parseUserInfo(Map<String, Object> extension) {
        if (extension == null || extension.isEmpty())
        {
            return null;
        }
        else
        {
            try
            {
                JSONObject remoteExtObj = new JSONObject(extension);
                DGIMUserInfo userInfo = new DGIMUserInfo();
                // Uses "roleName" when that key is present, otherwise "name". optString yields an
                // empty string when the key is missing.
                userInfo.setDefaultOrg(remoteExtObj.optString(remoteExtObj.has("roleName") ? "roleName" : "name"));
                // A numeric "role" takes precedence over "type". A "type" other than "corp" or
                // "org" leaves the account type unset.
                if (remoteExtObj.has("role")) {
                    userInfo.setAccountType(DGIMRoleEnum.get(remoteExtObj.optInt("role")).accountType);
                } else if (remoteExtObj.has("type")) {
                    String type = remoteExtObj.optString("type");
                    if (TextUtils.equals(type, "corp")) {
                        userInfo.setAccountType(DGIMRoleEnum.ENTERPRISE.accountType);
                    } else if (TextUtils.equals(type, "org")) {
                        userInfo.setAccountType(DGIMRoleEnum.GOVERNMENT.accountType);
                    }
                }
                return userInfo;
            }
            catch (Exception ex)
            {
            }
            return null;
        }
    }

    /**
     * A synchronous lookup on the user-info provider.
     */
    public static DGIMUserInfo getUserExtension(String account) {
        return NimUIKit.getUserInfoProvider().getUserExtension(account);
    }
}
