/*
 * Drives a conference screen: it relays conference events to the view, mutes and unmutes the local
 * member, opens, closes and switches the camera, picks the next audio route and places the local
 * video surface in a container. It also uses the proximity sensor to hold a screen-off wake lock
 * while something is close. Sensor handling starts with prepareConf, which creates the sensor
 * manager and wake lock that resumeSensors, onSensorChanged and releaseSensors use, and registers
 * the event receiver. Many operations look up the self member or call id from ConferenceController
 * and call CallNotifier.notifyEvent with code 13 after mute changes and 22 after camera changes.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.manager.CallVideoManager;
import com.bratetia.module.hwlink.manager.HwlinkAudioRouteManager;
import com.bratetia.module.hwlink.manager.SwitchAudioRouteManager;
import com.huawei.ecterminalsdk.base.TsdkDeviceState;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.models.TsdkManager;

public class SponsorMeetingPresenter extends BasePresenter implements
    SponsorMeetingContract.Presenter, SensorEventListener {
    public static final String TAG = "SponsorMeetingPresenter";
    /**
     * Kept alongside the copy passed to the base class; isViewReady checks it before the receiver
     * touches the view.
     */
    public SponsorMeetingContract.MeetingView view;
    /**
     * sensorManager, wakeLock and proximitySensor stay null until enableProximityWakeLock runs;
     * releaseSensors later clears only wakeLock.
     */
    public SensorManager sensorManager;
    public PowerManager.WakeLock wakeLock;
    public Sensor proximitySensor;
    /**
     * With this lock type the platform turns the screen off while the lock is held and the
     * proximity sensor reports something near.
     */
    public final int wakeLockType = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    public boolean openVideo;

    public SponsorMeetingPresenter(SponsorMeetingContract.MeetingView view, Context context) {
        super(view, context);
        this.view = view;
        CallNotifier.setView(view);
    }

    /**
     * The action at index 0 triggers a member-list refresh; for any other action the receiver
     * forwards Pair data as the SVC state.
     */
    private static final String[] CONF_ACTIONS = {
        "com.isoftstone.cloundlink.conf.confstateupdate", "com.isoftstone.cloundlink.conf.option.successs"};

    /**
     * 会议成员变化时刷新页面，入会成功后按 SVC/AVC 刷新本端视频；页面结束后不再接收
     */
    public final EventReceiver confReceiver = new EventReceiver() {
        @Override
        public void onReceive(String action, Object data) {
            // The receiver unregisters itself lazily: the first event arriving after the view
            // stops being ready is dropped and ends delivery.
            if (!isViewReady()) {
                EventDispatcher.getInstance().unregister(this, CONF_ACTIONS);
                return;
            }
            if (CONF_ACTIONS[0].equals(action)) {
                view.refreshMemberList(ConferenceController.getInstance().getMemberList());
            } else if (data instanceof Pair) {
                // Reached for any action other than index 0; data that is not a Pair is ignored.
                view.onSvcStateChanged((Pair<Integer, Integer>) data);
            }
        }
    };

    /**
     * 入会前打开距离传感器熄屏，并接收会议状态
     */
    public void prepareConf() {
        enableProximityWakeLock();
        EventDispatcher.getInstance().register(confReceiver, CONF_ACTIONS);
    }

    public void onResumeMeeting() {
        resumeSensors();
    }

    /**
     * 切换本端静音
     */
    public void toggleMic() {
        Member self = ConferenceController.getInstance().getActiveSelfMember();
        if (self == null) {
            LogUtil.logMessage(TAG, "toggleMic self = null");
            return;
        }
        // Inverts the member's current mute state; muteSelf repeats the member lookup and posts
        // the event.
        muteSelf(!self.isMute());
    }

    /**
     * 离开会议，成功后关闭页面
     */
    public void leaveConf() {
        int result = ConferenceController.getInstance().leaveConf();
        LogUtil.logValues(TAG, "leaveConf", "result is " + result);
        // Only a result of 0 counts as success; any other result is just logged and the page stays
        // open.
        if (result == 0) {
            view.leaveConfSuccess();
        }
    }

    /**
     * 下一个音频路由：插着耳机时在耳机与扬声器间切换，否则在扬声器与听筒间切换
     */
    public TsdkMobileAuidoRoute getNextAudioRoute() {
        // Returns null when the terminal SDK has no manager instance.
        if (TsdkManager.getInstance() == null) {
            return null;
        }
        TsdkMobileAuidoRoute current = TsdkManager.getInstance().getCallManager().getMobileAudioRoute();
        // Example: headset plugged in and route on earpiece gives headset, since every route other
        // than headset maps to headset.
        if (SwitchAudioRouteManager.Companion.getInstanceLazy().getHeadsetConnected()) {
            return current == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET
                ? TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER : TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET;
        }
        // Without a headset, earpiece or any other non-loudspeaker route maps to loudspeaker, and
        // loudspeaker maps to earpiece.
        return current == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER
            ? TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE : TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER;
    }

    /**
     * Each call fetches a new wake lock and the default proximity sensor, replacing the fields,
     * and registers this presenter for its readings; getDefaultSensor yields null on a device
     * without that sensor.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void enableProximityWakeLock() {
        PowerManager localPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        wakeLock = localPowerManager.newWakeLock(wakeLockType, "MyPower");
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 关闭或开启本端视频
     * int sessionId:会话ID
     */
    public void closeOrOpenLocalVideo(boolean isClose, int sessionId, int cameraIndex) {
        LogUtil.logValues(TAG, "closeOrOpenCamera1", new Object[]{isClose, LogUtil.getInfoHolder().getInfo()});
        try {
            // Uses the session id passed in, whereas closeOrOpenCamera takes the call id from
            // ConferenceController.
            if (isClose) {
                boolean isSuccess = CallVideoManager.getInstance().closeLocalCamera(sessionId);

                // In both branches event 22 is posted only when the camera call succeeds;
                // exceptions are logged, not thrown.
                if (isSuccess) {
                    //更新状态
                    CallNotifier.notifyEvent(22, isClose, "");
                }
            } else {
                boolean isSuccess = CallVideoManager.getInstance().openLocalCamera(sessionId,
                    cameraIndex);
                if (isSuccess) {
                    //更新状态
                    CallNotifier.notifyEvent(22, isClose, "");
                    // Any nonzero cameraIndex is passed on as 1.
                    WatchManager.getInstance().setWatchCamera(sessionId,
                        cameraIndex != 0 ? 1 : 0);
                }
            }
        } catch (Exception e) {
            LogUtil.logMessage(TAG, "closeCallOrOpenLocalVideo: " + e.getMessage());
        }
    }

    /**
     * Does nothing without a self member; the setHandup result is only logged, not returned.
     */
    public void handUpSelf(boolean handUp) {
        Member self = ConferenceController.getInstance().getActiveSelfMember();
        if (self == null) {
            return;
        }
        int result = ConferenceController.getInstance().setHandup(handUp, self);
        LogUtil.logValues(TAG, "handUpSelf()", "isHandUp is " + handUp + "; result is " + result);
    }

    /**
     * Returns true, and posts event 13 with the requested state, only when muteAttendee returns 0;
     * a null self gives false.
     */
    public boolean muteSelf(boolean muted) {
        Member self = ConferenceController.getInstance().getActiveSelfMember();
        if (self == null) {
            LogUtil.logMessage(TAG, "Mute fail self = null");
            return false;
        }
        int result = ConferenceController.getInstance().muteAttendee(self, muted);
        if (result == 0) {
            CallNotifier.notifyEvent(13, muted, "");
        }
        return (result == 0);
    }

    // 释放主席成功后清除本地的会议状态
    public final void releaseChairman() {
        // Local chairman state is cleared only when the release call returns 0.
        if (ConferenceController.getInstance().releaseChairman() == 0) {
            CallStateHolder.getInstance().setChairman(false);
            PrefsHelper.putStringSimple("meeting_chairman", "");

            // Only in an SVC big conference with sharing on: posts the watch-member event with
            // null data, then turns sharing off and clears the watched member.
            if (CallStateHolder.getInstance().isSvcBigConf()) {
                if (CallStateHolder.getInstance().isShareEnabled()) {
                    EventDispatcher.getInstance().post("sponsor_meeting_watch_member", null);
                    CallStateHolder.getInstance().setShareEnabled(false);
                    CallStateHolder.getInstance().setWatchMember(null);
                }
            }
        }
    }

    public int sendAuxData() {
        LogUtil.logMessage(TAG, "sendAuxData: screen share");
        return 0;
    }

    public void setOpenVideo(boolean isOpenVideo) {
        this.openVideo = isOpenVideo;
        LogUtil.logValues(TAG, "setOpenVideo  isOpenVideo : ", isOpenVideo);
    }

    /**
     * 视频会议的本地切换摄像头
     */
    public void switchCamera() {
        LogUtil.logMessage(TAG, "switchCamera");
        int activeCallId = ConferenceController.getInstance().getCallId();
        int cameraCallId = CallVideoManager.getInstance().getCameraCallId();
        // 摄像头未开启时不切换
        if (!CallStateHolder.getInstance().cameraOn) {
            LogUtil.logMessage(TAG, "Don't switch when the camera is off");
            return;
        }
        // Without an active call, cameraCallId is passed as the first switchCamera argument, and
        // nothing happens when it is 0.
        if (activeCallId == 0) {
            if (cameraCallId != 0) {
                CallStateHolder.getInstance().localAsleep = !CallStateHolder.getInstance().localAsleep;

                int cameraIndex = !CallStateHolder.getInstance().localAsleep ? 1 : 0;
                CallVideoManager.getInstance().switchCamera(cameraCallId, cameraIndex);
            }
        } else {
            // As in the branch above, localAsleep is flipped first and the index comes from the
            // new value: false becomes true and index 0 is used, true becomes false and index 1.
            CallStateHolder.getInstance().localAsleep = !CallStateHolder.getInstance().localAsleep;

            int cameraIndex = CallStateHolder.getInstance().localAsleep ? 0 : 1;
            CallVideoManager.getInstance().switchCamera(activeCallId, cameraIndex);
        }
    }

    @Override
    public void requestChairman(String conferenceId) {
        LogUtil.logMessage(TAG, "requestChairman");
        ConferenceController.getInstance().requestChairman(conferenceId);
    }

    @Override
    public void onVideoStateChanged(boolean isEnabled) {
        if (isEnabled) {
            view.showLocalVideo();
        } else {
            view.hideLocalVideo();
        }
    }

    /**
     * 添加本端surfaceview
     *
     * @param videoContainer
     */
    public void addLocalView(ViewGroup videoContainer, SurfaceView localSurfaceView) {

        // Returns early when either argument is null, leaving all visibility untouched.
        if (localSurfaceView == null || videoContainer == null) {
            LogUtil.logValues(TAG, "LocalHideView", "addSurfaceView view == null");
            return;
        }

        ViewGroup parentGroup = (ViewGroup) localSurfaceView.getParent();
        // Hidden while being moved and shown again at the end.
        localSurfaceView.setVisibility(View.GONE);

        // Already inside videoContainer: nothing is removed or re-added.
        if (parentGroup == null) {
            videoContainer.removeAllViews();
            videoContainer.addView(localSurfaceView);
        } else if (videoContainer != parentGroup) {
            // 已在其他容器中时，先从原容器移出
            videoContainer.removeAllViews();
            // Clears every child of the old parent, not just the surface, because a view that
            // still has a parent cannot be added to another.
            parentGroup.removeAllViews();

            videoContainer.addView(localSurfaceView);
        }

        // Runs in all three cases, including when the surface was already in this container.
        videoContainer.setVisibility(View.VISIBLE);
        localSurfaceView.setVisibility(View.VISIBLE);
        LogUtil.logValues(TAG, "LocalHideView", "localHideView  add localHideView");
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        return WatchManager.getInstance().getLocalView();
    }

    @Override
    public boolean isViewReady() {
        return view != null && view.isReady();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.logMessage(TAG, "onAccuracyChanged");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Returns at once after releaseSensors nulls the lock, even if readings still arrive.
        if (wakeLock == null) {
            LogUtil.logValues(TAG, "onSensorChanged", "wakeLock is null");
            return;
        }
        float distance = 0.0F;
        // Readings from other sensor types, or without values, are ignored.
        if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            distance = event.values[0];
            // Only an exact reading of 0 counts as near: 0.0 acquires the lock if it is not held,
            // while any other value, such as 5.0, releases it if held.
            if (distance == 0.0) {
                if (wakeLock.isHeld()) {
                    return;
                }
                // Acquired without a timeout, so it stays held until a non-zero reading or
                // releaseSensors.
                wakeLock.acquire();
            } else {
                if (!wakeLock.isHeld()) {
                    return;
                }
                // With reference counting off, this single release frees the lock however many
                // times it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
    }

    @Override
    public void resumeSensors() {
        // No-op until enableProximityWakeLock sets sensorManager; after releaseSensors it
        // registers again, but the null wakeLock makes readings be ignored.
        if (sensorManager != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDeviceStateChanged(TsdkOnEvtDeviceStateNotify.Param param) {
        LogUtil.logMessage(TAG, "Switching SC State obj = " + param);
        TsdkDeviceState deviceState = param.getDeviceState();
        // cameraState 1 calls openLocalCamera; any nonzero camera index is passed on as 1.
        if (deviceState.getCameraState() == 1) {
            LogUtil.logValues(TAG, "Switching SC State", "open camera");
            CallVideoManager.getInstance().openLocalCamera(param.getCallId(), deviceState.getCameraIndex());
            WatchManager.getInstance().setWatchCamera(param.getCallId(),
                deviceState.getCameraIndex() == 0 ? 0 : 1);
        } else {
            LogUtil.logValues(TAG, "Switching SC State", "close camera");
            CallVideoManager.getInstance().closeLocalCamera(param.getCallId());
        }
        // micState 1 leads to setMicMuted(callId, false) and event 13 with false; any other
        // micState passes true to both.
        boolean isMuted = (deviceState.getMicState() == 1);
        CallVideoManager.getInstance().setMicMuted(param.getCallId(), !isMuted);
        CallNotifier.notifyEvent(13, !isMuted, "");

        // Builds the audio route from the switch manager's stored user-route, video and
        // route-applied values; route-applied is passed to setHeadsetPlugged.
        new HwlinkAudioRouteManager.AudioRouteBuilder().setHasSetting(SwitchAudioRouteManager.Companion.getInstanceLazy().getUseUserRoute())
            .setVideo(SwitchAudioRouteManager.Companion.getInstanceLazy().getVideo())
            .setHeadsetPlugged(SwitchAudioRouteManager.Companion.getInstanceLazy().getRouteApplied())
            .build();
    }

    @Override
    public void releaseSensors() {
        // Unregisters first so no further reading reaches onSensorChanged once the lock is
        // released below.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        super.releaseSensors();
    }

    /**
     * 关闭或开启本端摄像头
     * int cameraIndex:摄像头索引
     */
    @Override
    public boolean closeOrOpenCamera(boolean isClose, int cameraIndex) {
        LogUtil.logValues(TAG, "closeOrOpenCamera2", isClose, LogUtil.getInfoHolder().getInfo());
        int selfCallId = ConferenceController.getInstance().getCallId();
        // Returns false without touching the camera when the active call id is 0.
        if (selfCallId == 0) {
            return false;
        }
        try {
            if (isClose) {
                CallVideoManager.getInstance().closeLocalCamera(selfCallId);
            } else {
                CallVideoManager.getInstance().openLocalCamera(selfCallId, cameraIndex);
                // Unlike closeOrOpenLocalVideo, cameraIndex reaches setWatchCamera unchanged, e.g.
                // 2 stays 2.
                WatchManager.getInstance().setWatchCamera(selfCallId, cameraIndex);
            }
            //更新状态
            CallNotifier.notifyEvent(22, isClose, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true whenever a call id exists, whatever the camera call returned; event 22 is
        // posted whenever no exception was thrown.
        return true;
    }

    @Override
    public void deleteVideo() {
        TsdkManager.getInstance().getCallManager()
            .getCallByCallId(CallVideoManager.getInstance().getCameraCallId()).delVideo();
    }

    @Override
    public void postAddLocalView(ViewGroup view) {
        // The surface is looked up when the task runs, 100 ms later, not when it is posted.
        HandlerUtil.postDelayed(() -> addLocalView(view), 100L);
    }

    public void releaseMeeting() {
        CallStateHolder.getInstance().reset();
    }

    public void addLocalView(ViewGroup view) {
        addLocalView(view, getLocalSurfaceView());
    }

    public final void noOp() {
    }

    public void onStateSet(boolean available) {
    }

    @Override
    public void sendCallUpdate(Object call, boolean isUpdate, int callmode) {
        WatchManager.getInstance().notifyCallUpdate(call, isUpdate, callmode);
    }

    @Override
    public void resetSurfaceView() {
        noOp();
    }

    public void enableVideo() {
        setVideoEnabled(true);
    }

    public void setVideoEnabled(boolean available) {
        CallNotifier.notifyVideoEnabled(available);
    }
}
