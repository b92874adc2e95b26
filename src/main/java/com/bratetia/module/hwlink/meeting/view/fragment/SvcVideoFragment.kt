/*
 * Shows one page of a paged SVC conference gallery. Each page holds the local view plus up to
 * three watched remote streams in a four-view grid, or the local view plus one in a two-view
 * layout. The arguments give the full member list, a 1-based page number and call info. From these
 * the page picks its slice of members and its layout, then asks ConferenceController to watch SVC
 * label IDs taken from the call's SSRC table. While the page is visible, broadcastListener turns
 * conference broadcasts into Messages for RefreshHandler, which renames, highlights or re-watches
 * the views on the main thread.
 */
package com.bratetia.module.hwlink.meeting.view.fragment

import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.module.hwlink.R
import com.bratetia.module.hwlink.bean.Member
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo
import com.bratetia.module.hwlink.common.enums.SvcWatchStatus
import com.bratetia.module.hwlink.databinding.HwlinkFragmentSvcVideoBinding
import com.bratetia.module.hwlink.meeting.view.activity.SponsorMeetingActivity
import com.ixdario.fido.client.core.CallStateHolder
import com.ixdario.fido.client.core.CallStateListener
import com.ixdario.fido.client.core.bindClickListeners
import com.ixdario.fido.client.core.CollectionUtils2
import com.ixdario.fido.client.core.ConferenceController
import com.ixdario.fido.client.core.EventDispatcher
import com.ixdario.fido.client.core.EventReceiver
import com.ixdario.fido.client.core.LoadingCallback
import com.ixdario.fido.client.core.LogUtil
import com.ixdario.fido.client.core.VideoHelper
import com.ixdario.fido.client.core.WatchManager
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Acts as a loading-callback listener whose availability follows page visibility, and as a
 * CallStateListener that is registered from onCreateView to onDestroyView.
 */
