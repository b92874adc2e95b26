/*
 * Adapts a Retrofit callback for BizResult-wrapped responses into two outcomes. onSuccess gets the
 * unwrapped data only when a body exists and reports success; transport errors, HTTP errors, empty
 * bodies and business error codes all go to onFailed with a code and message.
 */
package com.bratetia.module.network.biz;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BizCallback<T> implements Callback<BizResult<T>> {

    protected BizResult<T> resource;

    @Override
    public void onFailure(@NonNull Call<BizResult<T>> call, @NonNull Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            onFailed(httpException.code(), httpException.message());
        } else {
            // Non-HTTP failures such as I/O errors carry no status code, so -1 is passed.
            onFailed(-1, t.getMessage());
        }
    }

    @Override
    public void onResponse(@NonNull Call<BizResult<T>> call, @NonNull Response<BizResult<T>> response) {
        resource = response.body();
        if (resource == null || !resource.isSuccessful()) {
            if (resource != null) {
                onFailed(resource.getErrcode(), resource.getErrmsg());
            } else {
                // With no body to read, the HTTP status code and reason phrase stand in for the
                // business error.
                onFailed(response.code(), response.message());
            }
        } else {
            onSuccess(resource.getData());
        }
    }

    public abstract void onSuccess(T t);

    public void onFailed(int errCode, String errMsg) {
    }
}
