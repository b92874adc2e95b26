/*
 * Joins a conference anonymously in two steps: it fetches a random token from the conference
 * portal over Retrofit, then hands that token to the terminal SDK's anonymous join. Login joining
 * is refused at once. Any failure is reported twice: as a message on the
 * hwlink_event_join_conf_failed bus channel and as onResult(false, -1, message) on the listener.
 * This class never reports success, and a listener has to be set before a join for failures to
 * reach it.
 */
package com.bratetia.module.hwlink.model

import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.module.hwlink.DGHWLinkManager
import com.bratetia.module.hwlink.R
import com.bratetia.module.hwlink.bean.AnonymousJoinInfo
import com.bratetia.module.network.DGRetrofitClientExt
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ConverterRegistry
import com.ixdario.fido.client.core.ErrorFormatter
import com.ixdario.fido.client.core.EventReporter
import com.ixdario.fido.client.core.MeetingApi
import com.ixdario.fido.client.core.ResultCallback4
import com.ixdario.fido.client.core.LocalAddressHelper
import com.ixdario.fido.client.core.TsdkConfigManager
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousAuthType
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam
import com.huawei.ecterminalsdk.models.TsdkManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DGCloudLinkMeetingModel : EventReporter {
    private val TAG = "DGCloudLinkMeetingModel"

    //网络请求
    private val meetingService: MeetingApi by lazy {
        // Created lazily, so Retrofit is only built on the first join request.
        val retrofit = DGRetrofitClientExt.ystIgnoreVerifierRetrofit()
        retrofit.create(MeetingApi::class.java)
    }
    // 会议门户地址，取自配置 hwlink_portal_base
    private val portalBase: String by lazy {
        // Read on first use, so the manager's context must be available by then. Both portal URLs
        // below start from this value.
        DGHWLinkManager.instance.getContext().getString(R.string.hwlink_portal_base)
    }
    private var listener: ResultCallback4? = null
    /**
     * Returns this, so the call can be chained.
     */
    override fun setListener(listener: ResultCallback4?): EventReporter {
        this.listener = listener
        return this
    }
    override fun getListener(): ResultCallback4? = listener

    override fun joinByLogin(
        accessCode: String,
        password: String,
        displayName: String?,
    ) {
        // Always fails with code -1, makes no network call and posts no bus event.
        listener?.onResult(false, -1, "不支持登录入会")
    }
    override fun joinAnonymously(
        confId: String,
        password: String,
        displayName: String?,
    ) {
        // The uuid is confId followed directly by password, with no separator. For example, confId
        // 123 and password 456 give uuid=123456.
        val cpeCallUrl = "$portalBase/conf-portal/online/conferences/${confId}/simpleParam?uuid=${confId}${password}&isdataconf=3&languageId=1"

        // The call is asynchronous, so joinAnonymously returns as soon as the request is queued.
        meetingService.getSimpleParam(cpeCallUrl) .enqueue(object : Callback<AnonymousJoinInfo> {
            override fun onFailure(call: Call<AnonymousJoinInfo?>, t: Throwable) {
                AppLog.logInfo("joinByAnonymous---------onFailure")
                LiveEventBus.get<String?>("hwlink_event_join_conf_failed").post("获取random失败${t.message}")
                listener?.onResult(false, -1, "random获取失败${t.message}")
            }

            override fun onResponse(call: Call<AnonymousJoinInfo?>, response: Response<AnonymousJoinInfo?>) {
                // 请求失败时尝试从错误响应体中解析
                val data = response.body()
                    ?: response.errorBody()?.let {
                        try {
                            // If no converter is registered or parsing throws, data stays null and
                            // the failure branch below handles it.
                            ConverterRegistry.getInstance().getConverter(AnonymousJoinInfo::class.java)?.convert(it.string())
                        } catch (e: Exception) {
                            null
                        }
                    }

                // Any response without a non-empty random counts as a failure, even one with HTTP
                // success.
                if (data?.random.isNullOrEmpty()) {
                    val errDesc = when (data?.errorDesc) {
                        "PARAM_INVALID" -> "参数错误"
                        "CONFERENCE_NOT_EXIST" -> "会议不存在"
                        "CONFERENCE_NOT_ACTIVATED" -> "会议未开始"
                        "TIMEOUT" -> "网络连接超时"
                        else -> null
                    }

                    // A known errorDesc is shown first, with errorNo appended. For example,
                    // TIMEOUT with errorNo E1 gives "网络连接超时(E1)". Otherwise the fixed errorNo
                    // check applies, and anything else goes to ErrorFormatter.
                    val errMsg = if (errDesc.isNullOrEmpty()) {
                        if ("0x2003d".equals(data?.errorNo, ignoreCase = true)) {
                            "会议号或者密码错误(${data?.errorNo})"
                        } else {
                            ErrorFormatter.format(data)
                        }
                    } else {
                        "${errDesc}(${data?.errorNo})"
                    }

                    LiveEventBus.get<String?>("hwlink_event_join_conf_failed").post( errMsg )
                    listener?.onResult(false, -1, errMsg)
                    // Stops here so the SDK join never runs without a token.
                    return
                }

                // The local address is set before the join parameters are built and sent.
                TsdkConfigManager.getInstance().setLocalAddress(LocalAddressHelper.getLocalAddress(false))

                val tsdkConfAnonymousJoinParam = TsdkConfAnonymousJoinParam().apply {
                    // Uses the conference path without the simpleParam query.
                    serverAddr = "$portalBase/conf-portal/online/conferences/$confId"
                    smcVersion = 1
                    this.confId = confId
                    setAuthType(TsdkConfAnonymousAuthType.TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM)
                    random = data?.random
                    this.displayName = displayName
                }

                // The outcome arrives through the SDK and is not passed to this listener.
                TsdkManager.getInstance().conferenceManager.joinConferenceByAnonymous(tsdkConfAnonymousJoinParam)
            }
        })
    }


}