class SvcVideoFragment : LazyloadFragment(), LoadingCallback.Listener, CallStateListener {
    /**
     * Created in onCreateView; every layout, local-view and surface call goes through it and is
     * skipped while it is null.
     */
    private var layoutHelper: VideoHelper? = null
    /**
     * Created in initView; until then broadcastListener drops every event.
     */
    private var handler: RefreshHandler? = null
    private lateinit var binding: HwlinkFragmentSvcVideoBinding
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = HwlinkFragmentSvcVideoBinding.inflate(inflater, container,false)
        return binding.root
    }
    /**
     * Last watch resolution seen by BAND_CHANGED_WATCH; only element 0 is compared, so a change in
     * the second value alone does not cause a re-watch.
     */
    private var resolution: IntArray? = null
    /**
     * Full conference member list; filterMembersForPage slices it and updateLayoutByMemberCount
     * counts it.
     */
    private var members: List<Member>? = null
    /**
     * 1-based page index; page N covers members from index (N-1)*3 up to N*3.
     */
    private var page = 0
    private var callInfo: MyTsdkCallInfo? = null
    // 4: four-view grid (videos A-D), 2: two-view layout (videos E-F)
    private var viewMode: Int = 4

    /**
     * Registered and unregistered as one set; each action maps to one message code in
     * broadcastListener.
     */
    private val broadcastNames = arrayOf(
        "com.isoftstone.cloundlink.conf.refreshsvcview",
        "com.isoftstone.cloundlink.call.addlocalview",
        "com.isoftstone.cloundlink.conf.speakerlistind",
        "com.isoftstone.cloundlink.bandChangedWatch",
        "com.isoftstone.cloundlink.scchangerefresh"
    )

    /**
     * Replaces only the full list; filteredMembers keeps its old slice until filterMembersForPage
     * runs again.
     */
    fun setMembers(members: List<Member>?) {
        this.members = members
    }

    /**
     * Needs the bundle built by newInstance: a missing bundle or member list makes the casts or
     * the !! throw.
     */
    override fun readArguments() {
        val arguments = arguments
        members = arguments?.getSerializable(MEMBER_LIST_KEY) as List<Member>
        page = arguments!!.getInt(PAGE_KEY)
        callInfo = arguments.getSerializable(CALL_INFO_KEY) as MyTsdkCallInfo
    }

    override fun setupView() {
        LogUtil.logMessage(TAG, "lazyLoad:  page == $page")
        val activity = activity
        if (activity is SponsorMeetingActivity) {
            activity.setTitleBarVisible(false)
        }
        filterMembersForPage()
        updateLayoutByMemberCount()
        updateVideoLayout(viewMode)
        LogUtil.logValues(TAG, "lazyLoad", "svcWatchModel")
        watchAttendees(viewMode)
    }

    private var filteredMembers = listOf<Member>()

    /**
     * Only lists longer than three are sliced. Example: with 7 members, page 2 takes indices 3 to
     * 5, and page 3 takes index 6 alone, because 7 < 9 selects the second branch. After the first
     * branch the slice has exactly three items, so the second check can no longer match. The page
     * must not pass the last slice, otherwise subList gets a start index above the size and
     * throws.
     */
    private fun filterMembersForPage() {
        var filtered: List<Member> = ArrayList(members!!)
        if (filtered.size > 3 && filtered.size >= page * 3) {
            filtered = filtered.subList((page - 1) * 3, page * 3)
        }
        if (filtered.size > 3 && filtered.size < page * 3) {
            filtered = filtered.subList((page - 1) * 3, filtered.size)
        }
        filteredMembers = ArrayList(filtered)
    }

    /**
     * Chooses the layout from the whole member list. Because && binds tighter than ||, two-view is
     * used when there are exactly two members, or on the last page when (size - 1) leaves
     * remainder 1 after division by 3. Example: with 5 members, page 2 has (5-1)%3 = 1 and
     * (5-1)/3+1 = 2, so it uses two-view, while page 1 keeps the grid.
     */
    private fun updateLayoutByMemberCount() {
        // Without a member list the current layout and viewMode stay as they are.
        val memList = members ?: return
        val size = memList.size
        if (size == 2 || (size - 1) % 3 == 1 && ((size - 1) / 3 + 1) == page) {
            if (binding.twoPersonVideo.visibility == View.GONE) {
                binding.twoPersonVideo.visibility = View.VISIBLE
            }
            if (binding.fourPersonVideo.visibility == View.VISIBLE) {
                binding.fourPersonVideo.visibility = View.GONE
            }
            viewMode = 2
        } else {
            if (binding.twoPersonVideo.visibility == View.VISIBLE) {
                binding.twoPersonVideo.visibility = View.GONE
            }
            if (binding.fourPersonVideo.visibility == View.GONE) {
                binding.fourPersonVideo.visibility = View.VISIBLE
            }
            viewMode = 4
            // In the grid, slot D is hidden and emptied when three people are online or this
            // page's slice has two members. It is shown for slices above two and otherwise left
            // unchanged. svcMembers is empty until setupView has sliced the list.
            if (ConferenceController.getInstance().onlineCount == 3 ||
                svcMembers.size == 2
            ) {
                binding.confRemoteVideoD.visibility = View.GONE
                binding.confRemoteVideoD.removeAllViews()
            } else {
                if (svcMembers.size > 2) {
                    binding.confRemoteVideoD.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Current page slice; empty until filterMembersForPage has run.
     */
    val svcMembers: List<Member>
        get() = filteredMembers

    /**
     * Only acts when the host activity is SponsorMeetingActivity.
     */
    private fun backToMeeting() {
        val activity = activity
        if (activity is SponsorMeetingActivity) {
            activity.scrollToMain()
        }
    }

    /**
     * Every tile's first handler returns to the main meeting view. The second handler on B, C and
     * D watches watchMembers entries 0, 1 and 2; on A and E it does nothing.
     */
    override fun initListener() {
        binding.rootFrame.setOnClickListener {
            backToMeeting()
        }
        binding.confRemoteVideoA.bindClickListeners({
            backToMeeting()
        }, {

        })

        binding.confRemoteVideoB.bindClickListeners({
            backToMeeting()
        }, {
            watchMember(0)
        })

        binding.confRemoteVideoC.bindClickListeners({
            backToMeeting()
        }, {
            watchMember(1)
        })

        binding.confRemoteVideoD.bindClickListeners({
            backToMeeting()
        }, {
            watchMember(2)
        })

        binding.confRemoteVideoE.bindClickListeners({
            backToMeeting()
        }, {

        })

        binding.confRemoteVideoF.bindClickListeners({
            backToMeeting()
        }, {
            // In the two-view layout, F watches entry 0 only once CallStateHolder's ssrcOffset is
            // at least 3.
            if (CallStateHolder.getInstance().ssrcOffset >= 3) {
                watchMember(0)
            }
        })
    }

    /**
     * The position indexes ConferenceController.watchMembers, not this page's slice.
     */
    private fun watchMember(position: Int) {

        // Switching the watched member is refused for non-chair users in a large SVC conference,
        // and while broadcastMember is set.
        if (CallStateHolder.getInstance().isSvcBigConf && !CallStateHolder.getInstance().isChairman) {
            ToastUtils.showShort(getString(R.string.cloudLink_svc_big_conf_hint))
            return
        }

        if (CallStateHolder.getInstance().broadcastMember != null) {
            ToastUtils.showShort(getString(R.string.cloudLink_meeting_isBroading))
            return
        }

        // The chosen member is posted on both EventDispatcher and LiveEventBus, so listeners on
        // either bus receive it; nothing is posted when the list check fails.
        if (CollectionUtils2.isLongerThan(ConferenceController.getInstance().watchMembers, position)) {
            val member = ConferenceController.getInstance().watchMembers[position]
            EventDispatcher.getInstance().post("sponsor_meeting_watch_member", member)
            LiveEventBus.get<Member?>("hwlink_event_meeting_watch_member").post(member)
        }
    }

    /**
     * Runs on the main looper, so every view update below happens on the UI thread. The fragment
     * is held weakly so a queued message does not keep it reachable, and messages that arrive
     * after it is collected are dropped.
     */
    class RefreshHandler(fragment: SvcVideoFragment?): android.os.Handler(Looper.getMainLooper()) {

        private val fragmentRef = WeakReference<SvcVideoFragment?>(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get() ?: return
            // Read once per message and shared by the name and highlight updates below.
            val watchList = ConferenceController.getInstance().watchMembers
            when(msg.what) {
                REFRESH_SVC_VIEW -> {
                    LogUtil.logMessage(TAG, "handleMessage: SVC_REFRESH  page == " + fragment.page)
                    // Tile A or E needs the local member's name, so nothing is refreshed until a
                    // matched member exists.
                    if (ConferenceController.getInstance().matchedMember == null) return
                    refreshAttendeeNames(fragment, watchList)
                }
                ADD_LOCAL_VIEW -> {
                    LogUtil.logMessage(TAG, "handleMessage: ADD_LOCAL_VIEW" + msg)
                    // The local view goes into tile A in the grid and tile E in the two-view
                    // layout, and only for SVC calls.
                    if (fragment.callInfo != null && fragment.callInfo!!.isSVC) {
                        if (fragment.viewMode == 4) {
                            fragment.layoutHelper?.attachLocalView(
                                fragment.getLocalVideoLayout(),
                                fragment.binding.confRemoteVideoA
                            )
                        } else {
                            fragment.layoutHelper?.attachLocalView(
                                fragment.getLocalVideoLayout(),
                                fragment.binding.confRemoteVideoE
                            )
                        }
                    }
                }
                SPEAKER_LIST_IND -> {
                    var speakerId = 0
                    // The event payload must be a TsdkConfSpeakerInfo; the first listed speaker
                    // counts as active, and 0 means no speaker.
                    val speakerInfo = msg.obj as TsdkConfSpeakerInfo
                    val speakers = speakerInfo.speakers
                    if (speakers != null && speakers.size > 0) {
                        speakerId = speakers[0].baseInfo.userId
                    }
                    highlightActiveFrame(fragment, speakerId, watchList)
                }
                BAND_CHANGED_WATCH ->{
                    // Asks for the one-stream resolution and compares only its first value with
                    // the cached one. Example: cached [640, 360] and new [640, 480] give no
                    // re-watch, while new [1280, 720] is cached and the page is watched again.
                    val info = CallStateHolder.getInstance().getWatchResolution(1)
                    if (fragment.resolution != null) {
                        if (fragment.resolution!![0] == info[0]) {
                            LogUtil.logValues(TAG, "BAND_WATCH", "the same resolution")
                            return
                        }
                    }
                    fragment.resolution = info
                    LogUtil.logValues(TAG, "BAND_WATCH", "svcWatchModel")
                    // watchAttendees also flips the polling flag, so each re-watch switches
                    // between the start and the end of the SSRC table.
                    fragment.watchAttendees(fragment.viewMode)
                }
                SC_CHANGE_REFRESH->{
                    LogUtil.logValues(TAG, "REFRESH_SC_STATE", "svcWatchModel")
                    // Same re-watch as after a band change, but without a resolution check.
                    fragment.watchAttendees(fragment.viewMode)
                }
            }
        }

        /**
         * Re-applies the layout for viewMode, then writes the local name into A or E and the
         * watched names into the remote tiles in list order.
         */
        private fun refreshAttendeeNames(
            fragment: SvcVideoFragment,
            watchList: MutableList<Member>
        ) {
            if (fragment.viewMode == 4) {
                if (fragment.binding.twoPersonVideo.visibility == View.VISIBLE) {
                    fragment.binding.twoPersonVideo.visibility = View.GONE
                }
                if (fragment.binding.fourPersonVideo.visibility == View.GONE) {
                    fragment.binding.fourPersonVideo.visibility = View.VISIBLE
                }
                LogUtil.logMessage(TAG, "svcTSDKAttendees size ==" + watchList.size)
                fragment.binding.nameA.text = ConferenceController.getInstance().matchedMember.displayName
                // With fewer than three watched members, slot D is hidden and its name cleared; a
                // third member makes it visible again in the loop below.
                if (watchList.size < 3) {
                    if (fragment.binding.confRemoteVideoD.visibility == View.VISIBLE) {
                        fragment.binding.confRemoteVideoD.visibility = View.GONE
                    }
                    fragment.binding.nameD.text = ""
                }
                // Entries after index 2 are ignored, since the grid has only three remote tiles.
                for (index in 0 until watchList.size) {
                    if (index == 0) {
                        fragment.binding.nameB.text = watchList[index].displayName
                    } else if (index == 1) {
                        fragment.binding.nameC.text = watchList[index].displayName
                    }else if(index == 2) {
                        if (fragment.binding.confRemoteVideoD.visibility == View.GONE||fragment.binding.confRemoteVideoD.visibility == View.INVISIBLE) {
                            fragment.binding.confRemoteVideoD.visibility = View.VISIBLE
                        }
                        fragment.binding.nameD.text = watchList[index].displayName
                    }
                }
            } else {
                if (fragment.binding.twoPersonVideo.visibility == View.GONE) {
                    fragment.binding.twoPersonVideo.visibility = View.VISIBLE
                }
                if (fragment.binding.fourPersonVideo.visibility == View.VISIBLE) {
                    fragment.binding.fourPersonVideo.visibility = View.GONE
                }
                fragment.binding.nameE.text = ConferenceController.getInstance().matchedMember.displayName
                // Only the first watched member is named in the two-view layout.
                if (watchList.size > 0) {
                    fragment.binding.nameF.text = watchList[0].displayName
                }
            }
        }

        /**
         * Resets every frame of the current layout to black, then marks at most one tile blue.
         * That is the local tile when the speaker is the matched member, otherwise the first
         * watched slot whose userId equals speakerId. Nothing turns blue while firstSpeaker is
         * null or speakerId is 0.
         */
        private fun highlightActiveFrame(
            fragment: SvcVideoFragment,
            speakerId: Int,
            watchList: MutableList<Member>
        ) {
            if (fragment.viewMode == 4) {
                fragment.binding.panelA.setBackgroundResource(R.drawable.hwlink_frame_black)
                fragment.binding.panelB.setBackgroundResource(R.drawable.hwlink_frame_black)
                fragment.binding.panelC.setBackgroundResource(R.drawable.hwlink_frame_black)
                fragment.binding.panelD.setBackgroundResource(R.drawable.hwlink_frame_black)
                if (ConferenceController.getInstance().firstSpeaker == null) return
                val localMember = ConferenceController.getInstance().matchedMember
                if (localMember != null && speakerId != 0 && speakerId == localMember.userId) {
                    fragment.binding.panelA.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                }
                if (watchList.size > 0 && speakerId != 0 && speakerId == watchList[0].userId) {
                    fragment.binding.panelB.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                } else if (watchList.size > 1 && speakerId != 0 && speakerId == watchList[1].userId) {
                    fragment.binding.panelC.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                } else if (watchList.size > 2 && speakerId != 0 && speakerId == watchList[2].userId) {
                    fragment.binding.panelD.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                }
            } else if (fragment.viewMode == 2) {
                fragment.binding.panelE.setBackgroundResource(R.drawable.hwlink_frame_black)
                fragment.binding.panelF.setBackgroundResource(R.drawable.hwlink_frame_black)
                if (ConferenceController.getInstance().firstSpeaker == null) return
                val localMember = ConferenceController.getInstance().matchedMember
                if (localMember != null && speakerId != 0 && speakerId == localMember.userId) {
                    fragment.binding.panelE.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                }
                if (watchList.isNotEmpty() && speakerId != 0 && speakerId == watchList[0].userId) {
                    fragment.binding.panelF.setBackgroundResource(R.drawable.hwlink_frame_blue)
                    return
                }
            }
        }
    }

    override fun initView() {
        handler = RefreshHandler(this)
    }

    /**
     * Only queues a message on the handler instead of touching views here; for the last three
     * actions the intent goes along as the message object.
     */
    private val broadcastListener = EventReceiver { action, intent ->
        if (handler == null) return@EventReceiver
        when (action) {
            "com.isoftstone.cloundlink.conf.refreshsvcview" -> {
                LogUtil.logMessage(TAG, "SVConReceive: broadcastName = REFRESH_SVC_VIEW")
                handler?.obtainMessage()?.let {
                    it.what = REFRESH_SVC_VIEW
                    handler?.sendMessage(it)
                }
            }
            "com.isoftstone.cloundlink.call.addlocalview" -> {
                LogUtil.logMessage(TAG, "SVConReceive: broadcastName = ADD_LOCAL_VIEW")
                handler?.obtainMessage()?.let {
                    it.what = ADD_LOCAL_VIEW
                    handler?.sendMessage(it)
                }
            }
            "com.isoftstone.cloundlink.conf.speakerlistind" -> {
                LogUtil.logMessage(TAG, "onReceive: SPEAKER_LIST_IND")
                handler?.obtainMessage()?.let {
                    it.what = SPEAKER_LIST_IND
                    it.obj = intent
                    handler?.sendMessage(it)
                }
            }

            "com.isoftstone.cloundlink.bandChangedWatch" -> {
                handler?.obtainMessage()?.let {
                    it.what = BAND_CHANGED_WATCH
                    it.obj = intent
                    handler?.sendMessage(it)
                }
            }

            "com.isoftstone.cloundlink.scchangerefresh" -> {
                handler?.obtainMessage()?.let {
                    it.what = SC_CHANGE_REFRESH
                    it.obj = intent
                    handler?.sendMessage(it)
                }
            }
        }
    }

    /**
     * Uses the shared polling flag to alternate between two watch requests. When the flag is false
     * the labels come from the end of the SSRC table, and when it is true they come from the
     * start, so two calls in a row ask for different label sets. Slot D is then shown or hidden by
     * the same rule as in updateLayoutByMemberCount.
     */
    private fun watchAttendees(viewMode: Int) {
        if (!CallStateHolder.getInstance().polling) {
            watchSvcAttendeesDel(viewMode)
        } else {
            watchSvcAttendees(viewMode)
        }
        if (ConferenceController.getInstance().onlineCount == 3 ||
            svcMembers.size == 2
        ) {
            binding.confRemoteVideoD.visibility = View.GONE
            binding.confRemoteVideoD.removeAllViews()
        } else {
            if (svcMembers.size > 2) {
                binding.confRemoteVideoD.visibility = View.VISIBLE
            }
        }
        // Flipped after the request whichever branch ran, so the next call uses the other end of
        // the table.
        CallStateHolder.getInstance().polling = !CallStateHolder.getInstance().polling
    }

    /**
     * Requests viewMode - 1 remote streams with consecutive label IDs from ssrcTableStart upward.
     * Example: in grid mode, a start of 100 gives labels 100, 101 and 102, while two-view gives
     * label 100 alone. Each entry gets the resolution for that stream count, and a non-zero result
     * is only logged.
     */
    private fun watchSvcAttendees(
        viewMode: Int
    ) {
        LogUtil.logMessage(TAG, "SVC watchSvcAttendees: $viewMode  page == $page")
        val callInfo = callInfo ?: return
        val ssrcStart: Int = callInfo.ssrcTableStart
        CallStateHolder.getInstance().setWatchStatus(SvcWatchStatus.GALLERY_WATCH)
        val viewCount = viewMode - 1
        val watchAttendeeList: MutableList<TsdkWatchSvcAttendees> = ArrayList()
        for (i in ssrcStart until ssrcStart + viewCount) {
            val svcAttendees = TsdkWatchSvcAttendees()
            val info = CallStateHolder.getInstance().getWatchResolution(viewCount)
            svcAttendees.width = info[0]
            svcAttendees.height = info[1]
            svcAttendees.lableId = i
            watchAttendeeList.add(svcAttendees)
        }
        LogUtil.logMessage(TAG, "SVC watchSvcAttendees: $viewMode  watchAttendeeList == " + watchAttendeeList.size)
        val watchResult = ConferenceController.getInstance().watchFourSvcAttendees(watchAttendeeList, page)
        if (watchResult != 0) {
            LogUtil.logMessage(TAG, "watchSvcAttendee fail result : $watchResult")
        }
    }

    /**
     * Hands the tiles of the current layout to layoutHelper: E and F in two-view, A to D in the
     * grid. The local layout passed is getLocalVideoLayout's return value, which is null.
     */
    private fun updateVideoLayout(
        viewMode: Int
    ) {
        WatchManager.getInstance().getVideoView()?.setVisibility(View.VISIBLE)
        if (viewMode == 2 && layoutHelper != null) {
            layoutHelper?.updateLayout(
                getLocalVideoLayout(),
                binding.confRemoteVideoE,
                binding.confRemoteVideoF,
                null,
                null
            )
        } else if (viewMode == 4 && layoutHelper != null) {
            layoutHelper?.updateLayout(
                getLocalVideoLayout(),
                binding.confRemoteVideoA,
                binding.confRemoteVideoB,
                binding.confRemoteVideoC,
                binding.confRemoteVideoD
            )
        }
    }

    /**
     * Same steps as setupView except that the member slice is not rebuilt, so a new member list
     * shows only after filterMembersForPage runs again.
     */
    private fun resumeLoadSurface() {
        LogUtil.logMessage(TAG, "onResumeLoadSurface:  page == $page")
        val activity = activity
        if (activity is SponsorMeetingActivity) {
            activity.setTitleBarVisible(false)
        }
        updateLayoutByMemberCount()
        updateVideoLayout(viewMode)
        LogUtil.logValues(TAG, "onResumeLoadSurface", "svcWatchModel")
        watchAttendees(viewMode)
    }

    /**
     * Registers the call state listener and creates layoutHelper before calling the parent, so
     * layoutHelper already exists for any layout work started from there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CallStateHolder.getInstance().addListener(this)
        layoutHelper = VideoHelper()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Mirror of watchSvcAttendees that counts down from ssrcTableEnd. Example: in grid mode, an
     * end of 120 gives labels 120, 119 and 118.
     */
    private fun watchSvcAttendeesDel(viewMode: Int) {
        LogUtil.logMessage(TAG, "SVC watchSvcAttendeesDel: $viewMode  page == $page")
        val callInfo = callInfo ?: return
        var ssrcEnd: Int = callInfo.ssrcTableEnd
        val viewCount = viewMode - 1
        val watchAttendeeList: MutableList<TsdkWatchSvcAttendees> = ArrayList()
        CallStateHolder.getInstance().setWatchStatus(SvcWatchStatus.GALLERY_WATCH)
        for (i in 0 until viewCount) {
            val svcAttendees = TsdkWatchSvcAttendees()
            val info = CallStateHolder.getInstance().getWatchResolution(viewCount)
            svcAttendees.width = info[0]
            svcAttendees.height = info[1]
            svcAttendees.lableId = ssrcEnd
            watchAttendeeList.add(svcAttendees)
            ssrcEnd--
        }
        val watchResult = ConferenceController.getInstance().watchFourSvcAttendees(watchAttendeeList, page)
        if (watchResult != 0) {
            LogUtil.logMessage(TAG, "SVC watchSvcAttendeesDel fail result : $watchResult")
        }
    }

    /**
     * Pairs with the addListener call in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CallStateHolder.getInstance().removeListener(this)

    }

    private fun getLocalVideoLayout(): FrameLayout? {
        return null
    }

    /**
     * Unregisters broadcastListener again, covering a page that was still visible when destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logMessage(TAG, "onDestroy: page == $page")
        EventDispatcher.getInstance().unregister(this.broadcastListener, this.broadcastNames)
    }

    /**
     * The shared video surface is removed only while this fragment is visible.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.logMessage(TAG, "onPause removeSurfaceView" + isVisible)
        if (isVisible) {
            layoutHelper?.removeSurface(WatchManager.getInstance().getVideoView())
        }
    }

    /**
     * A visible page restores its surface, layout and watch request; a hidden one only re-applies
     * its layout.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.logMessage(TAG, "onResume " + visibleState)
        if (visibleState) {
            resumeLoadSurface()
        } else {
            updateLayoutByMemberCount()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onError(error: String?) {
    }

    /**
     * Availability follows visibleState, which setUserVisibleHint updates.
     */
    override fun isAvailable(): Boolean {
        return visibleState
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.logMessage(TAG, "onViewCreated:  page == $page")
        // When data was already loaded, the recreated views get their video tiles again.
        if (isDataLoaded) {
            updateVideoLayout(viewMode)
        }
    }

    /**
     * Broadcasts are received only while the page is visible. On hiding, watching stops through
     * WatchManager and layoutHelper is told whether the fragment is added; both steps are skipped
     * while layoutHelper is null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleState = isVisibleToUser
        if (isVisibleToUser) {
            EventDispatcher.getInstance().register(this.broadcastListener, this.broadcastNames)
        } else {
            layoutHelper?.apply {
                WatchManager.getInstance().stopWatch()
                setFragmentAdded(isAdded)
            }
            EventDispatcher.getInstance().unregister(this.broadcastListener, this.broadcastNames)
        }
    }

    override fun onSpeakerChanged(sponsorId: Int) {
    }

    fun onVideoViewChanged(videoView: View, type: Int) {
    }

    override fun onRelease() {
    }

    /**
     * Message codes shared by broadcastListener and RefreshHandler, plus the argument keys that
     * readArguments reads back.
     */
    companion object {
        const val TAG: String = "SVCVideoFragment"
        const val REFRESH_SVC_VIEW = 110
        const val ADD_LOCAL_VIEW = 111
        const val SPEAKER_LIST_IND = 119
        const val BAND_CHANGED_WATCH = 150

        const val MEMBER_LIST_KEY: String = "member_list"
        const val PAGE_KEY: String = "page"
        const val CALL_INFO_KEY: String = "call_info"
        const val SC_CHANGE_REFRESH = 168
        /**
         * The member list is cast to Serializable, which throws ClassCastException if its
         * implementation is not serializable. The page should be 1-based, as filterMembersForPage
         * expects.
         */
        fun newInstance(
            mMemberList: List<Member>,
            page: Int,
            myJoinTSDKCallInfo: MyTsdkCallInfo
        ): SvcVideoFragment {
            val fragment: SvcVideoFragment = SvcVideoFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable(MEMBER_LIST_KEY, mMemberList as Serializable)
            bundle.putInt(PAGE_KEY, page)
            bundle.putSerializable(CALL_INFO_KEY, myJoinTSDKCallInfo)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
