/*
 * Retrofit service for the app's configuration backend. Each method returns an unexecuted Call
 * whose body is a BizResult, covering global config, a domain interception post and push IP
 * config.
 */
package com.ixdario.fido.client.core;

import com.bratetia.module.model.config.AppGlobalConfigBean;
import com.bratetia.module.model.config.AppPushIpConfigBean;
import com.bratetia.module.network.biz.BizResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppConfigApi {

    // 获取app配置接口，需要传递城市id
    @GET("api/open/r/yssapp_config/LoadConfig")
    Call<BizResult<AppGlobalConfigBean>> loadConfig(@Query("cityCode") String cityCode);

    @GET("api/open/r/yssapp_config/LoadConfig")
    Call<BizResult<AppGlobalConfigBean>> getGlobalConfig();

    @GET("api/open/r/yssapp_config/LoadConfig")
    Call<BizResult<AppGlobalConfigBean>> getGlobalConfigByType(@Query("type") String type);

    /**
     * The map goes out as the request body through the client's Retrofit converter, and the result
     * carries no typed data.
     */
    @POST("api/open/r/yssapp_config/DomainInterception")
    Call<BizResult> domainInterception(@Body Map<String, String> map);

    // 获取Push IP配置接口
    @GET("api/open/r/easycms/nodes/app_jpush_ip")
    Call<BizResult<AppPushIpConfigBean>> getPushIpConfig();
}
