/*
 * Shows a meeting's remote big-screen video and decides which attendee fills it, switching between
 * SVC and AVC rendering through a RemoteVideoPresenter. While the page is visible, named local
 * broadcasts are turned into message codes and queued on a main-looper handler, which re-renders
 * the view or starts a new watch. The member to watch comes from the fragment's own selection,
 * then the hosting SponsorMeetingActivity's selection, then the CallStateHolder's selection. That
 * member is resolved to a user id, and a watch request is sent with the next PIP ssrc and the
 * current watch resolution. initView creates the presenter and handler, visibility changes
 * register and unregister the receiver, and onCreateView/onDestroyView add and remove the
 * CallStateHolder listener.
 */
package com.bratetia.module.hwlink.meeting.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo;
import com.bratetia.module.hwlink.common.enums.SvcWatchStatus;
import com.bratetia.module.hwlink.databinding.HwlinkFragmentMeetingRemoteBinding;
import com.bratetia.module.hwlink.meeting.view.activity.SponsorMeetingActivity;
import com.ixdario.fido.client.core.CallStateHolder;
import com.ixdario.fido.client.core.CallStateListener;
import com.ixdario.fido.client.core.CollectionUtils2;
import com.ixdario.fido.client.core.ConferenceController;
import com.ixdario.fido.client.core.DensityUtil;
import com.ixdario.fido.client.core.EventDispatcher;
import com.ixdario.fido.client.core.HandlerUtil;
import com.ixdario.fido.client.core.HwCloudLogger;
import com.ixdario.fido.client.core.LocalBroadcastReceiver;
import com.ixdario.fido.client.core.RemoteVideoPresenter;
import com.ixdario.fido.client.core.VideoManager;
import com.ixdario.fido.client.core.ViewTransitionListener;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 远程大屏页面
 */
@SuppressLint("ValidFragment")
public class RemoteFragment extends LazyloadFragment implements ViewTransitionListener.ViewTransitionCallbackBase, CallStateListener {

    public static final String TAG = "RemoteFragment";

    /**
     * Created in initView; until then it is null, which is why setUserVisibleHint checks it before
     * stopping video.
     */
    public RemoteVideoPresenter mPresenter;

    /**
     * Set by the constructors, by refreshParams, and by the option-success broadcast, where a Pair
     * whose first value is 1 means SVC and any other value means AVC.
     */
    public boolean mIsSvc;

    public boolean mIsOpenPicture = false;// 是否多画面

    public MyTsdkCallInfo mCallInfo;//通话信息

    /**
     * Member chosen by the user or named by a watch broadcast; while it is non-null, speaker
     * changes do not switch the big screen. Cleared when the page is hidden or a broadcast-member
     * cancel arrives.
     */
    public Member mSelectedMember;// 记录被用户操作之后选中的大屏成员

    /**
     * Last resolution applied on a band change; only its width (index 0) is compared to decide
     * whether a rewatch is needed.
     */
    public int[] mResolution;// 当前观看分辨率

    public HwlinkFragmentMeetingRemoteBinding mBinding;
    public List<Member> mMemberList;

    public boolean mIsVisible = false;// 当前页面是否展现状态
    /**
     * Return code of the last watchSingleSvcAttendee call, where 0 is success; refreshParams skips
     * a rewatch only when this is 0.
     */
    public int mWatchResult = 0;// 记录观看某人的结果值

    public static final int MSG_SVC_AVC_REFRESH = 100;// Svc和Avc切换刷新
    public static final int MSG_SVC_REFRESH = 110;// Svc状态变化刷新
    public static final int MSG_WATCH_ATTENDEE = 120;// 切换主屏操作刷新
    public static final int MSG_WATCH_ATTENDEE_FROM_NA = 130;// UI层自动观看刷新
    public static final int MSG_SPEAKER_CHANGED = 119;// Speaker变化刷新
    /**
     * Last speaker watched by voice; watchSvcAttendees resets it to null so that the next speaker
     * indication counts as a change.
     */
    public Member mSpeakerMember;// 音频发言人

    public static final int MSG_BAND_CHANGED = 150;// 带宽变化刷新
    public static final int MSG_BROAD_MEMBER_CANCEL = 160;// 广播会议成员变化刷新
    public static final int MSG_SC_CHANGE_REFRESH = 168;// SC状态变化刷新
    public static final int MSG_SESSION_MODIFIED = 170;// 会话信息变更刷新
    public RemoteHandler mHandler;
    /**
     * Refreshed from the current configuration in initView, and passed both to initVideoHost and
     * to resetVideoHost in onDestroy.
     */
    public int mOrientation = Configuration.ORIENTATION_LANDSCAPE;

