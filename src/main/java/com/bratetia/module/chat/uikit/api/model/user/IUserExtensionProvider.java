/*
 * Declares account-keyed lookups of DGIMUserInfo with no team or session scope, in synchronous and
 * callback forms; single results are nullable, while the list form is annotated never to return
 * null.
 */
package com.bratetia.module.chat.uikit.api.model.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.model.SimpleCallback;

import java.util.List;

public interface IUserExtensionProvider {

    @Nullable
    DGIMUserInfo getUserExtension(String account);

    @Nullable
    DGIMUserInfo getUserExtension(String account, boolean isSyncRemote);

    @NonNull
    List<DGIMUserInfo> getUserExtension(List<String> accounts);

    void getUserExtensionAsync(String account, SimpleCallback<DGIMUserInfo> callback);

    void getUserExtensionAsync(List<String> accounts, SimpleCallback<List<DGIMUserInfo>> callback);
}
