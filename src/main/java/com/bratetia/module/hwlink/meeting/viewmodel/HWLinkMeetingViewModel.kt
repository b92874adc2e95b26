/*
 * Holds meeting screen state as LiveData and drives the terminal SDK's call manager for speaker
 * volume. startMeeting stores the parameters, seeds the volume from the SDK and calls joinMeeting,
 * which posts connecting and asks DGHWLinkManager to join. After updateDuration or refreshDuration
 * first runs, the call duration, measured from CallStateHolder's lastUpdateTime, is reposted every
 * second on a main-looper Handler until onCleared removes the tick. parseMeetingParams builds
 * MeetingParams from Intent extras.
 */
package com.bratetia.module.hwlink.meeting.viewmodel

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.BaseViewModel
import com.bratetia.module.hwlink.DGHWLinkManager
import com.bratetia.module.hwlink.bean.MeetingParams
import com.bratetia.module.hwlink.bean.Member
import com.ixdario.fido.client.core.CallStateHolder
import com.huawei.ecterminalsdk.models.TsdkManager
import java.text.DecimalFormat
import java.text.NumberFormat

class HWLinkMeetingViewModel : BaseViewModel() {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_MUTED = 1
        const val STATE_RINGING = 2
        const val STATE_CONNECTING = 3
        const val STATE_CONNECTED = 4
        const val STATE_DISCONNECTED = 5

        /**
         * Called by timeRunnable with the owning view model; it only starts the next duration
         * update.
         */
        private fun onTimerTick(viewModel: HWLinkMeetingViewModel) {
            viewModel.updateDuration()
        }


    }

    /**
     * Speaker volume sent to the SDK; volumeUp caps it at 100, and volumeDown lowers it only when
     * it is at least 10, so its own steps never take it below 0.
     */
    private var speakVolume: Int = 0

    private var meetingParams: MeetingParams? = null

    private var handler: Handler? = null

    val connecting = MutableLiveData<Boolean>()
    val micMuted = MutableLiveData<Boolean>()
    val cameraMuted = MutableLiveData<Boolean>()
    val speakerMuted = MutableLiveData<Boolean>()
    val callState = MutableLiveData<Int>()
    val durationText = MutableLiveData<String>()
    /**
     * Lazy, so that one Runnable instance is both posted and later removed in onCleared;
     * removeCallbacks matches that same instance.
     */
    val timeRunnable: Runnable by lazy {
        Runnable {
            onTimerTick(this)
        }
    }

    private var members: List<Member> = ArrayList()
    /**
     * Below 10 the volume stays as it is (for example, 5 stays 5), yet the value is still sent to
     * the SDK; going up, 95 becomes 100.
     */
    fun volumeDown() {
        if (speakVolume >= 10) {
            speakVolume -= 10
        }
        TsdkManager.getInstance()?.callManager?.setSpeakVolume(speakVolume)
    }

    fun volumeUp() {
        speakVolume += 10
        speakVolume = speakVolume.coerceAtMost(100)
        TsdkManager.getInstance()?.callManager?.setSpeakVolume(speakVolume)
    }

    fun hangUp() {
    }

    fun muteAll() {
    }

    fun joinMeeting(meetingParams: MeetingParams) {
        // A missing conference ID or password becomes an empty string; hwConfId, not meetingId, is
        // passed as the conference ID.
        val confId = meetingParams.hwConfId ?: ""
        val meetingPwd = meetingParams.password ?: ""
        connecting.postValue(true)

        DGHWLinkManager.instance.joinMeeting(
            confId, meetingPwd, meetingParams.userName
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the pending tick; otherwise the main looper would keep running it, and the
        // Runnable holds this view model.
        handler?.removeCallbacks(timeRunnable)
        // 释放资源
    }

    fun updateDuration() {
        // For example, 3,725,000 ms is 3725 s, which gives 1 h, 62 % 60 = 2 min and 5 s, shown as
        // "01:02:05"; hours above 99 print with more digits.
        val duration = System.currentTimeMillis() - CallStateHolder.getInstance().lastUpdateTime
        val second = duration / 1000
        val hour = second / 3600
        val minute = second / 60 % 60
        val sec = second % 60
        val sb = StringBuilder()
        val formatter: NumberFormat = DecimalFormat("00")
        sb.append(formatter.format(hour))
        sb.append(":")
        sb.append(formatter.format(minute))
        sb.append(":")
        sb.append(formatter.format(sec))
        durationText.postValue(sb.toString())

        // The handler is made on the main looper at the first tick; each run posts timeRunnable
        // again after 1000 ms, which keeps the display updating every second.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed(timeRunnable, 1000)
    }

    fun startMeeting(meetingParams: MeetingParams) {
        this.meetingParams = meetingParams
        // Falls back to 0 when the SDK manager or its call manager is null.
        this.speakVolume = TsdkManager.getInstance()?.callManager?.speakVolume ?: 0
        joinMeeting(meetingParams)
    }

    fun getMeetingParams(): MeetingParams? {
        return meetingParams
    }

    fun setMeetingParams(meetingParams: MeetingParams?) {
        this.meetingParams = meetingParams
    }

    fun setMembers(list: List<Member>) {
        members = list
    }

    fun getMembers(): List<Member> {
        return members
    }

    fun refreshDuration() {
        // 刷新通话时长
        updateDuration()
    }

    fun setScreenShare(shared: Boolean) {
    }

    fun release() {
    }

    fun parseMeetingParams(intent: Intent): MeetingParams? {
        val meetingId = intent.getStringExtra("meetingId")
        val meetingPwd = intent.getStringExtra("password")
        val hwConfId = intent.getStringExtra("hwConfId")

        // All three identifiers must be present and non-empty, or no params are built.
        if (meetingId.isNullOrEmpty() || meetingPwd.isNullOrEmpty() || hwConfId.isNullOrEmpty()) {
            return null
        }

        val userName = intent.getStringExtra("userName")
        val meetingName = intent.getStringExtra("meetingName")
        val defaultCamera = intent.getStringExtra("defaultCamera") ?: "front"
        // A missing mute extra reads as 0, i.e. false; any nonzero int means true.
        val defaultMuteAudio = intent.getIntExtra("defaultMuteAudio", 0) != 0
        val defaultMuteVideo = intent.getIntExtra("defaultMuteVideo", 0) != 0
        val addressTips = intent.getStringExtra("addressTips")
        val dateTips = intent.getStringExtra("dateTips")
        val serviceProvider = intent.getStringExtra("serviceProvider") ?: "huawei"

        // Arguments are positional, so their order must match the MeetingParams constructor; the
        // fifth is always true and the last always null.
        return MeetingParams(
            meetingId,
            meetingPwd,
            userName,
            meetingName,
            true,
            hwConfId,
            defaultCamera,
            defaultMuteAudio,
            defaultMuteVideo,
            serviceProvider,
            addressTips,
            dateTips,
            null
        )
    }
}
