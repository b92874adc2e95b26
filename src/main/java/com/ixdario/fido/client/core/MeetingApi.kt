package com.ixdario.fido.client.core

import com.bratetia.module.hwlink.bean.AnonymousJoinInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 会议门户接口
 */
interface MeetingApi {
    /** 匿名入会参数（random） */
    @GET
    fun getSimpleParam(@Url url: String): Call<AnonymousJoinInfo>
}
