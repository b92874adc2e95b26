/*
 * Shows and hides a modal loading dialog with an optional title, an optional message and a
 * spinning CircleLoadingView. The message, title, outside-touch and mask setters each store their
 * value and apply it only once the dialog or its views exist, so they can be called before or
 * after showing. onCreateView and onStart replay the stored values. showLoading commits the
 * fragment at once, allowing state loss, and records whether that worked. hideLoading then
 * dismisses by the matching route.
 */
package com.bratetia.library.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bratetia.library.uikit.loading.CircleLoadingView;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * 加载框
 */
public class DGLoadingDialog extends DialogFragment {
    public final static String FRAGMENT_TAG = "DGLoadingDialog";
    private boolean mOnTouchOutside = true;
    private boolean mNeedMask = true;
    private String mMessageText;
    private String mTitleText;
    private boolean isShowCommitNowAllowingStateLoss;

    private TextView mTvMessage;
    private CircleLoadingView mLoadingView;
    private TextView mTvTitle;

    /**
     * Does nothing when the fragment has no activity or the activity is finishing; otherwise it
     * always dismisses allowing state loss.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void hideLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // Dismisses the same way the dialog was shown. If that call throws, the fragment is
            // removed directly, allowing state loss.
            if (isShowCommitNowAllowingStateLoss) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            // Fallback when the normal dismiss throws: the fragment is removed in its own
            // transaction, which also tolerates an already saved state.
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before any content is added to the window,
        // which is why it is set here, right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own shape show.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dg_ui_loading_view, container);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvMessage = rootView.findViewById(R.id.tv_desc);
        mLoadingView = rootView.findViewById(R.id.clv_loading);
        // Applies values set before the views existed; the setters return this, so they chain.
        setMsg(mMessageText).setTitle(mTitleText).setOnTouchOutside(mOnTouchOutside);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mask is applied here because the dialog window exists by onStart, whereas a
        // setNeedMask call made earlier only stored the flag.
        setNeedMask(mNeedMask);
        if (mLoadingView != null) {
            mLoadingView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoadingView != null) {
            mLoadingView.stop();
        }
    }

    public DGLoadingDialog setMsg(String message) {
        mMessageText = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
            // An empty or null message hides the text view entirely rather than leaving a blank
            // line.
            mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public DGLoadingDialog setNeedMask(boolean needMask) {
        mNeedMask = needMask;
        // Only the false case changes the window: it clears the background and sets dimAmount to
        // 0. Passing true records the flag but leaves the current window settings as they are.
        if (getDialog() != null && !needMask) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }
        return this;
    }

    public DGLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        mOnTouchOutside = onTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(onTouchOutside);
        }
        return this;
    }

    public DGLoadingDialog setTitle(String title) {
        mTitleText = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Once the manager has saved its state, the dialog is silently not shown; any other
            // failure in show is logged rather than thrown.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            Log.e(FRAGMENT_TAG, "显示弹框失败", e);
        }
    }

    /**
     * 显示当前弹框
     */
    public void showLoading(final Activity activity) {
        showLoading(activity, FRAGMENT_TAG);
    }

    public void showLoading(final Activity activity, String tag) {
        // Skips the call when this instance is already added or visible, so repeated calls do not
        // add the same fragment twice.
        if (activity instanceof FragmentActivity && !(isVisible() || isAdded())) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            try {
                // Sets, through reflection, the same two DialogFragment flags that show() sets
                // before committing, so that dismiss behaves as if show() had been used. The
                // fields are looked up by name, and if either is missing the catch falls back to
                // show().
                Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
                mDismissed.setAccessible(true);
                mDismissed.set(this, false);
                Field mShown = DialogFragment.class.getDeclaredField("mShownByMe");
                mShown.setAccessible(true);
                mShown.set(this, true);

                // commitNow runs the add synchronously, so isShowCommitNowAllowingStateLoss is set
                // only after the fragment has actually been added.
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(this, tag).commitNowAllowingStateLoss();
                isShowCommitNowAllowingStateLoss = true;
            } catch (Exception e) {
                // Records that the ordinary show path was taken, so hideLoading later uses the
                // ordinary dismiss.
                isShowCommitNowAllowingStateLoss = false;
                try {
                    show(fragmentActivity.getSupportFragmentManager(), tag);
                } catch (IllegalStateException illegalStateException) {
                    new StringBuilder().append("显示弹框失败").append(e.getMessage());
                }
            }
        }
    }
}