    /**
     * Returns the hosting activity's local video frame only when the host is a
     * SponsorMeetingActivity; otherwise the presenter receives null as the local layout.
     */
    public final FrameLayout getSvcLayout() {
        return getActivity() instanceof SponsorMeetingActivity ? ((SponsorMeetingActivity) getActivity()).getLocalVideo() : null;
    }

    public final Member getSponsorMember() {
        return getActivity() instanceof SponsorMeetingActivity ? ((SponsorMeetingActivity) getActivity()).getSelectedMember() : null;
    }

    /**
     * Runs on the main looper and holds the fragment weakly, so queued messages neither keep a
     * destroyed fragment alive nor act on it once it has been collected.
     */
    public static class RemoteHandler extends Handler {
        // 建立一个弱引用
        public final WeakReference<RemoteFragment> fragmentRef;

        public RemoteHandler(RemoteFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Follows the active speaker only in SVC and only while nothing has been explicitly
         * selected. In a big SVC conference only the chairman follows the speaker. A speaker with
         * an empty number, or one who is the local user, is ignored. Example: if "1001" is already
         * being watched, another indication for "1001" does nothing, while "1002" is stored and
         * watched.
         */
        public final void onSpeakerChanged() {
            if (fragmentRef.get().mIsSvc) {
                if (fragmentRef.get().mSelectedMember != null) {
                    return;
                }

                Member firstSpeaker;
                if (CallStateHolder.getInstance().isSvcBigConf()) {
                    if (!CallStateHolder.getInstance().isChairman()) {
                        HwCloudLogger.logMessage(TAG, "Voice SpeakMember Big is not Chairman");
                        return;
                    } else {
                        firstSpeaker = ConferenceController.getInstance().getFirstSpeaker();
                    }
                } else {
                    firstSpeaker = ConferenceController.getInstance().getFirstSpeaker();
                }

                if (firstSpeaker == null) {
                    HwCloudLogger.logMessage(TAG, "Voice SpeakMember member null");
                    return;
                }

                if (TextUtils.isEmpty(firstSpeaker.getNumber())) {
                    return;
                }

                // Scans the current list for an entry with the speaker's number that is marked as
                // self, so the big screen never switches to the local user.
                List<Member> memberList = ConferenceController.getInstance().getCurrentMemberList();
                if (memberList != null) {
                    for (Member member : memberList) {
                        if (member.getNumber().equals(firstSpeaker.getNumber()) && member.isSelf()) {
                            HwCloudLogger.logMessage(TAG, "Voice SpeakMember watched self");
                            return;
                        }
                    }
                }

                if (fragmentRef.get().mSpeakerMember == null
                        || (fragmentRef.get().mSpeakerMember != null
                        && (!firstSpeaker.getNumber().equals(fragmentRef.get().mSpeakerMember.getNumber())))) {
                    fragmentRef.get().mSpeakerMember = firstSpeaker;
                    fragmentRef.get().watchVoiceAttendees(fragmentRef.get().mSpeakerMember);
                }
            }
        }

        /**
         * Applies the same selection fallback as setupView and then rewatches; this only happens
         * in SVC. When the fragment's own member is used, the holder's stored selection is cleared
         * so it cannot override a later choice.
         */
        public final void onScChanged() {
            if (!fragmentRef.get().mIsSvc) {
                HwCloudLogger.logMessage(TAG, "REFRESH_SC_STATE is not SVC");
                return;
            }
            if (fragmentRef.get().mSelectedMember == null) {
                fragmentRef.get().mSelectedMember = fragmentRef.get().getSponsorMember();
            }
            Member bigScreenMember;
            if (fragmentRef.get().mSelectedMember == null) {
                bigScreenMember = CallStateHolder.getInstance().getSelectedMember();
            } else {
                bigScreenMember = fragmentRef.get().mSelectedMember;
                CallStateHolder.getInstance().setSelectedMember(null);
            }
            fragmentRef.get().watchSvcMember(bigScreenMember);
        }

        /**
         * Reads the index-1 watch resolution and compares only the width with the stored one.
         * Example: stored {1280,720} and new {1280,720} returns early; a new {640,360} is stored
         * and triggers a rewatch. The resolution is stored even in AVC, but the rewatch only
         * happens in SVC.
         */
        public final void onBandChanged() {
            int[] resolution = CallStateHolder.getInstance().getWatchResolution(1);

            if (fragmentRef.get().mResolution != null && fragmentRef.get().mResolution[0] == resolution[0]) {
                HwCloudLogger.logValues(TAG, "BAND_WATCH", "the same resolution");
                return;
            }
            fragmentRef.get().mResolution = resolution;

            if (fragmentRef.get().mSelectedMember == null) {
                fragmentRef.get().mSelectedMember = fragmentRef.get().getSponsorMember();
            }
            Member bigScreenMember;
            if (fragmentRef.get().mSelectedMember == null) {
                bigScreenMember = CallStateHolder.getInstance().getSelectedMember();
            } else {
                bigScreenMember = fragmentRef.get().mSelectedMember;
                CallStateHolder.getInstance().setSelectedMember(null);
            }
            if (bigScreenMember != null) {
                HwCloudLogger.logValues(TAG, "sc_change_BAND_WATCH:", "name is " + bigScreenMember.getDisplayName());
            } else {
                HwCloudLogger.logValues(TAG, "sc_change_BAND_WATCH:", "tempMember is null");
            }
            if (fragmentRef.get().mIsSvc) {
                fragmentRef.get().watchSvcMember(bigScreenMember);
            }

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            HwCloudLogger.logMessage(TAG, "handleMessage: " + msg);
            // Messages that arrive after the fragment has been collected are dropped silently.
            if (fragmentRef != null && fragmentRef.get() != null) {
                switch (msg.what) {
                    // In AVC this just redraws the AVC view. In SVC it runs a full setupView when
                    // the fragment's list holds exactly one member and
                    // CollectionUtils2.isShorterThan reports the watch list shorter than 1;
                    // otherwise it only redraws the SVC view.
                    case MSG_SVC_AVC_REFRESH:
                        if (!fragmentRef.get().mIsSvc) {//当前为avc类型，刷新avc组件
                            fragmentRef.get().showAvcView();
                        } else {
                            List<Member> showMemberList = ConferenceController.getInstance().getWatchMembers();
                            if (fragmentRef.get().getMemberList().size() == 1 && CollectionUtils2.isShorterThan(showMemberList, 1)) {
                                fragmentRef.get().setupView();
                            } else {
                                fragmentRef.get().showSvcView();
                            }
                        }
                        break;
                    // Makes the remote video visible again if it was gone, and labels the screen
                    // with the first watched member's display name when the watch list is
                    // non-empty.
                    case MSG_SVC_REFRESH:
                        if (fragmentRef.get().mIsSvc) {
                            if (fragmentRef.get().mBinding.remoteVideo.getVisibility() == View.GONE) {
                                fragmentRef.get().mBinding.remoteVideo.setVisibility(View.VISIBLE);
                            }
                            List<Member> memberList = ConferenceController.getInstance().getWatchMembers();
                            HwCloudLogger.logValues(TAG, "SVC_REFRESH", "members:" + memberList);
                            if (memberList != null && !memberList.isEmpty()) {
                                fragmentRef.get().mBinding.meetingName.setText(memberList.get(0).getDisplayName());// 显示大屏名称

                            }
                        }
                        break;
                    // mSelectedMember was already set by the receiver before this message was
                    // sent, so this watches the member carried by the broadcast, or the fallback
                    // member when that was null.
                    case MSG_WATCH_ATTENDEE:
                        if (fragmentRef.get().mIsSvc) {
                            HwCloudLogger.logMessage(TAG, "WATCH_ATTENDEE isSvc");
                            fragmentRef.get().showSvcView();
                            fragmentRef.get().watchSvcMember(fragmentRef.get().mSelectedMember);
                        } else {
                            HwCloudLogger.logMessage(TAG, "WATCH_ATTENDEE isAVC");
                            fragmentRef.get().showAvcView();

                        }
                        break;

                    // Same as a watch request, but it only acts in SVC; in AVC the message is
                    // ignored.
                    case MSG_WATCH_ATTENDEE_FROM_NA: {
                        HwCloudLogger.logMessage(TAG, "WATCH_ATTENDEE_FROM_NA");
                        //当前会议为Svc类型，刷新主屏
                        if (fragmentRef.get().mIsSvc) {
                            fragmentRef.get().showSvcView();
                            fragmentRef.get().watchSvcMember(fragmentRef.get().mSelectedMember);
                        }
                    }
                    break;
                    case MSG_SPEAKER_CHANGED:
                        onSpeakerChanged();
                        break;

                    case MSG_BAND_CHANGED:
                        onBandChanged();
                        break;

                    case MSG_BROAD_MEMBER_CANCEL:
                        // Clearing the explicit selection lets later speaker changes drive the big
                        // screen again.
                        fragmentRef.get().mSelectedMember = null;
                        break;

                    // SC state changes and session changes both go through the same
                    // reselect-and-watch path.
                    case MSG_SC_CHANGE_REFRESH:
                    case MSG_SESSION_MODIFIED:
                        onScChanged();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Registered and unregistered as one group; every name here that should act on the page needs
     * a matching case in onReceive.
     */
    public final String[] mBroadcastNames = new String[]{
            "com.isoftstone.cloundlink.call.addlocalview", "com.isoftstone.cloundlink.conf.refreshsvcview",
            "com.isoftstone.cloundlink.call.hwcloudlink.watchattendee", "sponsor_meeting_reflushed",
            "com.isoftstone.cloundlink.conf.speakerlistind", "com.isoftstone.cloundlink.bandChangedWatch",
            "com.isoftstone.cloundlink.float_visibility", "sponsor_meeting_broad_member_cancel",
            "com.isoftstone.cloundlink.conf.confstateupdate", "com.isoftstone.cloundlink.scchangerefresh",
            "session_modified_refresh", "com.isoftstone.cloundlink.conf.option.successs"
    };

    /**
     * Translates each broadcast into a handler message. Broadcasts that arrive before initView has
     * created mHandler are dropped.
     */
    public final LocalBroadcastReceiver mBroadcastReceiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, Object data) {
            if (mHandler == null) {
                return;
            }
            HwCloudLogger.logMessage(TAG, "LocalBroadcastReceiver broadcastName = " + broadcastName);
            Message msg;
            switch (broadcastName) {
                // Posts refreshSvcVideo, which calls showSvcVideo with a null remote view and only
                // the activity's local layout.
                case "com.isoftstone.cloundlink.float_visibility":
                    HandlerUtil.post(this::refreshSvcVideo);
                    break;
                case "com.isoftstone.cloundlink.call.addlocalview":
                case "com.isoftstone.cloundlink.conf.confstateupdate":
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_SVC_AVC_REFRESH;
                    mHandler.sendMessage(msg);
                    break;
                //SVC状态变化
                case "com.isoftstone.cloundlink.conf.refreshsvcview":
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_SVC_REFRESH;
                    mHandler.sendMessage(msg);
                    break;
                // The member is stored synchronously here, before the message is queued, because
                // the handler reads mSelectedMember and not the message.
                case "com.isoftstone.cloundlink.call.hwcloudlink.watchattendee":
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_WATCH_ATTENDEE;
                    if (data != null) {
                        mSelectedMember = (Member) data;
                    } else {
                        mSelectedMember = null;
                    }
                    mHandler.sendMessage(msg);
                    break;
                case "sponsor_meeting_reflushed":
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_WATCH_ATTENDEE_FROM_NA;
                    if (data != null) {
                        mSelectedMember = (Member) data;
                    } else {
                        mSelectedMember = null;
                    }
                    mHandler.sendMessage(msg);
                    break;
                case "com.isoftstone.cloundlink.conf.speakerlistind":// Speaker变化
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_SPEAKER_CHANGED;
                    mHandler.sendMessage(msg);
                    break;
                case "com.isoftstone.cloundlink.bandChangedWatch":// 带宽变化
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_BAND_CHANGED;
                    mHandler.sendMessage(msg);
                    break;
                case "sponsor_meeting_broad_member_cancel":// 取消广播会议成员
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_BROAD_MEMBER_CANCEL;
                    mHandler.sendMessage(msg);
                    break;
                case "com.isoftstone.cloundlink.scchangerefresh":// SC状态变化刷新
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_SC_CHANGE_REFRESH;
                    mHandler.sendMessage(msg);
                    break;
                case "session_modified_refresh":// 会话信息变更刷新
                    msg = mHandler.obtainMessage();
                    msg.what = MSG_SESSION_MODIFIED;
                    mHandler.sendMessage(msg);
                    break;
                // This only updates the SVC/AVC flag; no redraw follows until another refresh
                // message arrives.
                case "com.isoftstone.cloundlink.conf.option.successs":
                    if (data != null) {
                        Pair<Integer, ?> result = (Pair<Integer, ?>) data;
                        mIsSvc = result.first == 1;
                    }
                    break;
                default:
                    break;
            }
        }

        private void refreshSvcVideo() {
            mPresenter.showSvcVideo(null, getSvcLayout());
        }
    };

    /**
     * With this constructor every field keeps its default, so mMemberList stays null and both
     * watchSvcMember and refreshParams return early until a list is supplied.
     */
    public RemoteFragment() {
    }

    @SuppressLint("ValidFragment")
    public RemoteFragment(Boolean isSvc, MyTsdkCallInfo callInfo, Member member, List<Member> memberList,
                          boolean isOpenPicture) {
        this.mIsSvc = isSvc;
        this.mCallInfo = callInfo;
        this.mSelectedMember = member;
        this.mMemberList = memberList;
        this.mIsOpenPicture = isOpenPicture;

    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing unless the page is visible to the user. In SVC it resolves the big-screen
     * member through the fragment, activity and holder fallback chain and watches that member; in
     * AVC it just shows the AVC view.
     */
    @Override
    public void setupView() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity) getActivity()).setTitleBarVisible(true);
        }
        if (mIsSvc) {
            HwCloudLogger.logMessage(TAG, "lazyLoad isSvc:");
            if (mSelectedMember == null) {
                mSelectedMember = getSponsorMember();
            }
            Member bigScreenMember;
            if (mSelectedMember == null) {
                bigScreenMember = CallStateHolder.getInstance().getSelectedMember();
            } else {
                bigScreenMember = mSelectedMember;
                CallStateHolder.getInstance().setSelectedMember(null);
            }

            watchSvcMember(bigScreenMember);
        } else {
            showAvcView();
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        mBinding = HwlinkFragmentMeetingRemoteBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }


