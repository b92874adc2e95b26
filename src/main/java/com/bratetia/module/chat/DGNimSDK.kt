package com.bratetia.module.chat

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.chat.bean.DGIMUserInfo
import com.bratetia.module.chat.common.ChatNotificationEntranceActivity
import com.bratetia.module.chat.session.extension.CustomAttachParser
import com.bratetia.module.chat.uikit.api.wrapper.NimUserInfoProvider
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl
import com.bratetia.module.chat.uikit.impl.customization.DefaultMessageNotifierCustomization
import com.bratetia.module.network.DGRetrofitClient
import com.bratetia.module.network.biz.BizCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService

/**
 * 云信 SDK 封装：初始化、登录登出、IM 业务后台与页面配置
 */
object DGNimSDK {

    @JvmField
    val instance = this

    /**
     * 每次取用时按当前环境的网关地址创建（切换环境后即生效）
     */
    val imRemoteService: DGIMRemoteService
        get() = DGRetrofitClient.appRetrofit.create(DGIMRemoteService::class.java)

    var userInfo: DGIMUserInfo? = null
        private set

    var loginInfo: LoginInfo? = null
        private set

    val account: String?
        get() = loginInfo?.account

    val sessionTitleLiveData = MutableLiveData<String?>()

    var contactsPageUrl: String? = null
    var settingPageUrl: String? = null
    var isLocalAntiEnabled = true
    var localAntiTips: String? = null

    private var mSysMsgApiUrl: String? = null
    val sysMsgApiUrl: String?
        get() = mSysMsgApiUrl

    fun setSysMsgApiUrl(url: String?) {
        mSysMsgApiUrl = url
    }

    init {
        NIMClient.init(getApplication(), null, SDKOptions().apply {
            userInfoProvider = NimUserInfoProvider()
            messageNotifierCustomization = DefaultMessageNotifierCustomization()
            notificationEntrance = ChatNotificationEntranceActivity::class.java
        })
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser())
        NimUIKitImpl.init()
        DGStorage.defaultKvStorage.getString("chat_im_title")?.let {
            sessionTitleLiveData.value = it
        }
    }

    fun getApplication(): Application = FrameworkFacade.host.application

    /**
     * 从 IM 业务后台取当前账号的 imid 与 token，再登录云信
     */
    fun login(callback: RequestCallback<LoginInfo?>?) {
        imRemoteService.getUserInfo(emptyMap()).enqueue(object : BizCallback<DGIMUserInfo>() {
            override fun onSuccess(result: DGIMUserInfo?) {
                if (result?.imid.isNullOrEmpty() || result?.token.isNullOrEmpty()) {
                    callback?.onFailed(302)
                    return
                }
                userInfo = result
                val info = LoginInfo(result!!.imid, result.token)
                NIMClient.getService(AuthService::class.java).login(info)
                    .setCallback(object : RequestCallback<LoginInfo> {
                        override fun onSuccess(param: LoginInfo) {
                            loginInfo = param
                            callback?.onSuccess(param)
                        }

                        override fun onFailed(code: Int) {
                            callback?.onFailed(code)
                        }

                        override fun onException(exception: Throwable?) {
                            callback?.onException(exception)
                        }
                    })
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                callback?.onFailed(code)
            }
        })
    }

    /**
     * 登出云信并清除登录信息
     */
    fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
        loginInfo = null
        userInfo = null
    }

    /**
     * 被踢下线或密码错误后，需要用户重新登录
     */
    fun needsRelogin(): Boolean = NIMClient.getStatus().wontAutoLoginForever()

    fun isLoggedIn(): Boolean = NIMClient.getStatus() == StatusCode.LOGINED

    fun getUnknownMessageText(): String = "[暂不支持该消息类型]"
}
