/*
 * Provides the shared base for chat session screens. initData reads the session id and type from
 * the intent. For team and super-team sessions it also registers a team observer, which onDestroy
 * unregisters. onCreate either reuses a MessageFragment restored by the fragment manager or builds
 * one through switchContent. If the subclass enables it, a proximity sensor is listened to between
 * onResume and onPause and switches audio to earphone mode. defMessage survives state saves, so
 * sendSessionMessage forwards a message passed in the intent only once.
 */
package com.bratetia.module.chat.session.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.DGGroupNotice
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.session.SessionHelper
import com.bratetia.module.chat.session.audio.MessageAudioControl
import com.bratetia.module.chat.session.fragment.MessageFragment
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.api.model.team.TeamDataChangedObserver
import com.bratetia.module.chat.uikit.common.fragment.TFragment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.NIMMessage
import com.netease.nimlib.sdk.team.model.Team

abstract class SessionBaseActivity<VB : ViewBinding> : BaseChatActivity<VB>() {

    /**
     * P2P is only the starting value; initData replaces it with the parsed type and then with any
     * explicit extra.
     */
    var sessionType: SessionTypeEnum? = SessionTypeEnum.P2P

    var sessionId: String? = null
    /**
     * Holds the last intent message that was taken up. It is written to saved state so the same
     * message is not sent again after recreation.
     */
    var defMessage: IMMessage? = null

    var messageFragment: MessageFragment? = null
    private var proximitySensor: Sensor? = null
    private var sensorManager: SensorManager? = null

    private var mTeamDataChangedObserver: TeamDataChangedObserver? = null

    abstract fun buildMessageFragment(): MessageFragment

    abstract fun enableSensor(): Boolean

    open fun onGroupNoticeChange(notice: DGGroupNotice) {}

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // A reading of exactly 0 turns earphone mode on; any other distance turns it off.
            if (0.0f == event.values[0]) {
                MessageAudioControl.getInstance().setEarPhoneModeEnable(true)
            } else {
                MessageAudioControl.getInstance().setEarPhoneModeEnable(false)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    private fun initSensor() {
        /**
         * 这一段代码负责听筒和麦克风模式的切换，当拿起手机贴紧耳部的时候为听筒模式，当手机远离耳部时为麦克风模式
         */
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on devices without a proximity sensor.
        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    }

    override fun initData() {
        super.initData()

        // The single session-id extra is parsed into a pair of id and session type.
        val info = SessionHelper.parseSessionInAndType(
            ParameterSupport.getString(
                intent, "chat_session_id"
            )
        )
        this.sessionId = info.first
        this.sessionType = info.second

        val bundle: Bundle? = intent.extras
        // An explicit chat_session_type extra overrides the type parsed from the id.
        if (bundle != null && bundle.containsKey("chat_session_type")) {
            this.sessionType =
                ParameterSupport.getSerializable(intent, "chat_session_type") as SessionTypeEnum?
        }

        /**
         * 监听群信息变化
         */
        if (sessionType == SessionTypeEnum.Team || sessionType == SessionTypeEnum.SUPER_TEAM) {
            mTeamDataChangedObserver = object : TeamDataChangedObserver() {

                override fun onUpdateTeams(teams: List<Team>) {
                }

                override fun onRemoveTeam(team: Team?) {
                    // Only the removal of this session's own team closes the screen.
                    if (team != null && TextUtils.equals(team.id, this@SessionBaseActivity.sessionId)) {
                        finish()
                    }
                }

                override fun onNoticeChange(notice: DGGroupNotice) {
                    onGroupNoticeChange(notice)
                }

            }
            // Passing true registers the observer; onDestroy passes false with the same instance
            // to unregister it.
            NimUIKit.getTeamChangedObservable()
                .registerTeamDataChangedObserver(mTeamDataChangedObserver, true);
        }
    }

    override fun onBackPressed() {
        // The fragment handles back first. The activity goes back only when the fragment does not
        // consume the event.
        if (messageFragment?.onBackPressed() == true) {
            /* noop */
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager has already restored the fragments. Reusing an
        // existing MessageFragment avoids adding a second one; if several match, the last one
        // wins.
        if (savedInstanceState != null && messageFragment == null) {
            if (supportFragmentManager.fragments.isNotEmpty()) {
                supportFragmentManager.fragments.forEach {
                    if (it is MessageFragment) {
                        messageFragment = it
                    }
                }
            }
        }
        if (null == messageFragment) {
            // The cast holds because switchContent returns the same fragment it was given.
            messageFragment = switchContent(buildMessageFragment()) as MessageFragment
        }

        // When the sensor is not enabled, sensorManager stays null, so the register and unregister
        // calls in onResume and onPause do nothing.
        if (enableSensor()) {
            initSensor()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mTeamDataChangedObserver?.run {
            NimUIKit.getTeamChangedObservable()
                .registerTeamDataChangedObserver(mTeamDataChangedObserver, false)
        }

    }

    override fun onPause() {
        super.onPause()
        if (proximitySensor != null && sensorManager != null) {
            sensorManager?.unregisterListener(sensorEventListener)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // defMessage is restored before super runs, so it is already set when the restore
        // completes.
        defMessage =
            ParameterSupport.getSerializable(savedInstanceState, "chat_session_message") as IMMessage?
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.registerListener(
            sensorEventListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both onSaveInstanceState overloads store defMessage under the same key that
        // onRestoreInstanceState reads.
        outState.putSerializable("chat_session_message", defMessage)
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putSerializable("chat_session_message", defMessage)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * The extra is removed right after it is read, so a later call sees null and sends nothing.
     */
    fun sendSessionMessage() {
        val newMessage = ParameterSupport.getSerializable(
            intent, "chat_session_message"
        ) as IMMessage?
        intent.removeExtra("chat_session_message")

        // This uses equals, so an equal message or two nulls ends the call here.
        if (newMessage == defMessage) {
            return
        }

        newMessage?.let {
            // A null defMessage gives null here, which is not true, so the first message always
            // passes. A message that isTheSame as defMessage is ignored.
            if ((defMessage as NIMMessage?)?.isTheSame(it) != true) {
                defMessage = it

                // defMessage is updated before this check, so a message that arrives while logged
                // out is recorded but never sent.
                if (!DGNimSDK.isLoggedIn()) {
                    return
                }
                messageFragment?.sendMessage(it);
            }
        }
    }

    open fun switchContent(fragment: TFragment): TFragment? {
        return switchContent(fragment, false)
    }

    /**
     * The fragment replaces whatever sits in its own container. commitAllowingStateLoss lets the
     * commit run even after state is saved. Any exception is discarded, and the fragment is
     * returned whether or not the commit succeeded.
     */
    open fun switchContent(fragment: TFragment, needAddToBackStack: Boolean): TFragment? {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(fragment.getContainerId(), fragment)
        if (needAddToBackStack) {
            transaction.addToBackStack(null)
        }
        try {
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {

        }
        return fragment
    }
}
