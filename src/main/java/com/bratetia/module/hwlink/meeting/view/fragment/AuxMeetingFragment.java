/*
 * Displays the meeting's auxiliary video inside a zoomable container hosted by
 * SponsorMeetingActivity. The call info arrives through fragment arguments and is read in
 * initData. When LazyloadFragment reports the page visible, onLazyLoad hides the activity title
 * bar, creates the presenter once and reuses it afterwards, binds the local and aux video views,
 * fits the layout to the current orientation, and for SVC calls sends a watch request at a
 * resolution taken from CallStateHolder. While visible, the fragment listens for the
 * add-local-view event and re-binds only the aux container on the main thread; tapping the aux
 * view toggles the activity's controls.
 */
package com.bratetia.module.hwlink.meeting.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo;
import com.bratetia.module.hwlink.common.enums.SvcWatchStatus;
import com.bratetia.module.hwlink.databinding.HwlinkFragmentMeetingAuxBinding;
import com.bratetia.module.hwlink.meeting.view.activity.SponsorMeetingActivity;
import com.ixdario.fido.client.core.AuxMeetingContract;
import com.ixdario.fido.client.core.AuxMeetingPresenter;
import com.ixdario.fido.client.core.CallStateHolder;
import com.ixdario.fido.client.core.ConferenceController;
import com.ixdario.fido.client.core.EventDispatcher;
import com.ixdario.fido.client.core.EventReceiver;
import com.ixdario.fido.client.core.LogUtil;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;

public class AuxMeetingFragment extends LazyloadFragment implements AuxMeetingContract.IView {
    public static final String TAG = "AuxMeetingFragment";
    public static final String KEY_CALL_INFO = "call_info";
    public MyTsdkCallInfo callInfo;
    public HwlinkFragmentMeetingAuxBinding binding;
    public AuxMeetingContract.IPresenter presenter;
    /**
     * Bound to the main looper so the receiver's view work runs on the UI thread, whatever thread
     * delivers the event.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same array is passed to both register and unregister, so both calls always cover the
     * same set of actions.
     */
    public final String[] receiveActions = {"com.isoftstone.cloundlink.call.addlocalview"};