    /**
     * Uses mBinding, so it needs the binding that inflateView creates. It also creates mHandler,
     * which the broadcast receiver needs before it will forward anything.
     */
    @Override
    public void initView() {
        mPresenter = new RemoteVideoPresenter();
        mHandler = new RemoteHandler(this);
        mOrientation = getResources().getConfiguration().orientation;
        mPresenter.initVideoHost(mBinding.remoteVideo, true, mOrientation);//初始化VideoHost
        VideoManager.getInstance().setVideoMode(1);
        mBinding.meetingName.setText("");
    }

    @Override
    public void initObserver() {
    }

    @Override
    public void initListener() {
        mBinding.remoteVideo.setOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(View view) {
        if (getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity) getActivity()).toggleControls();
        }
    }

    /**
     * Returns early when no list exists yet. If the old list had one member, the new list is
     * stored first and setupView runs, because watchSvcMember needs a list. If the sizes match or
     * the page is hidden, only the fields change. Otherwise the selected member is resolved, and a
     * full rewatch is skipped when it is already the sole PIP-watched member and the last watch
     * succeeded. Example: old size 3, new size 4, member user id 42 already watched alone and
     * mWatchResult 0 leads to a redraw only.
     */
    public void refreshParams(Boolean isSvc, MyTsdkCallInfo callInfo, Member member, List<Member> memberList, boolean isOpenPicture) {
        if (mMemberList == null) {
            HwCloudLogger.logMessage(TAG, "refreshParams mMemberList is null");
            return;
        }
        HwCloudLogger.logMessage(TAG, "refreshParams mMemberList size =" + mMemberList.size() + " memberList.size == " + memberList.size());
        this.mIsSvc = isSvc;
        this.mCallInfo = callInfo;
        this.mSelectedMember = member;
        this.mIsOpenPicture = isOpenPicture;
        if (mMemberList.size() == 1) {
            this.mMemberList = memberList;
            setupView();
        } else if (mMemberList.size() == memberList.size() || !getUserVisibleHint()) {

        } else {

            int userId = ConferenceController.getInstance().getWatchSingleUserId(mSelectedMember);
            // A user id of 0 means the member could not be resolved, so only the list is updated.
            if (userId == 0) {
                HwCloudLogger.logMessage(TAG, "refreshParams big watch fail number=" + mSelectedMember + " userId = " + userId);
                this.mMemberList = memberList;
                return;
            }
            if (CallStateHolder.getInstance().getWatchStatus() == SvcWatchStatus.PIP_WATCH) {
                List<Member> watchingMembers = ConferenceController.getInstance().getWatchMembers();
                if (watchingMembers.size() == 1) {
                    if (watchingMembers.get(0).getUserId() == userId && mWatchResult == 0) {
                        HwCloudLogger.logMessage(TAG, "refreshParams big watch cancel number=" + mSelectedMember + " userId = " + userId);
                        this.mMemberList = memberList;
                        if (mIsSvc) {
                            showSvcView();
                        } else {
                            showAvcView();
                        }
                        return;
                    }
                }
            }
            // setupView runs before the new list is stored below, so it still sees the previous
            // list.
            setupView();

        }
        // Reached by the first two branches and after setupView in the last one; the early returns
        // store the list themselves.
        this.mMemberList = memberList;

    }

