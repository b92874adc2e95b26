package com.ixdario.fido.client.core;

import androidx.core.util.Pair;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratetia.module.hwlink.bean.Member;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;

import java.util.List;

/**
 * 会议页面与其 Presenter 的约定
 */
public interface SponsorMeetingContract {
    interface View {
        void showLocalVideo();

        void hideLocalVideo();

        boolean isReady();
    }

    interface MeetingView extends View {
        void closeFloat();

        void openFloat();

        void setControlBarVisible(boolean open);

        void leaveConfSuccess();

        void refreshMemberList(List<Member> members);

        void confEnd();

        void refreshMediaStatus(int eventType, boolean eventParam, Object userData);

        boolean isFloatHidden();

        FrameLayout getHideVideoView();

        void onSvcStateChanged(Pair<Integer, Integer> notifyMsg);
    }

    interface Presenter {
        void enableProximityWakeLock();

        void requestChairman(String conferenceId);

        void onVideoStateChanged(boolean isEnabled);

        SurfaceView getLocalSurfaceView();

        boolean isViewReady();

        void resumeSensors();

        void onDeviceStateChanged(TsdkOnEvtDeviceStateNotify.Param param);

        void releaseSensors();

        boolean closeOrOpenCamera(boolean isClose, int cameraIndex);

        void deleteVideo();

        void postAddLocalView(ViewGroup view);

        void sendCallUpdate(Object call, boolean isUpdate, int callmode);

        void resetSurfaceView();
    }
}
