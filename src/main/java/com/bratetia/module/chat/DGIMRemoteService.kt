package com.bratetia.module.chat

import androidx.lifecycle.LiveData
import com.bratetia.module.chat.bean.DGIMSystemMessageList
import com.bratetia.module.chat.bean.DGIMUserInfo
import com.bratetia.module.network.biz.BizResult
import com.bratetia.module.network.retrofit.global.BodyResource
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * IM 业务后台接口（经 APP 网关）
 */
interface DGIMRemoteService {

    /**
     * 当前账号的 IM 资料（账号类型、组织）
     */
    @GET("im/user/info")
    fun getUserInfo(): LiveData<BodyResource<JsonObject>>

    /**
     * IM 用户扩展资料；不带 imid 时为当前账号，含登录 IM 的 imid 与 token
     */
    @POST("im/user/info")
    fun getUserInfo(@Body params: Map<String, String>): Call<BizResult<DGIMUserInfo>>

    /**
     * 群成员在群内的扩展资料
     */
    @POST("im/group/member/info")
    fun fetchUserInfo(@Body params: Map<String, String>): Call<BizResult<DGIMUserInfo>>

    /**
     * 当前账号的认证等级
     */
    @GET("im/account/info")
    fun queryAccountInfo(): LiveData<BodyResource<JsonObject>>

    @GET("im/system-message/list")
    fun querySystemMessages(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: String,
        @Query("appId") appId: String?,
    ): Call<BizResult<DGIMSystemMessageList>>

    /**
     * 群待办数量
     */
    @GET("im/group/todo/count")
    fun queryTeamTodoCount(@Query("groupId") groupId: String): Call<BizResult<Int>>

    @GET
    fun querySystemMessagesByUrl(@Url url: String): Call<BizResult<DGIMSystemMessageList>>
}
