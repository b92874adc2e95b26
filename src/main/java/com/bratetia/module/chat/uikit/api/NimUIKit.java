package com.bratetia.module.chat.uikit.api;

import com.bratetia.module.chat.uikit.api.model.contact.ContactProvider;
import com.bratetia.module.chat.uikit.api.model.session.SessionCustomization;
import com.bratetia.module.chat.uikit.api.model.session.SessionEventListener;
import com.bratetia.module.chat.uikit.api.model.team.ITeamProvider;
import com.bratetia.module.chat.uikit.api.model.team.TeamChangedObservable;
import com.bratetia.module.chat.uikit.api.model.user.IUserInfoProvider;
import com.bratetia.module.chat.uikit.api.model.user.UserInfoObservable;
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl;
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl.ImageLoaderKit;

/**
 * 云信 UI 组件的对外入口
 */
public final class NimUIKit {

    public static IUserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static ITeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static ContactProvider getContactProvider() {
        return NimUIKitImpl.getContactProvider();
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.getTeamChangedObservable();
    }

    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return NimUIKitImpl.getCommonP2PSessionCustomization();
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return NimUIKitImpl.getCommonTeamSessionCustomization();
    }

    public static SessionEventListener getSessionListener() {
        return NimUIKitImpl.getSessionListener();
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return NimUIKitImpl.getImageLoaderKit();
    }
}
