/*
 * Manages the video meeting SDK through one shared instance. initSdk starts and configures the SDK
 * once and wires the call and conference listeners. enterMeeting runs initSdk, stores the meeting
 * parameters and callback, then opens the meeting screen; clearMeeting resets that stored state.
 * Meeting actions themselves go through the lazily created DGCloudLinkMeetingModel.
 */
package com.bratetia.module.hwlink

import android.content.Context
import android.content.Intent
import android.os.Build

import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.hwlink.bean.MeetingParams
import com.bratetia.module.hwlink.bean.Member
import com.bratetia.module.hwlink.manager.CallStateManager
import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.bratetia.module.hwlink.model.DGCloudLinkMeetingModel
import com.ixdario.fido.client.core.CallEventHandler
import com.ixdario.fido.client.core.ConferenceController
import com.ixdario.fido.client.core.ConferenceEventHandler
import com.ixdario.fido.client.core.EventReporter
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.LocalAddressHelper
import com.ixdario.fido.client.core.LogUtil
import com.ixdario.fido.client.core.ResultCallback4
import com.ixdario.fido.client.core.TsdkConfigManager
import com.huawei.ecterminalsdk.base.TsdkCallInfo

import java.io.File

class DGHWLinkManager {
  companion object {
    @JvmField
    val instance = DGHWLinkManager()
  }

  /**
   * Set only at the end of initSdk, so a call that returned early leaves it false.
   */
  private var isInitialized = false
  var currentMember: Member? = null
  var callInfo: TsdkCallInfo? = null
  private var meetingParams: MeetingParams? = null
  private val appContext: Context by lazy {
    FrameworkFacade.host.application
  }

  private val model: EventReporter by lazy {
    DGCloudLinkMeetingModel()
  }

  fun isInitialized() = isInitialized

  fun getMeetingParams() = meetingParams

  fun getContext() = appContext

  fun getMeetingModel() = model

  /**
   * 匿名入会：先向会议门户取 random，再由 SDK 入会
   */
  fun joinMeeting(confId: String, password: String, displayName: String?) {
    // Delegates straight to the model, without running initSdk first as enterMeeting does.
    model.joinAnonymously(confId, password, displayName)
  }

  /**
   * 初始化SDK，该方法多次调用只会生效一次。
   */
  @Synchronized
  fun initSdk() {
    // Below Android 9 (API 28), or after a completed run, this returns without touching the SDK.
    // @Synchronized keeps two threads from both passing this check.
    if (isSdkSupported().not() || isInitialized) {
      return
    }
    LogUtil.initLogDirectory()
    val sdkInstance = TsdkConfigManager.getInstance()
    // The library path is built from the app's data directory, for example <dataDir>/lib.
    val libPath: String = appContext.applicationInfo.dataDir + File.separator + "lib"
    sdkInstance.startServiceDefault(appContext, libPath)
    sdkInstance.configureSecurity(1, 7)
    sdkInstance.configureServer("conference.example", "5061")
    sdkInstance.setLocalAddress(LocalAddressHelper.getLocalAddress(false))
    //初始化华为软件证书
    CloudLinkCertificateManager.initHWCertificate()
    // 延迟 1 秒释放云会议实例
    HandlerUtil.postDelayed(1000L) {
      TsdkConfigManager.getInstance().releaseCloudLink()
    }
    CallStateManager.getInstance().setListener(CallEventHandler.getInstance())
    ConferenceController.getInstance()
      .setListener(ConferenceEventHandler.getInstance())
    isInitialized = true
  }

  /**
   * 创建并加入会议
   * @param context
   * @param params MeetingParams
   * @see MeetingParams
   */
  public fun enterMeeting(
    context: Context,
    params: MeetingParams,
    callback: ResultCallback4? = null,
  ) {
    // On unsupported Android versions initSdk does nothing, but the callback and params are still
    // stored and the meeting screen is still opened.
    initSdk()
    model.setListener(callback)
    meetingParams = params
    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
    // screen. EXCLUDE_FROM_RECENTS keeps the screen out of the recent-apps list.
    DGRouter.with(context)
      .host(PageKey.HWLink.module)
      .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      .addIntentFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
      .path("activity_meeting")
      .forward()
  }

  /**
   * Clears what enterMeeting stored and detaches its callback from the model. isInitialized and
   * callInfo are left as they are.
   */
  fun clearMeeting() {
    meetingParams = null
    currentMember = null
    model.setListener(null)
  }

  public fun isSdkSupported(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
  }

  /**
   * Always true, regardless of isSdkSupported.
   */
  public fun isAvailable(): Boolean {
    return true
  }
}
