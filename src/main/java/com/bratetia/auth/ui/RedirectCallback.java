/*
 * Callback for the redirect request issued by EntranceViewModel, which writes its outcome into
 * that view model's LiveData. onRequest shows loading and clears any previous error, and onAfter
 * hides loading. A 302 carrying a Location header posts the target URL. Any other failure, and any
 * response that is not a redirect, posts an error pair of description or body text plus the
 * original URL.
 */
package com.bratetia.auth.ui;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.core.AuthException;
import com.bratetia.auth.core.Callback2;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class RedirectCallback extends Callback2 {
    final EntranceViewModel viewModel;
    final String targetUrl;

    public RedirectCallback(EntranceViewModel model, String openUrl) {
        this.viewModel = model;
        this.targetUrl = openUrl;
    }

    @Override
    public void onRequest(Request request, int id) {
        viewModel.loadingLiveData.postValue(Boolean.TRUE);
        viewModel.errorLiveData.postValue(null);
    }

    @Override
    public void onAfter(int id) {
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
    }

    @Override
    public void onError(@NonNull Call call, @Nullable Response response, @NonNull AuthException e, int id) {
        // redirectUrl返回302，需要获取Location下地址进行打开
        if (response != null && e.code == 302) {
            String dest = response.headers().get("Location");
            if (TextUtils.isEmpty(dest)) {
                // 兼容小写的 location 头
                dest = response.headers().get("location");
            }
            // A 302 without either header falls through to the error below, as does any other
            // error code.
            if (!TextUtils.isEmpty(dest)) {
                EntranceViewModel.getUrlLiveData(viewModel).postValue(dest);
                return;
            }
        }
        viewModel.errorLiveData.postValue(new Pair<>(e.getDescription(), targetUrl));
    }

    @Override
    public void onResponse(Object bodyData, int id) {
        // parseResponse returns the body as a String or null, which is the value cast here. That
        // text becomes the error message paired with the original URL.
        String data = (String) bodyData;
        // 未发生重定向时按错误页处理
        viewModel.errorLiveData.postValue(new Pair<>(data, targetUrl));
    }

    @Override
    public Object parseResponse(@NonNull Response response, int id) throws Exception {
        ResponseBody body = response.body();
        return body != null ? body.string() : null;
    }
}
