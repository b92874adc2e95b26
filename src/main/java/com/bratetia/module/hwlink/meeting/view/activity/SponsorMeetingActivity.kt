/*
 * Hosts a video meeting screen. It reads the meeting parameters, asks for camera and microphone
 * permission, starts the meeting through the view model, and then reacts to conference events
 * posted on LiveEventBus and to callbacks from SponsorMeetingPresenter. After a join succeeds,
 * callInfo and svcMode are stored and a ViewPager of member video pages is built; its page count
 * comes from the in-conference members, and radio buttons mark the current page. A draggable
 * local-video float window is opened or closed by member refreshes, page changes and presenter
 * callbacks, and its shape follows the screen orientation. Much of the meeting state lives in the
 * CallStateHolder and WatchManager singletons, which this activity both reads and writes, so the
 * order of those writes matters to the other handlers.
 */
package com.bratetia.module.hwlink.meeting.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.uikit.DGLoadingDialog
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.base.viewbinding.BaseBindingActivity
import com.bratetia.module.hwlink.DGHWLinkManager
import com.bratetia.module.hwlink.R
import com.bratetia.module.hwlink.bean.MeetingParams
import com.bratetia.module.hwlink.bean.Member
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo
import com.bratetia.module.hwlink.common.constant.ConfConstant
import com.bratetia.module.hwlink.databinding.HwlinkActivityMeetingBinding
import com.bratetia.module.hwlink.manager.MeetingCallManager
import com.bratetia.module.hwlink.manager.SwitchAudioRouteManager
import com.bratetia.module.hwlink.meeting.view.MySponsorPageAdapter
import com.bratetia.module.hwlink.meeting.viewmodel.HWLinkMeetingViewModel
import com.bratetia.module.hwlink.utils.Constant
import com.bratetia.module.hwlink.widget.FloatNormalView
import com.ixdario.fido.client.core.CallStateHolder
import com.ixdario.fido.client.core.CollectionUtils2
import com.ixdario.fido.client.core.ConferenceController
import com.ixdario.fido.client.core.DensityUtil
import com.ixdario.fido.client.core.EventDispatcher
import com.ixdario.fido.client.core.FloatDragTouchListener
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.LogUtil
import com.ixdario.fido.client.core.PermissionListener
import com.ixdario.fido.client.core.PermissionManager
import com.ixdario.fido.client.core.PrefsHelper
import com.ixdario.fido.client.core.ScreenSize
import com.ixdario.fido.client.core.SponsorMeetingContract
import com.ixdario.fido.client.core.SponsorMeetingPresenter
import com.ixdario.fido.client.core.WatchManager
import com.ixdario.fido.client.core.WatermarkBuilder
import com.ixdario.fido.client.core.convertWatermarkImage
import com.huawei.ecterminalsdk.base.TsdkConfRole
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify
import com.huawei.ecterminalsdk.models.TsdkManager
import com.huawei.ecterminalsdk.models.call.TsdkCall

/**
 * Registers the activity under the router path "activity_meeting".
 */
@RouterAnno(
    path = "activity_meeting"
)
/**
 * Implements the presenter's MeetingView, so the presenter can show or hide the local float,
 * refresh members and media icons, and end the meeting. FloatNormalView clicks arrive in onClick.
 */
