/*
 * Resolves the URL the entrance screen should open and exposes loading and error state as
 * LiveData. loadAuthUrl reads key_auth_type and key_open_url and then takes one of three paths. It
 * either reports an error, posts the URL directly, or issues a GET request. For the GET,
 * RedirectCallback posts the redirect target into the same URL LiveData through getUrlLiveData.
 */
package com.bratetia.auth.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bratetia.auth.core.GetRequestBuilder;
import com.bratetia.auth.utils.DeviceInfoUtils;

public class EntranceViewModel extends ViewModel {
    private MutableLiveData<String> urlLiveData;
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, String>> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<String> loadAuthUrl(@NonNull Bundle params) {
        if (urlLiveData == null) {
            urlLiveData = new MutableLiveData<>();
        }
        String pageType = params.getString("key_auth_type", "normal");
        String openUrl = params.getString("key_open_url");
        // An empty URL posts an error pair with no failing URL and hides loading, and the URL
        // LiveData never receives a value.
        if (TextUtils.isEmpty(openUrl)) {
            errorLiveData.postValue(new Pair<>("页面地址不存在", null));
            loadingLiveData.postValue(Boolean.FALSE);
        } else if ("redirectUrl".equals(pageType)) {
            // Redirects are not followed, so a 302 reaches RedirectCallback, which reads its
            // Location header. The device user agent is added under the User-Agent key.
            new GetRequestBuilder()
                    .setUrl(openUrl)
                    .addParam("User-Agent", DeviceInfoUtils.getUserAgent())
                    .build().setFollowRedirects(false)
                    .execute(new RedirectCallback(this, openUrl));
        } else {
            urlLiveData.postValue(openUrl);
            loadingLiveData.postValue(Boolean.FALSE);
        }
        // The same LiveData instance is returned on every call, created lazily on the first.
        return urlLiveData;
    }

    public static MutableLiveData<String> getUrlLiveData(EntranceViewModel viewModel) {
        return viewModel.urlLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
