/*
 * Declares lookups of a member's DGIMUserInfo scoped by team or session id and session type, each
 * in a synchronous and a callback form. Single lookups may return null, while the list lookup is
 * annotated never to.
 */
package com.bratetia.module.chat.uikit.api.model.team;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public interface IMemberExtensionProvider {
    @Nullable
    DGIMUserInfo getUserExtension(String uid, String teamId, SessionTypeEnum type);

    @Nullable
    DGIMUserInfo getUserExtension(String uid, String teamId, SessionTypeEnum type, boolean load);

    /**
     * Callers can iterate the result without a null check, even when no account resolves.
     */
    @NonNull
    List<DGIMUserInfo> getUserExtension(List<String> accounts, String sessionId, SessionTypeEnum sessionType);

    void getUserExtensionAsync(String uid, String teamId, SessionTypeEnum type, SimpleCallback<DGIMUserInfo> callback);

    void getUserExtensionAsync(List<String> accounts, String sessionId, SessionTypeEnum sessionType, SimpleCallback<List<DGIMUserInfo>> callback);
}