class SponsorMeetingActivity :
    BaseBindingActivity<HwlinkActivityMeetingBinding>(), SponsorMeetingContract.MeetingView, FloatNormalView.OnFloatClickListener {

    /**
     * Null until initSvcAdapter or initAvcPage creates it. Once it is non-null, later initView
     * calls take the refresh-only path.
     */
    private var pageAdapter: MySponsorPageAdapter? = null

    /**
     * Member whose video is focused. It is set by watch selection and by a broadcasting member in
     * updateMemberLists. refreshMeetingAdapter clears it when it is missing from a member list of
     * more than two.
     */
    var selectedMember: Member? = null
        private set

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Index of the last pager page, so the page count is pageCount + 1; 0 means a single page.
     */
    private var pageCount = 0

    /**
     * True for an SVC call as reported in the join info. It chooses between the paged SVC adapter
     * and the single-page AVC adapter, and it decides how often closeOrOpenFloat reopens the
     * camera.
     */
    private var svcMode = false

    /**
     * Page index the activity believes is shown. onPageSelected and onConfigurationChanged keep it
     * in step, and scrollToMain forces it to 0.
     */
    private var currentPage = 0

    /**
     * True only between a drag start and the following idle state; it changes only what
     * onPageSelected logs.
     */
    private var userScrolling = false
    /**
     * Once true, closeOrOpenFloat stops reopening the camera in SVC mode; onSvcStateChanged also
     * sets it.
     */
    private var cameraReopened = false

    /**
     * Null until a join succeeds or a rejoin rebuilds it. While it is null, the adapter setup, the
     * label SSRC copy and the resume-time local video call all do nothing.
     */
    private var callInfo: MyTsdkCallInfo? = null
    /**
     * Last member seen broadcasting; a change in its number triggers scrollToMain in
     * updateMemberLists.
     */
    private var broadcastMember: Member? = null
    private val TAG = SponsorMeetingActivity::class.java.simpleName
    private val viewModel: HWLinkMeetingViewModel by viewModels()
    private var audioRouteType = 0
    /**
     * Only a value of true lets closeFloat and closeOrOpenFloat hide the local surface view; false
     * and null both leave the surface as it is.
     */
    var surfaceVisible: Boolean? = false

    /**
     * Built lazily on first use; the activity is passed for both constructor arguments.
     */
    private val presenter by lazy {
        SponsorMeetingPresenter(this, this)
    }

    private val loadingDialog by lazy {
        DGLoadingDialog()
    }

    /**
     * Rendered watermark bitmaps keyed by orientation value. Turning back to an orientation that
     * was already drawn reuses its bitmap instead of rebuilding it.
     */
    private val watermarkCache = LruCache<Int, Bitmap>(512 * 1024)

    /**
     * Holds members in IN_CONF status; videoMembers holds the subset that are not audio-only.
     * updateMemberLists rebuilds both on each refresh.
     */
    private val inConfMembers: ArrayList<Member> = ArrayList()
    private val videoMembers: ArrayList<Member> = ArrayList()
    /**
     * Snapshot of videoMembers from the previous refresh, compared to detect changes that require
     * an SVC rebuild.
     */
    private val lastMembers: ArrayList<Member> = ArrayList()

    // 用户开始滑动时的页码，空闲时重置为 -1
    private var cachedPage: Int = -1

    /**
     * Last known screen orientation; it chooses the float window's shape and background.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    private var controlsVisible: Boolean = true // 控件的可见性
    /**
     * When false, showControlBar keeps the bottom bar hidden even while the other controls show.
     */
    private var overlayEnabled = true

    /**
     * Presenter callback that hides the local window and sets layout index 2. onPageSelected
     * reopens the float on page 0 only when the index is not 2, so this also blocks that automatic
     * reopen until openFloat sets index 1.
     */
    override fun closeFloat() {
        LogUtil.logValues(TAG, "closeFloat()", "closeFloat")
        mBinding.localVideo.visibility = View.GONE
        // The surface view is hidden only when there is a pending intent, the big conference is
        // open and surfaceVisible is true.
        if (CallStateHolder.getInstance().hasPendingIntent && CallStateHolder.getInstance().bigConfOpen && WatchManager.getInstance().getLocalSurfaceView() != null && surfaceVisible == true) {
            WatchManager.getInstance().getLocalSurfaceView()?.visibility = View.GONE
        }
        CallStateHolder.getInstance().setLayoutIndex(2)
        CallStateHolder.getInstance().screenLocked = false
    }

    /**
     * Builds new layout params on every call, so the window returns to the bottom-right corner
     * with the requested shape.
     */
    private fun restLocalWindow(isHorizontal: Boolean) {
        LogUtil.logValues(TAG, "restLocalWindow()", "isHorizontal=$isHorizontal")

        val lp = if (isHorizontal) {
            // 横屏时摄像头小窗==>横版大小
            ConstraintLayout.LayoutParams(DensityUtil.dp2px(160f), DensityUtil.dp2px(90f))
        } else {
            // 竖屏时摄像头小窗==>竖版大小
            ConstraintLayout.LayoutParams(DensityUtil.dp2px(90f), DensityUtil.dp2px(160f))
        }

        lp.apply {
            bottomMargin = DensityUtil.dp2px(90f) // 底部间距
            rightMargin = DensityUtil.dp2px(10f) // 右侧间距
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID // 约束到父容器右侧
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID // 约束到父容器底部
        }
        mBinding.localVideo.layoutParams = lp
    }

    /**
     * Moves the pager to page 0 and checks the first radio button, creating the adapter first if
     * there is none.
     */
    fun scrollToMain() {
        if (pageAdapter == null) {
            initPageAdapter()
        }
        LogUtil.logInfo("没辅流 scrolltomain = 0")
        // When coming from another page, the adapter is notified and set again so ViewPager
        // rebuilds its pages rather than keeping the ones it held.
        if (currentPage != 0) {
            pageAdapter?.notifyDataSetChanged()
            mBinding.videoPager.adapter = pageAdapter
        }
        mBinding.videoPager.currentItem = 0
        currentPage = 0
        mBinding.radioButton2.isChecked = false
        mBinding.radioButton1.isChecked = true
        mBinding.radioButton3.isChecked = false
    }

    private fun updateCameraBackground() {
        val drawableId = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.drawable.hwlink_bg_camera_black
        } else {
            R.drawable.hwlink_bg_camera_user
        }
        mBinding.localVideo.setBackgroundResource(drawableId)
    }

    /**
     * Both branches end in showControlBar. With open true, controlsVisible is first set to false,
     * so toggleControls takes its show branch and the bottom bar stays visible. With open false,
     * showControlBar runs with overlayEnabled false, so it shows the top bar and voice button and
     * then hides the bottom bar again.
     */
    override fun setControlBarVisible(open: Boolean) {
        overlayEnabled = open
        controlsVisible = !open
        if (overlayEnabled) {
            toggleControls()
        } else {
            showControlBar()
        }
    }

    /**
     * Copies the first two label SSRC entries from CallStateHolder into callInfo as the table
     * start and end. This happens only when the list passes CollectionUtils2.isLongerThan(list,
     * 1).
     */
    private fun setWatchLableSsrc() {
        LogUtil.logMessage(TAG, "setWatchLableSsrc")
        if (CollectionUtils2.isLongerThan(CallStateHolder.getInstance().getSsrcList(), 1)) {
            callInfo?.ssrcTableStart = (CallStateHolder.getInstance().getSsrcList()[0] as TsdkLableSsrcData).lableSsrcData
            callInfo?.ssrcTableEnd = (CallStateHolder.getInstance().getSsrcList()[1] as TsdkLableSsrcData).lableSsrcData
        }
    }

    /**
     * Shows every control and reports VISIBLE. When overlayEnabled is false it then hides the
     * bottom bar and reports GONE, so listeners receive both notifications in that order.
     */
    private fun showControlBar() {
        mBinding.footer.bottomBar.visibility = View.VISIBLE
        mBinding.ivVoiceSetting.visibility = View.VISIBLE
        mBinding.toolbar.topBar.visibility = View.VISIBLE
        CallStateHolder.getInstance().notifyDisplayChanged(View.VISIBLE)
        controlsVisible = true // 确保可见性状态同步

        if (!overlayEnabled) {
            // 浮窗未启用时隐藏底部控制条
            mBinding.footer.bottomBar.visibility = View.GONE
            CallStateHolder.getInstance().notifyDisplayChanged(View.GONE)
        }
    }

    /**
     * Presenter callback after leaving; it clears the temporary-meeting flag before finishing.
     */
    override fun leaveConfSuccess() {
        CallStateHolder.getInstance().tempMeeting = false
        LogUtil.logMessage(TAG, "leaveConfSuccess")
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun onConfBaseInfoChanged(event: TsdkOnEvtConfBaseInfoInd?) {
        val info = event?.param?.confBaseInfo

        info?.run {
            mBinding.toolbar.tvTitle.text = viewModel.getMeetingParams()?.meetingName ?: info.getSubject()
            mBinding.toolbar.tvMeetingId.text = "ID: " + info.getAccessNumber()
            CallStateHolder.getInstance().setSelfMute(true)
        }
    }

    // 隐藏或显示控件
    fun toggleControls() {
        // Flips based on controlsVisible, which hideControls and showControlBar keep in step.
        if (controlsVisible) {
            hideControls()
        } else {
            showControlBar()
        }
    }

    /**
     * Hides the loading dialog after 500 ms and shows a failure dialog one third of the screen
     * wide. Only its positive button reports the failure to the meeting listener, with code -1,
     * and finishes the activity.
     */
    private fun showJoinFailedDialog(msg: String?) {
        HandlerUtil.postDelayed(500L) {
            hideLoadingDialog()
        }
        DGDialogFragment.create()
            .setContent("入会失败 ${msg ?: ""}")
            .setAutoDismiss(true)
            .setMaxWidth(ScreenSize.getScreenWidth() / 3)
            .setPositiveButton("好的") { _: Int, _: DGDialogConfig.Button, _: DGDialogFragment ->
                val callBack = DGHWLinkManager.instance.getMeetingModel().getListener()
                callBack?.onResult(false, -1, msg)
                finish()
            }
            .build()
            .showDialog(this, "handlerJoinMeetingFailed")
    }

    private fun hideLoadingDialog() {
        loadingDialog.hideLoading()
    }

    /**
     * Optionally returns to the main page first. A member with the same userId as the current
     * selection stops there. Otherwise the member is stored, pushed to the adapter and posted on
     * EventDispatcher; a null member always passes through and clears the selection.
     */
    private fun selectWatchMember(member: Member?, ifFlush: Boolean) {
        if (ifFlush) {
            scrollToMain()
        }

        if (member != null && selectedMember != null && member.userId == selectedMember!!.userId) {
            return
        }

        selectedMember = member

        pageAdapter?.setSponsorMember(member)

        EventDispatcher.getInstance().post("com.isoftstone.cloundlink.call.hwcloudlink.watchattendee", member)
    }

    // 通知入会成功
    private fun onJoinConfSuccess(param: MyTsdkCallInfo?) {
        HandlerUtil.postDelayed(500L) {
            loadingDialog.hideLoading()
        }
        // callInfo and svcMode must be set before initView runs, because the SVC and AVC adapter
        // setups return early while callInfo is null and branch on svcMode.
        callInfo = param

        callInfo?.run {
            CallStateHolder.getInstance().bigConfCreated = isConf
            svcMode = isSVC
        }

        // 回调入会成功
        val callBack = DGHWLinkManager.instance.getMeetingModel().getListener()
        callBack?.onResult(true, 0, "Success")
        initView()
        viewModel.refreshDuration()
        MeetingCallManager.getInstance().setInMeeting(true)
    }

    // 更新会议网络图标
    private fun updateNetworkIcon(quality: Int) {
        val netIcon = when (quality) {
            1 -> R.drawable.hwlink_icon_network_weak_quality   // 弱网
            3 -> R.drawable.hwlink_icon_network_signal_quality // 信号弱
            4 -> R.drawable.hwlink_icon_network_good_quality   // 良好
            5 -> R.drawable.hwlink_icon_network_strong_quality // 非常好
            0 -> R.drawable.hwlink_icon_network_no_quality     // 无信号
            else -> R.drawable.hwlink_icon_network_good_quality           // 默认状态
        }
        mBinding.toolbar.ivNetwork.setImageResource(netIcon)
    }

    // 无码流时长
    private fun onNoStreamDuration(time: Int) {
        // At a reported duration of 30 or more, it records the flag in prefs, asks the presenter
        // to delete the video and marks cameraOn true. Smaller values are only logged.
        LogUtil.logObjects("无码流--视频：", time)
        if (time >= 30) {
            PrefsHelper.putBoolean(Constant.IS_NO_STEAM_DURATION, true)
            presenter.deleteVideo()
            CallStateHolder.getInstance().cameraOn = true
        }
    }

    /**
     * Clears the rejoin flag and rebuilds callInfo from the SDK call with this id, marking it as a
     * conference with an empty second field. If the SDK gives no call or call info, callInfo keeps
     * its previous value.
     */
    private fun onConfRejoin(callId: Int) {
        LogUtil.logMessage(TAG, "ACTION_CONF_REJOIN$callId")
        if (CallStateHolder.getInstance().isReJoinConf()) {
            CallStateHolder.getInstance().setReJoinConf(false)
        }

        val call: TsdkCall? = TsdkManager.getInstance().callManager.getCallByCallId(callId)

        call?.callInfo?.run {
            callInfo = MyTsdkCallInfo(
                getConfId(),
                "",
                peerNumber,
                true,
                getIsSvcCall() != 0,
                getConfId().toInt(),
                getSsrcTableStart(),
                getSsrcTableEnd(),
                getCallId()
            )
        }
    }

    // 更新音频输出图标
    private fun updateAudioRouteIcon(route: Int) {
        // Converts the route number through SwitchAudioRouteManager. Loudspeaker and Bluetooth get
        // their own icons; every other route shows the microphone icon.
        val audioRoute = SwitchAudioRouteManager.instanceLazy.toAudioRoute(route)
        val iconRes = when (audioRoute) {
            TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER -> R.drawable.hwlink_ic_voice
            TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH -> R.drawable.hwlink_ic_bluetooth_default
            else -> {
                R.drawable.hwlink_icon_mic
            }
        }
        mBinding.ivVoiceSetting.setImageResource(iconRes)
    }

    /**
     * Meeting parameters come from the Intent first and otherwise from DGHWLinkManager. If both
     * are missing or the SDK is unsupported, the listener receives a failure with code -1 and the
     * activity finishes before any other setup.
     */
    override fun initData() {
        super.initData()
        // 解析会议参数：优先从 Intent 读取，读取失败时使用保存的参数
        var meetingParams = viewModel.parseMeetingParams(intent)
        if (meetingParams == null) {
            meetingParams = DGHWLinkManager.instance.getMeetingParams()
        }

        val sdkSupported = DGHWLinkManager.instance.isSdkSupported()
        if (!sdkSupported || meetingParams == null) {
            LogUtil.logMessage(TAG, "入会失败, 系统版本不支持或参数为空")
            val callBack = DGHWLinkManager.instance.getMeetingModel().getListener()
            callBack?.onResult(false, -1, "入会失败")
            finish()
            return
        }

        DGHWLinkManager.instance.initSdk()

        CallStateHolder.getInstance().isRecordingState = false
        mBinding.location.text = meetingParams.addressTips
        mBinding.date.text = meetingParams.dateTips
        mBinding.location.visibility = if (TextUtils.isEmpty(meetingParams.addressTips)) View.GONE else View.VISIBLE
        mBinding.date.visibility = if (TextUtils.isEmpty(meetingParams.dateTips)) View.GONE else View.VISIBLE
        // A null defaultMuteVideo is not equal to false, so the camera starts off. A null
        // defaultMuteAudio is not equal to true, so audio starts unmuted.
        CallStateHolder.getInstance().cameraOn = meetingParams.defaultMuteVideo == false
        CallStateHolder.getInstance().audioMuted = meetingParams.defaultMuteAudio == true
        // "back" selects camera index 0; any other value, including null, selects 1.
        WatchManager.getInstance().setCameraIndex(if (TextUtils.equals(meetingParams.defaultCamera, "back")) 0 else 1)
        updateWatermark(meetingParams, resources.configuration.orientation)
        updateTitle()
        presenter.prepareConf()

        // 动态申请权限
        PermissionManager.withContext(this)
            .addPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .request(object : PermissionListener {
                override fun onGranted(permissions: List<String>, immediateGranted: Boolean) {
                    // The meeting starts here whether the permissions were granted straight
                    // away or later from the system dialog.
                    viewModel.startMeeting(meetingParams)
                }

                // Any denial closes the screen without calling startMeeting.
                override fun onDenied(deniedPermissions: List<String>, denySomeDone: Boolean) {
                    finish()
                }
            })
    }

    override fun initIntent() {
        super.initIntent()
        // Goes full screen and lets the meeting appear over the lock screen and dismiss the
        // keyguard.
        ScreenSize.setFullScreen(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        /* 点亮并保持屏幕常亮 */
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        mBinding.footer.btnMic.setOnClickListener { presenter.toggleMic() }
        // Passes the current cameraOn flag, plus 0 when localAsleep is set and 1 otherwise; the
        // presenter decides from these which way to switch.
        mBinding.footer.btnCamera.setOnClickListener {
            presenter.closeOrOpenCamera(CallStateHolder.getInstance().cameraOn, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
        }
        mBinding.footer.btnSwitchCamera.setOnClickListener { presenter.switchCamera() }
        // 挂断
        mBinding.footer.btnHangUp.setOnClickListener { presenter.leaveConf() }
        // 切换耳机，扬声器，蓝牙
        mBinding.ivVoiceSetting.setOnClickListener {
            // A null next route does nothing. The route is stored as the user's choice, and
            // useUserRoute is set, only when applyAudioRoute reports success.
            presenter.getNextAudioRoute()?.let {
                if (SwitchAudioRouteManager.instanceLazy.applyAudioRoute(it)) {
                    SwitchAudioRouteManager.instanceLazy.userSettingAudioRoute = it
                    SwitchAudioRouteManager.instanceLazy.useUserRoute = true
                }
            }

        }
        // Lets the user drag the local float window.
        mBinding.localVideo.setOnTouchListener(FloatDragTouchListener())
    }

    override fun initObserve() {
        super.initObserve()

        // observeSticky also delivers the last value posted before this activity subscribed, so a
        // join result or network level posted during setup still arrives.
        LiveEventBus.get<Int>("hwlink_event_server_net_level").observeSticky(this) { quality: Int ->
            // 更新会议网络图标
            updateNetworkIcon(quality)
        }

        LiveEventBus.get<Int>("hwlink_event_call_route_change").observeSticky(this) { route: Int ->
            updateAudioRouteIcon(route)
        }

        LiveEventBus.get<String?>("hwlink_event_join_conf_failed").observeSticky(this) { eventParam: String? ->
            // 显示入会失败弹窗
            showJoinFailedDialog(eventParam)
        }

        LiveEventBus.get<MyTsdkCallInfo?>("hwlink_event_join_conf_success").observeSticky(this) { param: MyTsdkCallInfo? ->
            // 入会成功
            onJoinConfSuccess(param)
        }

        LiveEventBus.get<Int>("hwlink_event_conf_rejoin").observeSticky(this) { callId: Int ->
            onConfRejoin(callId)
        }

        LiveEventBus.get<TsdkOnEvtConfBaseInfoInd?>("hwlink_event_conf_base_info_change").observeSticky(this) { event: TsdkOnEvtConfBaseInfoInd? ->
            // 会议信息变化
            onConfBaseInfoChanged(event)
        }
        // Plain observe, so a destroy event posted before subscription is not replayed; only a
        // true value finishes the activity.
        LiveEventBus.get<Boolean>("hwlink_event_meeting_destroy").observe(this) { destroy: Boolean ->
            if (destroy) {
                LogUtil.logMessage(TAG, "EVENT_MEETING_DESTROY")
                finish()
            }
        }
        LiveEventBus.get<Int>("hwlink_event_no_stream_duration").observeSticky(this) { time: Int ->
            // 无码流时长
            onNoStreamDuration(time)
        }

        // Any post, whatever its payload, clears the shared-screen flag and hands hideVideoView to
        // the presenter.
        LiveEventBus.get<String?>("hwlink_event_add_local_view").observeSticky(this) { s: String? ->
            CallStateHolder.getInstance().setScreenShared(false)
            // 添加共享的本地view给浮窗
            presenter.addLocalView(mBinding.hideVideoView)
        }

        LiveEventBus.get<TsdkOnEvtDeviceStateNotify.Param?>("hwlink_event_conf_change_sc").observeSticky(this) { param: TsdkOnEvtDeviceStateNotify.Param? ->
            // 设备状态变化
            presenter.onDeviceStateChanged(param)
        }

        // 选看事件
        LiveEventBus.get<Member?>("hwlink_event_meeting_watch_member").observeSticky(this) { member: Member? ->
            LogUtil.logMessage(TAG, "选看 member == $member")
            // Watch state is written to CallStateHolder before selectWatchMember runs.
            // onPageSelected(0) is then called directly, so the page logic runs even if the pager
            // was already on page 0.
            CallStateHolder.getInstance().setShareEnabled(member != null)
            CallStateHolder.getInstance().setWatchMember(member)
            CallStateHolder.getInstance().setFocusMember(null)
            selectWatchMember(member, true)
            pageChangeListener?.onPageSelected(0)// 选看刷新成功后选中第一页
        }

        viewModel.durationText.observe(this) { duration: String? ->
            // 更新会议时长
            mBinding.toolbar.tvDuration.text = duration
        }

        // Shows the loading dialog while connecting and hides it otherwise.
        viewModel.connecting.observe(this) {
            if (it) {
                loadingDialog.showLoading(this)
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    /**
     * Does nothing until DGHWLinkManager reports the SDK initialized. While pageAdapter is still
     * null, for example before callInfo exists, each call repeats the first-time setup. Once the
     * adapter exists, each later call only refreshes it with the current member lists.
     */
    override fun initView() {
        super.initView()

        val sdkSupported = DGHWLinkManager.instance.apply { initSdk() }.isInitialized()
        if (!sdkSupported) {
            return
        }
        setWatchLableSsrc()
        if (pageAdapter != null) {
            refreshMeetingAdapter()
            return
        }

        updateFloatWindowSize()

        initMeetingState()

        initPageAdapter()

        // 之前已选中的项（1,2,3）
        updateRadioButtons()

        // 如果是分享状态，释放
        if (CallStateHolder.getInstance().isScreenShared()) {
            // A screen share left active is ended here and the local view is handed back to
            // hideVideoView.
            CallStateHolder.getInstance().setScreenShared(false)
            presenter.addLocalView(mBinding.hideVideoView)
        }
    }

    private fun initPageAdapter() {
        // ViewPager raises an offscreen limit below 1 to 1, so a currentPage of 0 still keeps one
        // neighbour page alive.
        mBinding.videoPager.currentItem = currentPage
        mBinding.videoPager.offscreenPageLimit = currentPage
        LogUtil.logValues(TAG, "initPageAdapter()", "tempRedusChecked = $currentPage")
        // The listener is attached only once. Later calls only move the pager to currentPage.
        if (pageChangeListener != null) {
            return
        }
        // One listener serves both user swipes and the direct onPageSelected(0) call from the
        // watch-member event.
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Video and further scrolling are allowed only while the pager rests exactly on a
                // page; any pixel offset during a swipe blocks both.
                CallStateHolder.getInstance().videoEnabled = positionOffsetPixels == 0
                mBinding.videoPager.isCanScroll = positionOffsetPixels == 0
            }

            override fun onPageSelected(position: Int) {
                if (userScrolling) {
                    LogUtil.logUserAction("滑动翻页,page=$position")
                } else {
                    LogUtil.logUserAction("非用户滑动翻页,page=$position")
                }

                // 大会模式下禁止右划
                if (currentPage > position && CallStateHolder.getInstance().isAutoPlay() && !CallStateHolder.getInstance().isChairman() && position > 0) {
                    LogUtil.logMessage("onPageSelected", "大会模式禁止右划")
                    // 返回第一页
                    currentPage = 0
                    mBinding.videoPager.setCurrentItem(0, false)
                    mBinding.radioButton2.isChecked = false
                    mBinding.radioButton1.isChecked = true
                    mBinding.radioButton3.isChecked = false
                    return
                }
                currentPage = position
                updateRadioGroup(position)
                // On the main page, the float opens only when there is more than one in-conference
                // member and the layout index is not 2; every other page closes it.
                if (position == 0 && CallStateHolder.getInstance().getLayoutIndex() != 2) {
                    WatchManager.getInstance().refreshVideoLayout()
                    if (CollectionUtils2.isLongerThan(inConfMembers, 1)) {
                        closeOrOpenFloat(false)
                    } else {
                        closeOrOpenFloat(true)
                    }
                } else {
                    closeOrOpenFloat(true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        cachedPage = mBinding.videoPager.currentItem
                    }

                    ViewPager.SCROLL_STATE_IDLE -> {
                        userScrolling = false

                        // 只有手动滑 在刷新
                        // 停止滑动时，页码与开始滑动时不同才刷新
                        if (mBinding.videoPager.currentItem != cachedPage) {
                            pageAdapter?.notifyDataSetChanged()
                        }

                        // 滑动完成后，重置为未知
                        cachedPage = -1
                    }
                }
            }
        }
        pageChangeListener = listener
        mBinding.videoPager.addOnPageChangeListener(listener)
    }

    /**
     * Applies only to an SVC call with callInfo set. It locks landscape and builds the adapter
     * over a copy of the in-conference members.
     */
    private fun initSvcAdapter() {
        if (callInfo == null || !svcMode) {
            return
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        LogUtil.logMessage(TAG, "SvcMeetingInit: ---start---:" + inConfMembers.size)
        val memberList = ArrayList(inConfMembers)
        if (memberList.size > 0) {
            // pageCount is the number of three-member pages after the first member, rounded up.
            // Seven members give 6/3 = 2, five members give 4/3 + 1 = 2, and one member gives 0.
            pageCount = if (memberList.size != 1) {
                if ((memberList.size - 1) % 3 == 0) {
                    (memberList.size - 1) / 3
                } else {
                    (memberList.size - 1) / 3 + 1
                }
            } else {
                0
            }
            pageAdapter = MySponsorPageAdapter(
                supportFragmentManager,
                memberList,
                pageCount,
                true,
                callInfo,
                selectedMember
            )
        } else {
            // An empty member list still gets an adapter, with no extra pages.
            pageAdapter = MySponsorPageAdapter(
                supportFragmentManager,
                ArrayList(),
                0,
                true,
                callInfo,
                selectedMember
            )
        }

        pageAdapter?.let {
            mBinding.videoPager.adapter = it
        }
        restLocalWindow(true)
    }

    /**
     * AVC counterpart of initSvcAdapter, acting only when svcMode is false. It also requests
     * landscape, but gives the adapter no extra pages and no selected member, and shapes the float
     * window as portrait.
     */
    private fun initAvcPage() {
        if (svcMode || callInfo == null) {
            return
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        LogUtil.logMessage(TAG, "AVC视频会议")
        val fragmentAdapter = MySponsorPageAdapter(
            supportFragmentManager,
            inConfMembers,
            0,
            false,
            callInfo,
            null
        )
        mBinding.videoPager.adapter = fragmentAdapter
        pageAdapter = fragmentAdapter

        restLocalWindow(false)

    }

    // 隐藏会议控件
    private fun hideControls() {
        mBinding.footer.bottomBar.visibility = View.GONE
        mBinding.toolbar.topBar.visibility = View.GONE
        mBinding.ivVoiceSetting.visibility = View.GONE
        // Listeners are told GONE and controlsVisible is cleared, so the next toggle shows the
        // controls again.
        CallStateHolder.getInstance().notifyDisplayChanged(View.GONE)
        controlsVisible = false
    }

    // 更新自由视窗大小
    private fun updateFloatWindowSize() {
        // Skips resizing while the float is not visible; openFloat and closeOrOpenFloat resize
        // after showing it.
        if (mBinding.localVideo.visibility != View.VISIBLE) {
            return
        }

        LogUtil.logValues(TAG, "setFloatWindowSize()", "setFloatWindowSize")
        restLocalWindow(orientation == Configuration.ORIENTATION_LANDSCAPE)
        updateCameraBackground()
    }

    /**
     * Turns the speaker off and reads the orientation before the adapters are built. Only one of
     * the two adapter setups acts, chosen by svcMode.
     */
    private fun initMeetingState() {
        CallStateHolder.getInstance().setSpeakerOn(false)
        audioRouteType = MeetingCallManager.getInstance().getAudioRoute()
        orientation = resources.configuration.orientation

        WatchManager.getInstance().setOrientation(orientation)
        initSvcAdapter() // 初始化 svc 会议的 adapter
        initAvcPage() // 初始化 avc 会议的 adapter
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        val meetingName = viewModel.getMeetingParams()?.meetingName ?: ConferenceController.getInstance().getSubject()
        mBinding.toolbar.tvTitle.text = meetingName + if (inConfMembers.isEmpty()) "" else "(${inConfMembers.size})"

        val meetingId = viewModel.getMeetingParams()?.meetingId ?: ConferenceController.getInstance().getAccessNumber()
        mBinding.toolbar.tvMeetingId.text = if (meetingId != null) "ID: $meetingId" else ""
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateWatermark(meetingParams: MeetingParams?, orient: Int) {
        val meetingWatermark = meetingParams?.imageWatermark ?: run {
            mBinding.ivWatermark.visibility = View.GONE
            return
        }
        if (meetingWatermark.image.isNullOrEmpty()) {
            mBinding.ivWatermark.visibility = View.GONE
            return
        }

        // 检查缓存
        watermarkCache.get(orient)?.let {
            mBinding.ivWatermark.setImageBitmap(it)
            return
        }

        mBinding.ivWatermark.post {
            mBinding.ivWatermark.setImageBitmap(null)
            val watermarkImage = meetingWatermark.convertWatermarkImage()
            val bitmap = watermarkImage?.let {
                WatermarkBuilder
                    .create(this, mBinding.ivWatermark)
                    .width(mBinding.ivWatermark.width)
                    .height(mBinding.ivWatermark.height)
                    .image(watermarkImage)
                    .build()
                    .toBitmap()
            }

            // 将水印图片保存到缓存
            bitmap?.let {
                watermarkCache.put(orient, it)
                mBinding.ivWatermark.setImageBitmap(it)
            }
            // The touch listener returns false, so touches on the watermark are not consumed.
            mBinding.ivWatermark.setOnTouchListener { _, _ -> false }
        }
    }

    /**
     * Presenter callback that shows the local window. When the camera is on but the window is
     * empty, it reopens the camera and attaches the local surface. It then sets layout index 1 and
     * the screen-locked flag, and resizes only when the window's current shape disagrees with the
     * orientation.
     */
    override fun openFloat() {
        LogUtil.logValues(TAG, "openFloat()", "openFloat")
        mBinding.localVideo.visibility = View.VISIBLE
        if (CallStateHolder.getInstance().hasPendingIntent && CallStateHolder.getInstance().bigConfOpen && WatchManager.getInstance().getLocalSurfaceView() != null) {
            WatchManager.getInstance().getLocalSurfaceView()?.visibility = View.VISIBLE
        }
        if (CallStateHolder.getInstance().cameraOn && mBinding.localVideo.childCount == 0) {
            reopenCamera()
            presenter.addLocalView(mBinding.localVideo, WatchManager.getInstance().getLocalSurfaceView())
        }
        CallStateHolder.getInstance().setLayoutIndex(1)
        CallStateHolder.getInstance().screenLocked = true
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE) != isLandscapeFloat()) {
            updateFloatWindowSize()
        }
    }

    private fun isLandscapeFloat(): Boolean {
        // False before layout, while the width is still 0, so an open in landscape before the
        // first layout triggers a resize.
        return mBinding.localVideo.width > 0 && mBinding.localVideo.width > mBinding.localVideo.height
    }

    /**
     * Requests other than landscape and reverse landscape are dropped silently, so both adapter
     * setups can only ever lock landscape.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 只允许横屏和反向横屏
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        ) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * Keeps the orientation, WatchManager, float size and currentPage in step with the new
     * configuration. It then refreshes the pages and the watermark, which comes from the cache if
     * that orientation was drawn before.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
        WatchManager.getInstance().setOrientation(newConfig.orientation)
        LogUtil.logValues(TAG, "onConfigurationChanged", "" + orientation)
        updateFloatWindowSize()
        currentPage = mBinding.videoPager.currentItem
        pageAdapter?.notifyDataSetChanged()
        updateWatermark(viewModel.getMeetingParams(), orientation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Meeting state held by DGHWLinkManager is cleared whenever this activity is destroyed.
        DGHWLinkManager.instance.clearMeeting()
    }

    /**
     * Volume keys also adjust meeting volume through the view model. The event still goes to
     * super, so the platform's own handling runs as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // 音量上升时的处理
                viewModel.volumeUp()
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // 音量下降时的处理
                viewModel.volumeDown()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A set recording state finishes the activity at once. Otherwise it turns auto layout on,
     * updates local video for the current call, resumes the meeting, and for AVC passes
     * orientation 0 to WatchManager.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.logMessage(TAG, "onResume()")
        if (CallStateHolder.getInstance().isRecordingState) {
            LogUtil.logMessage(TAG, "onResume: finish")
            // The remaining resume steps are skipped on a finishing activity.
            this.finish()
            return
        }
        CallStateHolder.getInstance().autoLayout = true
        callInfo?.let {
            presenter.closeOrOpenLocalVideo(!CallStateHolder.getInstance().cameraOn, it.callId, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
        }
        presenter.onResumeMeeting()

        if (!svcMode) {
            WatchManager.getInstance().setOrientation(0)
        }

        // Skipped only when onStop stored the camera as closed and cameraOn is still false.
        if (!PrefsHelper.getBooleanOrDefault("is_close_video", false) || CallStateHolder.getInstance().cameraOn) {
            presenter.closeOrOpenCamera(false, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
        }
    }

    /**
     * Copies a recorded certificate protocol type into the meeting key when one is set (any value
     * but -1). It then turns auto layout off and stores whether the camera was off, so onResume
     * can restore it; the camera is switched off only if it was on.
     */
    override fun onStop() {
        super.onStop()

        PrefsHelper.getIntOrDefault("cert_bfcp_failed_protocol_type", -1).let {
            if (it != -1) {
                PrefsHelper.putInt("meeting_cert_protocol_type", it)
            }
        }
        /*
         * 进入后台时，记录摄像头状态并关闭摄像头。
         */
        CallStateHolder.getInstance().autoLayout = false
        PrefsHelper.putBoolean("is_close_video", !CallStateHolder.getInstance().cameraOn)

        if (!CallStateHolder.getInstance().cameraOn) {
            return
        }

        presenter.closeOrOpenCamera(true, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
    }

    /**
     * Presenter callback with a new member list. A single-member list updates the mic icon from
     * that member's mute flag through event type 13. The rest runs on the UI thread: it rebuilds
     * the lists and title, opens or closes the float, and reapplies the camera state.
     */
    override fun refreshMemberList(members: List<Member?>?) {
        LogUtil.logValues(TAG, "refreshMemberList", LogUtil.getInfoHolder().getCaller())
        members?.let {
            LogUtil.logMessage("$TAG" + "refreshMemberList", "刷新与会者列表" + members.size)
            if (members.size == 1) {
                refreshMediaStatus(13, members[0]!!.isMute, "")
            }
        } ?: run {
            LogUtil.logMessage("refreshMemberList", "与会者列表为空")
        }

        runOnUiThread {
            updateMemberLists(members)

            // 更新标题
            updateTitle()

            CallStateHolder.getInstance().setMultiScreen(false)


            // lastMembers is replaced only when the set of video members differs. Only then does
            // an SVC call rebuild its pages through initView.
            if (!CollectionUtils2.containsSameElements(videoMembers, lastMembers)) {
                LogUtil.logMessage("refreshMemberList", "与会者列表发生改变")
                lastMembers.clear()
                lastMembers.addAll(videoMembers)
                if (svcMode) {
                    LogUtil.logMessage(TAG, "refreshMemberList: initData ---------")
                    initView()
                }
            }
            // With auto layout on and no broadcast, the float window opens only on the main page
            // when there is more than one member and the layout index is not 2, and only while
            // AppUtils.isAppForeground() holds. During a broadcast it opens on page 0 only when remoteMuted is set. All
            // other cases close it.
            if (AppUtils.isAppForeground() && CallStateHolder.getInstance().autoLayout && !ConferenceController.getInstance().isBroadcastActive()) {
                // 多画面下
                if (inConfMembers.size > 1) {
                    // 主页
                    if (currentPage == 0 && CallStateHolder.getInstance().getLayoutIndex() != 2) {
                        closeOrOpenFloat(false)
                    } else {
                        closeOrOpenFloat(true)
                    }
                } else {
                    closeOrOpenFloat(true)
                }
            } else if (ConferenceController.getInstance().isBroadcastActive() && CallStateHolder.getInstance().autoLayout) {
                // 广播
                if (currentPage == 0 && CallStateHolder.getInstance().remoteMuted) {
                    closeOrOpenFloat(false)
                } else {
                    closeOrOpenFloat(true)
                }
            } else {
                closeOrOpenFloat(true)
            }

            // The presenter receives the negated cameraOn flag here, in the same form onResume
            // uses for local video.
            presenter.closeOrOpenCamera(!CallStateHolder.getInstance().cameraOn, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
        }
    }

    /**
     * With three or more pages, page 0 checks the first button, the last page (index pageCount)
     * the third, and any middle page the second; with pageCount 3, pages 1 and 2 both check the
     * second. With two pages, 0 maps to the first button and 1 to the second. A single page hides
     * the group.
     */
    private fun updateRadioGroup(currentChecked: Int) {
        val radioGroup = mBinding.radioGroup
        val radio1 = mBinding.radioButton1
        val radio2 = mBinding.radioButton2
        val radio3 = mBinding.radioButton3
        when {
            pageCount + 1 > 2 -> {
                radioGroup.visibility = View.VISIBLE
                if (currentChecked == 0) {
                    radio1.isChecked = true
                    radio2.isChecked = false
                } else if (currentChecked == pageCount + 1 - 1) {
                    radio3.isChecked = true
                } else {
                    radio2.isChecked = true
                }
            }
            pageCount + 1 == 2 -> {
                radioGroup.visibility = View.VISIBLE
                if (currentChecked == 0) {
                    radio1.isChecked = true
                    radio2.isChecked = false
                } else {
                    radio1.isChecked = false
                    radio2.isChecked = true
                }
            }
            else -> radioGroup.visibility = View.GONE
        }
    }

    // 更新RadioButton的显示
    private fun updateRadioButtons() {
        // Shows one button per page, up to three; a single page hides all of them.
        val count = pageCount + 1
        if (count < 2) {
            mBinding.radioButton1.visibility = View.GONE
            mBinding.radioButton2.visibility = View.GONE
            mBinding.radioButton3.visibility = View.GONE
        } else if (count == 2) {
            mBinding.radioButton1.visibility = View.VISIBLE
            mBinding.radioButton2.visibility = View.VISIBLE
            mBinding.radioButton3.visibility = View.GONE
        } else {
            mBinding.radioButton1.visibility = View.VISIBLE
            mBinding.radioButton2.visibility = View.VISIBLE
            mBinding.radioButton3.visibility = View.VISIBLE
        }
    }

    /**
     * Runs for the local member on each refresh. It records chairman status, and if a non-chairman
     * is in auto play with sharing on, clears the watch selection on both event buses. It then
     * updates the mic icon through event type 10.
     */
    private fun onMemberSelfUpdate(member: Member) {
        CallStateHolder.getInstance().setChairman(member.role == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN)

        if (member.role != TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN && CallStateHolder.getInstance().isAutoPlay() && CallStateHolder.getInstance().isShareEnabled()) {
            EventDispatcher.getInstance().post("sponsor_meeting_watch_member", null)
            LiveEventBus.get<Member?>("hwlink_event_meeting_watch_member").post(null)
            CallStateHolder.getInstance().setShareEnabled(false)
            CallStateHolder.getInstance().setWatchMember(null)
        }

        refreshMediaStatus(10, member.isMute, callInfo?.confId)

        // 以下读取的值未被使用
        if (!CallStateHolder.getInstance().isPrivacyEnabled()) {
            if (!CallStateHolder.getInstance().requestPending) {
                val presenting = CallStateHolder.getInstance().presenting
            }
        } else {
            val requestPending = CallStateHolder.getInstance().requestPending
        }

        // During a broadcast that is not remote-muted, the display is reported as GONE.
        if (ConferenceController.getInstance().isBroadcastActive() && !CallStateHolder.getInstance().remoteMuted) {
            CallStateHolder.getInstance().notifyDisplayChanged(View.GONE)
        }
    }

    /**
     * Returns without change while the mic is muted outside a temporary meeting. Closing hides the
     * window, takes the surface out of the media overlay layer and clears the screen-locked flag.
     * Opening shows and sizes the window, puts the surface into the media overlay layer, notifies
     * listeners and sets the flag. If the camera is on but the window is empty, it reopens the
     * camera once for SVC or every time for AVC. Exceptions are logged and swallowed.
     */
    private fun closeOrOpenFloat(close: Boolean) {
        LogUtil.logValues(TAG, "closeOrOpenFloat", LogUtil.getInfoHolder().getCaller())
        if (CallStateHolder.getInstance().isMicMuted() && !CallStateHolder.getInstance().tempMeeting) {
            return
        }
        try {
            if (close) {
                LogUtil.logMessage(TAG, "closeOrOpenFloat close")
                mBinding.localVideo.visibility = View.GONE //自由视窗view
                if (WatchManager.getInstance().getLocalSurfaceView() != null) {
                    WatchManager.getInstance().getLocalSurfaceView()?.setZOrderMediaOverlay(false)
                }
                CallStateHolder.getInstance().screenLocked = false
                if (CallStateHolder.getInstance().hasPendingIntent && CallStateHolder.getInstance().bigConfOpen
                    && WatchManager.getInstance().getLocalSurfaceView() != null && surfaceVisible == true
                ) {
                    WatchManager.getInstance().getLocalSurfaceView()?.visibility = View.GONE
                }
            } else {
                LogUtil.logMessage(TAG, "closeOrOpenFloat open")
                mBinding.localVideo.visibility = View.VISIBLE //自由视窗view
                updateFloatWindowSize()
                WatchManager.getInstance().getLocalSurfaceView()?.setZOrderMediaOverlay(true)
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.float_visibility", null)
                CallStateHolder.getInstance().screenLocked = true
                if (CallStateHolder.getInstance().hasPendingIntent && CallStateHolder.getInstance().bigConfOpen
                    && WatchManager.getInstance().getLocalSurfaceView() != null
                ) {
                    WatchManager.getInstance().getLocalSurfaceView()?.visibility = View.VISIBLE
                }
                if (CallStateHolder.getInstance().cameraOn && mBinding.localVideo.childCount == 0) {
                    // SVC 会议只重开一次摄像头
                    if (svcMode) {
                        if (!cameraReopened) {
                            reopenCamera()
                            cameraReopened = true
                        }
                    } else {
                        reopenCamera()
                    }
                }
                updateFloatWindowSize()
            }
        } catch (e: Exception) {
            LogUtil.logValues(TAG, "closeOrOpenFloat", "error = " + e.message)
        }
    }

    /**
     * Synchronized on the activity. Both lists are emptied first, so a null list leaves them
     * empty.
     */
    @Synchronized
    private fun updateMemberLists(members: List<Member?>?) {
        inConfMembers.clear()
        videoMembers.clear()
        if (members == null) return
        var videoIndex = 0
        var existShareView = false
        // 更新会场列表
        for (it in members) {
            if (it != null && it.status == ConfConstant.ParticipantStatus.IN_CONF) {
                inConfMembers.add(it)
                if (!it.isAudio) {
                    videoMembers.add(it)
                    videoIndex += 1
                }
                if (!existShareView && CallStateHolder.getInstance().isShareEnabled() && TextUtils.equals(
                        it.number,
                        CallStateHolder.getInstance().getWatchMember()?.number
                    )
                ) {
                    existShareView = true
                }

                // Each broadcasting member becomes selectedMember and is posted. scrollToMain runs
                // only when its number differs from the previous broadcaster's, so repeated
                // refreshes do not keep resetting the page.
                if (it.isBroadcastSelf) {
                    if (!TextUtils.equals(broadcastMember?.number, it.number)) {
                        broadcastMember = it
                        LogUtil.logMessage(TAG, "scrolltomain")
                        scrollToMain()
                    }
                    selectedMember = it
                    EventDispatcher.getInstance().post("sponsor_meeting_reflushed", selectedMember)
                }
            }

            // This self check sits outside the IN_CONF test, so the local member is processed
            // whatever its status.
            if (it != null && it.isSelf) {
                onMemberSelfUpdate(it)
            }
        }
        // ssrcOffset receives the count of video members found in this pass.
        CallStateHolder.getInstance().ssrcOffset = videoIndex
        // When sharing is on, the watched member's number is not among the in-conference members
        // and the full list has more than two entries, the watch state is cleared.
        if (!existShareView && CallStateHolder.getInstance().isShareEnabled() && members.size > 2) {
            CallStateHolder.getInstance().setShareEnabled(false)
            CallStateHolder.getInstance().setWatchMember(null)
            DGHWLinkManager.instance.currentMember = null
        }
    }

    /**
     * Requires callInfo. It works on a copy of the in-conference members, drops any that are not
     * IN_CONF, counts the video members and notes whether selectedMember's number is among them.
     */
    private fun refreshMeetingAdapter() {
        if (callInfo == null) {
            return
        }

        LogUtil.logMessage(TAG, "refreshMeetingAdapter")

        val memberList = ArrayList(inConfMembers)
        var videoCount = memberList.size
        var isFocusMemberExist = false

        val iterator = memberList.iterator()

        while (iterator.hasNext()) {
            val member = iterator.next()
            if (member.status != ConfConstant.ParticipantStatus.IN_CONF) {
                videoCount--
                iterator.remove()
            } else {
                if (member.isAudio) {
                    videoCount--
                } else {
                    if (!isFocusMemberExist) {
                        if (TextUtils.equals(
                                selectedMember?.number, member.number
                            )
                        ) {
                            isFocusMemberExist = true
                        }
                    }
                }
            }
        }


        // 聚焦人员不在列表中
        if (!isFocusMemberExist && memberList.size > 2) {
            // A selection missing from a list of more than two members is cleared before the
            // adapter refresh.
            selectedMember = null
        }

        if (videoCount > 0) {
            // Same page formula as initSvcAdapter, but applied to video members only: four video
            // members give 3/3 = 1, so two pages. With no video members, pageCount and the radio
            // group keep their earlier values.
            pageCount = if (videoCount == 1) {
                0
            } else {
                if ((videoCount - 1) % 3 == 0) {
                    (videoCount - 1) / 3
                } else {
                    (videoCount - 1) / 3 + 1
                }
            }
            // Caps currentPage at pageCount, the last page index, after the page count shrinks.
            if (currentPage > pageCount) {
                // The cap runs before updateRadioGroup, so the checked button always matches an
                // existing page.
                currentPage = pageCount
            }
            updateRadioGroup(currentPage)
        }
        // 非 SVC 会议只有一页
        pageCount = if (svcMode) pageCount else 0
        // For non-SVC calls pageCount has just been forced to 0, so the adapter offers a single
        // page.
        pageAdapter?.refreshMembers(memberList, pageCount, svcMode, callInfo, selectedMember)
        // 之前已选中的项（1,2,3）
        updateRadioButtons()
    }

    /**
     * Calls closeOrOpenCamera with true and then with false, passing the same localAsleep-based
     * value both times.
     */
    private fun reopenCamera() {
        LogUtil.logValues(TAG, "reopenCamera", LogUtil.getInfoHolder().getCaller())
        presenter.closeOrOpenCamera(true, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
        presenter.closeOrOpenCamera(false, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
    }

    /**
     * Tells the base activity not to run initData first.
     */
    override fun isInitDataFirst(): Boolean {
        return false
    }

    fun getLocalVideo(): FrameLayout {
        return mBinding.localVideo
    }

    // 主画面页显示标题栏，画廊页与辅流页隐藏
    fun setTitleBarVisible(visible: Boolean) {
        mBinding.toolbar.topBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * showLocalVideo and hideLocalVideo are presenter-facing names for openFloat and closeFloat.
     */
    override fun showLocalVideo() {
        openFloat()
    }

    override fun hideLocalVideo() {
        closeFloat()
    }

    /**
     * Reports ready until the activity is finishing.
     */
    override fun isReady(): Boolean {
        return !isFinishing
    }

    override fun confEnd() {
        // After 300 ms, it stops the connecting state, shows a network-error toast when auto play
        // is off, and finishes this activity.
        HandlerUtil.postDelayed(300L) {
            viewModel.connecting.postValue(false)
            if (CallStateHolder.getInstance().isAutoPlayOff()) {
                ToastUtils.showShort("当前网络异常，会议中断，请重新加入会议")
            }
            LogUtil.logMessage(TAG, "confEnd")
            ActivityUtils.finishActivity(this)
        }
    }

    /**
     * Runs on the UI thread. Event types 10 and 13 set audioMuted and the mic icon from
     * eventParam. Type 22 sets cameraOn to the opposite of eventParam and updates the camera icon.
     * Any other type is ignored.
     */
    override fun refreshMediaStatus(eventType: Int, eventParam: Boolean, userData: Any?) {
        runOnUiThread {
            when (eventType) {
                10, 13 -> {
                    CallStateHolder.getInstance().audioMuted = eventParam
                    val micIC = if (eventParam) R.drawable.hwlink_ic_mic_close else R.drawable.hwlink_ic_mic
                    mBinding.footer.btnMic.setCompoundDrawablesWithIntrinsicBounds(0, micIC, 0, 0)
                }

                22 -> {
                    CallStateHolder.getInstance().cameraOn = !eventParam
                    val cameraIC = if (eventParam) R.drawable.hwlink_camera_close_seletor else R.drawable.hwlink_camera_seletor
                    mBinding.footer.btnCamera.setCompoundDrawablesWithIntrinsicBounds(0, cameraIC, 0, 0)
                }
            }
        }
    }

    override fun isFloatHidden(): Boolean {
        // The float counts as hidden for both INVISIBLE and GONE.
        return mBinding.localVideo.visibility != View.VISIBLE
    }

    override fun getHideVideoView(): FrameLayout {
        return mBinding.hideVideoView
    }

    override fun onBackPressed() {
        // Back leaves the conference through the presenter instead of finishing directly;
        // leaveConfSuccess finishes once leaving completes.
        presenter.leaveConf()
    }

    override fun onClick() {

    }

    /**
     * Sets isSVC from the first value, with 1 meaning SVC. It reapplies local video, refreshes the
     * camera background and marks the camera as reopened, so closeOrOpenFloat will not reopen it
     * in SVC mode. Nothing happens while callInfo is null.
     */
    override fun onSvcStateChanged(notifyMsg: Pair<Int, Int>?) {
        runOnUiThread {
            callInfo?.let {
                it.isSVC = (notifyMsg?.first == 1)
                presenter.closeOrOpenLocalVideo(!CallStateHolder.getInstance().cameraOn, it.callId, if (CallStateHolder.getInstance().localAsleep) 0 else 1)
                updateCameraBackground()
                cameraReopened = true
            }
        }
    }
}