    /**
     * The isAdded check keeps the presenter from drawing into a fragment that is not attached to
     * an activity.
     */
    public void showAvcView() {
        if (isAdded()) {
            mPresenter.showAvcVideo(mBinding.remoteVideo, getSvcLayout(), mBinding.localBigVideo);
        }
    }

    public void showSvcView() {
        if (isAdded()) {
            mPresenter.showSvcVideo(mBinding.remoteVideo, getSvcLayout());
        }
    }

    /**
     * Expects the view to use FrameLayout layout params, and converts the dp value to pixels
     * before applying it.
     */
    public final void setBottomMargin(View view, int bottomMarginInDp) {
        FrameLayout.LayoutParams buttonByMiddleLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        buttonByMiddleLayoutParams.bottomMargin = DensityUtil.dp2px(bottomMarginInDp);
        view.setLayoutParams(buttonByMiddleLayoutParams);
    }

    /**
     * Returns early when no member list exists. For a non-null member, if no broadcast is active
     * and attendee mode is off, a DGHWLinkManager current member with the same number supplies the
     * user id. A member whose own user id is 0 stops before anything is drawn. For a null member,
     * sharing makes the current member the fallback. The SVC view is drawn before the request, and
     * a resolved id of 0 or missing call info skips the request.
     */
    public final void watchSvcMember(Member member) {
        if (mMemberList == null) {
            HwCloudLogger.logMessage(TAG, "svcWatchModel mMemberList is null");
            return;
        }

        Member cacheMember = null;
        if (member != null) {
            HwCloudLogger.logMessage(TAG, "svcWatchModel userid = " + member.getUserId());
            if (!ConferenceController.getInstance().isBroadcastActive() && !CallStateHolder.getInstance().isAttendeeMode()) {
                Member currentMember = DGHWLinkManager.instance.getCurrentMember();
                if (currentMember != null && TextUtils.equals(member.getNumber(), currentMember.getNumber())) {
                    cacheMember = currentMember;
                }
            }

            if (member.getUserId() == 0){
                return;
            }
        } else if (CallStateHolder.getInstance().isShareEnabled()) {
            cacheMember = DGHWLinkManager.instance.getCurrentMember();
        }
        showSvcView();

        int checkUserId;
        if (cacheMember != null) {
            checkUserId = cacheMember.getUserId();
            HwCloudLogger.logMessage(TAG, "svcWatchModel cacheMember userId = " + checkUserId);

        } else {
            checkUserId = ConferenceController.getInstance().getWatchSingleUserId(member);
        }
        if (checkUserId == 0) {
            HwCloudLogger.logMessage(TAG, "svcWatchModel user id  = " + checkUserId);
            return;
        }
        TsdkCallInfo callInfo = DGHWLinkManager.instance.getCallInfo();
        if (callInfo != null) {
            // The label id is the next PIP ssrc for the active call, so the watched stream is
            // bound to that picture slot.
            watchSvcAttendees(CallStateHolder.getInstance().getNextPipSsrc(callInfo), checkUserId);
        } else {

            HwCloudLogger.logMessage(TAG, "callInfo is null");
        }
    }

