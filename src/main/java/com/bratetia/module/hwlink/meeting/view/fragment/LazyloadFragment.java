/*
 * Provides a base Fragment that defers loading until the page is visible, driven by the
 * setUserVisibleHint signal. onCreateView builds the view once and caches it in a WeakReference,
 * running initData, initView and initObserver only at that point, while onViewCreated calls
 * initListener. Both onCreateView and setUserVisibleHint go through lazyLoad, which does nothing
 * until a view exists, then calls onLazyLoad when visible or onLazyUnload when hidden after a
 * load. While the page is visible, an OrientationDetector maps the device angle to a requested
 * screen orientation.
 */
package com.bratetia.module.hwlink.meeting.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixdario.fido.client.core.LogUtil;
import com.ixdario.fido.client.core.OrientationDetector;

import java.lang.ref.WeakReference;

public abstract class LazyloadFragment extends Fragment {
    public static final String TAG = "LazyloadFragment";

    /**
     * Subclasses override either this or onCreateContentView; if they override neither, the view
     * is null.
     */
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateContentView(inflater, container);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Default hooks chain together: initData calls readArguments and onLazyLoad calls setupView,
     * so overriding the outer method bypasses the inner one.
     */
    public void initData() {
        readArguments();
    }

    public void readArguments() {
    }

    public abstract void initView();

    public abstract void initListener();

    public void onLazyLoad() {
        setupView();
    }

    public void setupView() {
    }

    public void initObserver() {
    }

    /**
     * 被懒加载的视图
     */
    public WeakReference<View> viewRef;

    /**
     * 视图是否已经初初始化
     */
    public boolean isViewCreated = false;

    /**
     * 是否已被加载过一次
     */
    public boolean isDataLoaded = false;

    /**
     * Holds the last orientation requested by handleOrientation; it starts at -1, which matches
     * none of the checks, so the first angle in any zone always applies.
     */
    public int currentOrientation = -1;

    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    public Boolean visibleState = false;
    //  设置阈值范围
    public int thresholdValues=25;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logMessage(getClass().getSimpleName(), "onCreateView");
        // Reuses the cached view while it still exists, so the init steps run only for a fresh
        // view; if the reference has been cleared, everything, including a new detector, is
        // rebuilt.
        if (viewRef == null || viewRef.get() == null) {
            View view = inflateView(inflater, container);
            orientationDetector = new OrientationDetector(getActivity());
            orientationDetector.setOnAngleChangedListener(orientationAngle -> {
                handleOrientation(orientationAngle);
            });
            initData();
            initView();
            initObserver();
            viewRef = new WeakReference<>(view);
        }

        // Set on every call because onDestroyView resets it; lazyLoad then handles a page that was
        // already marked visible before its view existed.
        isViewCreated = true;
        LogUtil.logMessage("onCreateView", "isCanLoadData");
        lazyLoad();
        return viewRef.get();
    }

    // Maps the sensor angle to a requested orientation, ignoring angles within the threshold of each boundary
    private void handleOrientation(int orientationAngle) {
        // With the default threshold of 25 the zones are (70,110) reverse landscape, [160,200]
        // portrait, (250,290) landscape, and [0,20] or [340,360] portrait. For example, an angle
        // of 90 requests 8, while 120 falls in a gap and keeps the current orientation.
        if (orientationAngle > thresholdValues + 45 && orientationAngle < 135 - thresholdValues) {
            if (currentOrientation != 8) {
                //  横屏右倾 SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                getActivity().setRequestedOrientation(8);
                currentOrientation = 8;
            }
        } else if (orientationAngle >= thresholdValues + 135 && orientationAngle <= 225 - thresholdValues) {
            if (currentOrientation != 9) {
                getActivity().setRequestedOrientation(1);
                currentOrientation = 1;
            }
        } else if (orientationAngle > thresholdValues + 225 && orientationAngle < 315 - thresholdValues) {

            if (currentOrientation != 0) {
                // 0 and 1 are Android's landscape and portrait orientation values.
                getActivity().setRequestedOrientation(0);
                currentOrientation = 0;
            }
        } else if (orientationAngle >= 0 && orientationAngle <= 45 - thresholdValues || orientationAngle >= thresholdValues + 315 && orientationAngle <= 360) {

            if (currentOrientation != 1) {
                getActivity().setRequestedOrientation(1);
                currentOrientation = 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logMessage(getClass().getSimpleName(), "onDestroy");
        if (orientationDetector != null) {
            orientationDetector.disable();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logMessage(getClass().getSimpleName(), "onDestroyView");
        // The detector is disabled but kept; a new one is created only when onCreateView inflates
        // again.
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
        //重置状态
        isViewCreated = false;
        // Resetting both flags makes the next view creation load again and stops an unload from
        // being sent for a view that no longer exists.
        isDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logMessage("setUserVisibleHint", "isCanLoadData");
        //记录fragment的可见状态
        visibleState = isVisibleToUser;
        // Before onCreateView has run, lazyLoad returns early, and onCreateView performs the load
        // later.
        lazyLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        LogUtil.logMessage(getClass().getSimpleName(), "onViewCreated");
    }

    public final void lazyLoad() {
        //如果视图没有初始化不处理
        if (!isViewCreated) {
            return;
        }
        // onLazyLoad runs on every visible hint, not just the first; isDataLoaded only records
        // that an unload is owed.
        if (getUserVisibleHint()) {
            LogUtil.logMessage("isCanLoadData", "lazyLoad");
            onLazyLoad();
            if (orientationDetector != null) {
                orientationDetector.enable();
            }
            isDataLoaded = true;
        } else {
            if (orientationDetector != null) {
                orientationDetector.disable();
            }
            // The flag is not cleared here, so every later hidden hint calls onLazyUnload again
            // until onDestroyView resets it.
            if (isDataLoaded) {

                onLazyUnload();

            }
        }
    }

    // Called when the fragment becomes invisible after having been loaded
    public void onLazyUnload() {
    }

    public OrientationDetector orientationDetector;
}