    /**
     * Stores the call info as a Serializable argument under KEY_CALL_INFO for initData to read
     * back; a fragment built without this factory leaves callInfo null.
     */
    public static AuxMeetingFragment newInstance(MyTsdkCallInfo callInfo) {
        AuxMeetingFragment instance = new AuxMeetingFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CALL_INFO, callInfo);
        instance.setArguments(args);
        return instance;
    }



    /**
     * Click handler used on the first load: it toggles the host's controls and logs the
     * NullPointerException thrown when getActivity() returns null because the fragment is
     * detached.
     */
    private void onAuxViewClick(View v) {
        try {
            ((SponsorMeetingActivity) getActivity()).toggleControls();
        } catch (NullPointerException e) {
            LogUtil.logMessage(TAG, "" + e);
        }
    }
    /**
     * Receives events only between the register and unregister calls in setUserVisibleHint and
     * onDestroy. For the add-local-view action it posts a re-bind that passes null as the local
     * container, so only the aux container is set up again.
     */
    public final EventReceiver receiver = new EventReceiver() {
        @Override
        public void onReceive(String action, Object data) {
            if ("com.isoftstone.cloundlink.call.addlocalview".equals(action)) {
                LogUtil.logMessage(TAG, "onReceive: ADD_LOCAL_VIEW");
                handler.post(this::addLocalView);
            }
        }

        private void addLocalView() {
            presenter.setupVideoViews(getActivity(), null, binding.auxVideoContainer);
        }
    };



    @Override
    public void initData() {
        // Overrides the base initData without calling readArguments; onCreateView runs it only for
        // a fresh view, before onLazyLoad reads callInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            callInfo = (MyTsdkCallInfo) bundle.getSerializable(KEY_CALL_INFO);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onLazyLoad() {
        // Hides the activity's title bar every time this page is lazily loaded, not only the first
        // time.
        if (getActivity() != null && getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity) getActivity()).setTitleBarVisible(false);
        }

        // The presenter is built on the first visible load; later loads, for example after the
        // page is hidden and shown again, reuse it and only re-bind the views and layout.
        if (presenter == null) {
            presenter = new AuxMeetingPresenter((SponsorMeetingActivity) getActivity(), getContext());
            // Orientation is read from the current resources, so the layout matches the device
            // state at load time.
            int orientation = getResources().getConfiguration().orientation;
            presenter.setupVideoViews(getActivity(), getLocalViewContainer(), binding.auxVideoContainer);
            presenter.adjustLayout(binding.auxVideoContainer, false, orientation);
            binding.auxVideoContainer.setOnClickListener(this::onAuxViewClick);
        } else {
            int orientation = getResources().getConfiguration().orientation;
            presenter.setupVideoViews(getActivity(), getLocalViewContainer(), binding.auxVideoContainer);
            presenter.adjustLayout(binding.auxVideoContainer, false, orientation);

            // Later loads install the variant that swallows the exception without logging it.
            binding.auxVideoContainer.setOnClickListener(this::onAuxViewClickSilent);
        }



        // Requires callInfo to have been set by initData; for SVC calls the aux watch request is
        // sent again on every load.
        if (callInfo.isSVC()) {
            watchAuxWithMinResolution();
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent) {
        binding = HwlinkFragmentMeetingAuxBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    public final FrameLayout getLocalViewContainer() {
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // SponsorMeetingActivity, whose local video frame is returned.
        SponsorMeetingActivity activity = (SponsorMeetingActivity) requireActivity();
        return activity.getLocalVideo();
    }

    public final void watchAuxWithMinResolution() {
        LogUtil.logInfo("AuxMeetingFragment \u8f85\u6d41\u9009\u770b\u6700\u5c0f\u5206\u8fa8\u7387");
        int selfSsrc = ConferenceController.getInstance().getWatchSingleUserId(null);
        // A zero id aborts before any watch state is changed.
        if (selfSsrc == 0) {
            LogUtil.logInfo("AuxMeetingFragment \u8f85\u6d41\u9009\u770b\u6700\u5c0f\u5206\u8fa8\u7387\u5931\u8d25 number = " + selfSsrc);
            return;
        }
        TsdkWatchSvcAttendees tsdkWatchSvcAttendees = new TsdkWatchSvcAttendees();
        // The status is set before the request and is left as AUX_DATA even if the request returns
        // an error.
        CallStateHolder.getInstance().setWatchStatus(SvcWatchStatus.AUX_DATA);
        // The result is read as a pair: index 0 is the width and index 1 is the height.
        int[] wh = CallStateHolder.getInstance().getWatchResolution(1);
        tsdkWatchSvcAttendees.setWidth(wh[0]);
        tsdkWatchSvcAttendees.setHeight(wh[1]);
        TsdkCallInfo tsdkCallInfo = DGHWLinkManager.instance.getCallInfo();
        // Without current call info the label id stays unset, but the request is still sent.
        if (tsdkCallInfo != null) {
            tsdkWatchSvcAttendees.setLableId(CallStateHolder.getInstance().getNextPipSsrc(tsdkCallInfo));
        } else {
            LogUtil.logMessage(TAG, "callInfo is null");
        }
        int result = ConferenceController.getInstance().watchAuxSingleSvcAttendee(tsdkWatchSvcAttendees, selfSsrc);
        // Any non-zero result counts as a failure; it is only logged and is not retried.
        if (result != 0) {
            LogUtil.writeDebugPair(TAG,
                    TAG + " watchSvcAttendee fail result : " + result);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void initView() {
        // Clears the holder's logged-in flag; this runs only when onCreateView inflates a new
        // view.
        if (CallStateHolder.getInstance().isLoggedIn()) {
            CallStateHolder.getInstance().setLoggedIn(false);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resets any zoom on the aux view after a configuration change such as rotation.
        binding.zoomLayout.resetView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here as well, because the fragment can be destroyed while still visible,
        // without a final setUserVisibleHint(false).
        EventDispatcher.getInstance().unregister(receiver, receiveActions);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.zoomLayout.resetView();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The receiver is registered only while visible, so hidden pages do not re-bind on
            // events; super runs first, so lazyLoad may already have called onLazyLoad.
            EventDispatcher.getInstance().register(receiver, receiveActions);
        } else {
            EventDispatcher.getInstance().unregister(receiver, receiveActions);
        }

    }

    /**
     * Same as onAuxViewClick, but the NullPointerException is dropped with nothing logged.
     */
    private void onAuxViewClickSilent(View v) {
        try {
            ((SponsorMeetingActivity) getActivity()).toggleControls();
        } catch (NullPointerException e) {
        }
    }
}
