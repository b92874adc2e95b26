/*
 * Shows a dialog with a small, fixed map and the title and address of a location supplied by
 * LocationSenderViewModel, and passes that location to a listener when the user taps send.
 * onCreateView creates the view model before initView, which wires the two buttons and observes
 * the location LiveData to fill the texts and centre the map. showDialog commits the fragment
 * allowing state loss when it can, and records that in a flag so hideDialog dismisses the same
 * way. The lifecycle callbacks forward to the MapView until onDestroy releases it.
 */
package com.bratetia.module.chat.session.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.session.viewmodel.LocationSenderViewModel;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Field;

public class LocationSenderFragment extends DialogFragment {

    private TextView mTvTitle;
    private TextView mTvAddress;
    private MapView mMapView;

    private LocationSenderViewModel mViewModel;
    /**
     * True only when the state-loss commit in showDialog succeeded. hideDialog then uses
     * dismissAllowingStateLoss instead of dismiss.
     */
    private boolean isShowCommitNowAllowingStateLoss;

    private OnLocationSendListener mOnLocationSendListener;

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvAddress = view.findViewById(R.id.tv_address);
        mMapView = view.findViewById(R.id.mapview);

        view.findViewById(R.id.tv_send_cancel).setOnClickListener(v -> this.hideDialog());

        view.findViewById(R.id.tv_send_location).setOnClickListener(v -> {
            // Without a listener, the send button only closes the dialog.
            OnLocationSendListener listener = mOnLocationSendListener;
            if (listener == null) {
                hideDialog();
                return;
            }
            LocationSenderViewModel.Location location = mViewModel.getMLocationLiveData().getValue();
            // The LiveData value stays null until the view model publishes a location. Until then
            // a tap shows a toast and leaves the dialog open.
            if (location == null) {
                ToastUtils.showLong("位置获取中...");
            } else {
                listener.onSend(location.getTitle(), location.getAddress(), location.getLat(), location.getLng());
                hideDialog();
            }

        });

        TencentMap map = mMapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setLogoScale(0.1f);
        // The map is a static preview: gestures and the scale bar are off, the logo is shrunk, and
        // the zoom is set to 16 before any location arrives.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScaleViewEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(16f));

        // The fragment is the lifecycle owner. Each non-null location makes the map visible, fills
        // both texts and moves the camera to its coordinates.
        mViewModel.getMLocationLiveData().observe(this, location -> {
            if (location != null) {
                mMapView.setVisibility(View.VISIBLE);
                mTvTitle.setText(location.getTitle());
                mTvAddress.setText(location.getAddress());
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLat(), location.getLng())));
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Showing after the manager has saved its state would throw, so the call is dropped
            // silently. Any other exception from show is swallowed as well.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception ignored) {
        }

    }

    public void showDialog(@NonNull Activity activity, @Nullable String tag) {
        // An activity that is not a FragmentActivity is ignored and nothing is shown.
        if (activity instanceof FragmentActivity) {
            showDialog(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        }
    }

    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        isShowCommitNowAllowingStateLoss = false;
        try {
            // 通过反射标记为已显示，再以允许状态丢失的方式提交
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            // Set only after the commit, so any failure above leaves it false.
            isShowCommitNowAllowingStateLoss = true;
        } catch (Exception e) {
            try {
                show(manager, tag);
            } catch (IllegalStateException ignore) {
            }
        }
    }

    public void hideDialog() {
        // Nothing is dismissed once the host activity is detached or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            if (isShowCommitNowAllowingStateLoss) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            // Falls back to plain dismiss when the first attempt throws. An exception from this
            // call propagates.
            super.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mMapView is assigned in initView. The null checks cover callbacks that run before
        // onCreateView or after onDestroy.
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Clearing the reference stops the other callbacks from reaching a destroyed MapView.
            mMapView = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background means only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null container, attachToRoot has no effect and the inflated layout itself is
        // returned. With a non-null container, the container would be returned instead.
        View view = inflater.inflate(R.layout.chat_fragment_location_sender, container, true);
        // Scoped to this fragment, so the location survives configuration changes but is not
        // shared with the host.
        mViewModel = new ViewModelProvider(this).get(LocationSenderViewModel.class);
        initView(view);
        return view;
    }

    /**
     * Read at tap time, so it can be set or replaced at any point before the user taps send.
     */
    public void setOnLocationSendListener(OnLocationSendListener listener) {
        this.mOnLocationSendListener = listener;
    }

    /**
     * Called once per successful send, just before the dialog is hidden.
     */
    public interface OnLocationSendListener {
        /**
         * 位置发送
         *
         * @param title 地址标题
         * @param address 详细地址
         * @param lat 纬度
         * @param lng 经度
         */
        void onSend(String title, String address, double lat, double lng);
    }
}
