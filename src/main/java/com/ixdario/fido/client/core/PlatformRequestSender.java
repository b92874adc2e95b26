/*
 * Submits a parameter map through a Retrofit service and reports the asynchronous outcome to a
 * ResultHolder; the service is created on the first report call and reused after that.
 */
package com.ixdario.fido.client.core;

import com.bratetia.module.network.DGRetrofitClientExt;
import com.bratetia.module.network.retrofit.global.BodyResource;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlatformRequestSender implements MapResultCallback {
    public PlatformApi apiService;


    @Override
    public void report(Map<String, Object> params, final ResultHolder resultHolder) {
        try {
            if(this.apiService == null) {
                this.apiService = DGRetrofitClientExt.INSTANCE.ystAppRetrofit().create(PlatformApi.class);
            }
            // enqueue is asynchronous, so report returns before either callback runs.
            this.apiService.submit(params).enqueue(new Callback<BodyResource<Object>>() {
                @Override
                public void onResponse(Call<BodyResource<Object>> call, Response<BodyResource<Object>> response) {
                       // With a null holder the outcome is simply dropped.
                       if(resultHolder != null) {
                           // Success depends only on the HTTP status being 2xx; the BodyResource
                           // body is not inspected.
                           if(response.isSuccessful()) {
                               resultHolder.onSuccess();
                           } else {
                               resultHolder.onError(new Exception(response.message()));
                           }
                       }
                }

                @Override
                public void onFailure(Call<BodyResource<Object>> call, Throwable t) {
                    if(resultHolder != null) {
                        // A null throwable becomes an exception with an empty message.
                        resultHolder.onError(new Exception(t == null ? "" : t.getMessage()));
                    }
                }
            });
        }catch (Exception e) {
        }
    }
}
