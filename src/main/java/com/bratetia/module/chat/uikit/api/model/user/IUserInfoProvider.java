package com.bratetia.module.chat.uikit.api.model.user;

import com.bratetia.module.chat.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 用户资料（云信资料 + 业务扩展资料）
 */
public interface IUserInfoProvider extends IUserExtensionProvider {
    UserInfo getUserInfo(String account);

    void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback);
}