    /**
     * Marks the holder as PIP-watching, then sends a request using the index-1 watch resolution as
     * width and height. The result is kept in mWatchResult. On failure it clears the current
     * member, unless no conference exists, in which case it only logs and returns.
     */
    public final void watchSvcAttendees(int lableId, int userId) {
        HwCloudLogger.logMessage(TAG, "watchSvcAttendees userId = " + userId);
        mSpeakerMember = null;
        TsdkWatchSvcAttendees attendeeInfo = new TsdkWatchSvcAttendees();
        CallStateHolder.getInstance().setWatchStatus(SvcWatchStatus.PIP_WATCH);
        int[] resolution = CallStateHolder.getInstance().getWatchResolution(1);
        attendeeInfo.setWidth(resolution[0]);
        attendeeInfo.setHeight(resolution[1]);
        attendeeInfo.setLableId(lableId);

        int result = ConferenceController.getInstance().watchSingleSvcAttendee(attendeeInfo, userId);
        mWatchResult = result;
        if (result != 0) {
            if (ConferenceController.getInstance().getCurrentConference() == null) {
                HwCloudLogger.logMessage(TAG, "CloudLinkMeetingManager.getInstance().getCurrentConference() is null");
                return;
            }
            DGHWLinkManager.instance.setCurrentMember(null);
            HwCloudLogger.logMessage(TAG, "watchSvcAttendees fail result : " + result);
        }
    }


    public List<Member> getMemberList() {
        return mMemberList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with removeListener in onDestroyView, so the holder only calls back while a view
        // exists.
        CallStateHolder.getInstance().addListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallStateHolder.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on resume only while the page is visible, in the mode given by mIsSvc.
        if (mIsVisible) {
            if (mIsSvc) {
                showSvcView();
            } else {
                showAvcView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again in case the page was still visible when destroyed, then resets the
        // video host with the orientation captured in initView.
        EventDispatcher.getInstance().unregister(mBroadcastReceiver, mBroadcastNames);
        try {
            mPresenter.resetVideoHost(getContext(), false, mOrientation);
        } catch (NullPointerException e) {

        }
    }


    /**
     * Uses label id 0 when there is no call info. It records the member as the holder's selection,
     * so a later setupView or SC change with no fragment selection falls back to this speaker.
     */
    public final void watchVoiceAttendees(Member member) {
        HwCloudLogger.logValues(TAG, "watchVoiceSvcAttendees", "userId === " + member.getUserId());
        int lableId = 0;
        TsdkCallInfo callInfo = DGHWLinkManager.instance.getCallInfo();
        if (callInfo != null) {
            lableId = CallStateHolder.getInstance().getNextPipSsrc(callInfo);
        } else {

            HwCloudLogger.logMessage(TAG, "callInfo is null");
        }
        TsdkWatchSvcAttendees attendeeInfo = new TsdkWatchSvcAttendees();
        CallStateHolder.getInstance().setWatchStatus(SvcWatchStatus.PIP_WATCH);//记录观看
        CallStateHolder.getInstance().setSelectedMember(member);//记录大屏成员
        int[] resolution = CallStateHolder.getInstance().getWatchResolution(1);
        attendeeInfo.setWidth(resolution[0]);
        attendeeInfo.setHeight(resolution[1]);
        attendeeInfo.setLableId(lableId);
        int result = ConferenceController.getInstance().watchSvcVoiceAttendee(attendeeInfo, member);
        if (result != 0) {
            HwCloudLogger.logMessage(TAG, "watchVoiceSvcAttendees fail result : " + result);
        }


    }


    /**
     * Becoming visible starts listening for broadcasts. Becoming hidden clears the explicit
     * selection, stops rendering and video, and stops listening, so a hidden page never reacts to
     * meeting events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        HwCloudLogger.logValues(TAG, "setUserVisibleHint", isVisibleToUser);
        if (isVisibleToUser) {
            EventDispatcher.getInstance().register(mBroadcastReceiver, mBroadcastNames);
        } else {
            mSelectedMember = null;
            VideoManager.getInstance().stopRender();
            if (mPresenter != null) {
                mPresenter.stopVideo();
            }
            EventDispatcher.getInstance().unregister(mBroadcastReceiver, mBroadcastNames);
        }
    }

    /**
     * Title case 0 lifts the member name to 56dp above the bottom; any other case uses 16dp.
     */
    @Override
    public void onTitleCaseChanged(int titleCase) {
        if (titleCase == 0) {
            setBottomMargin(mBinding.meetingName, 56);// 56dp
        } else {
            setBottomMargin(mBinding.meetingName, 16);// 16dp
        }
    }

    /**
     * Reports availability to CallStateHolder using the same visibility flag set in
     * setUserVisibleHint.
     */
    @Override
    public boolean isAvailable() {
        return mIsVisible;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void hideLoading() {

    }
}
