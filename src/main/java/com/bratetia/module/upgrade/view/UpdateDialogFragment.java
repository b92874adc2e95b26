/*
 * Shows an update prompt as a dialog fragment with an icon, a title, content text, an update
 * button and a cancel button that can be hidden. Each setter records its value in dialogData and
 * also pushes it to the view when the view exists. Values set before the fragment is shown are
 * then replayed by onCreateView once the layout is inflated. The update listener is read only in
 * onCreateView, so setUpdateClickListener has to be called before the dialog is created. onStart
 * sizes the window, and show and showDialog wrap the fragment transaction so that failures are
 * logged rather than thrown.
 */
package com.bratetia.module.upgrade.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.module.upgrade.R;
import com.blankj.utilcode.util.ScreenUtils;

import java.lang.reflect.Field;

public class UpdateDialogFragment extends DialogFragment {

    public static final String TAG = "UpdateDialogFragment";
    /**
     * View references stay null until onCreateView runs, which is why every setter checks them
     * before use.
     */
    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public TextView updateButton;
    public TextView cancelButton;
    public View.OnClickListener updateClickListener;

    // 保存当前未设置到view的数据
    public final DialogData dialogData = new DialogData();

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public UpdateDialogFragment() {

    }

    /**
     * A null drawable is stored but not applied, so an icon resource that is already shown stays
     * visible.
     */
    public void setIcon(Drawable drawable) {
        dialogData.icon = drawable;
        if (drawable != null && iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setTitle(String title) {
        dialogData.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title hides the title view entirely rather than leaving a blank
            // gap.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Dismisses only while attached to an activity that is not finishing. Allowing state loss
     * avoids the exception a plain dismiss throws after the host has saved its state.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void setContent(String content) {
        dialogData.content = content;
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    public void setCancelHidden(boolean hidden) {
        dialogData.cancelHidden = hidden;
        if (cancelButton != null) {
            cancelButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setIconRes(@DrawableRes int iconRes) {
        dialogData.iconRes = iconRes;
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_fragment_dialog_update, container);

        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        updateButton = view.findViewById(R.id.bt_update);
        cancelButton = view.findViewById(R.id.bt_cancel);

        // Stored values are replayed in this order so that a non-null drawable from setIcon,
        // applied last, overrides the icon resource.
        setIconRes(dialogData.iconRes);
        setTitle(dialogData.title);
        setContent(dialogData.content);
        setCancelHidden(dialogData.cancelHidden);
        setIcon(dialogData.icon);
        // Back presses and touches outside do not close the dialog; it closes through the cancel
        // button or dismissDialog.
        setCancelable(false);

        // The listener is read once here, so a listener set after the view is created is never
        // attached.
        updateButton.setOnClickListener(updateClickListener);
        cancelButton.setOnClickListener(v -> UpdateDialogFragment.this.dismissDialog());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Clearing the window background and the decor padding lets the inflated layout supply
            // its own background and fill the computed width.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            // This is 60dp in pixels, for example 180px at density 3, which on a 1080px-wide
            // screen gives a 900px-wide window.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, this.getResources().getDisplayMetrics());
            params.width = ScreenUtils.getScreenWidth() - padding;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Once the manager has saved state a commit would throw, so the call returns silently
            // and nothing is shown.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            // 输出失败信息
            String message = "显示弹框失败" + e.getMessage();
            Log.e(TAG, message, e);
        }
    }

    /**
     * Shows the dialog with a commit that tolerates state loss. It sets DialogFragment's private
     * mDismissed and mShownByMe flags through reflection, as show would, then removes any fragment
     * already registered under the same tag and adds this one. If reflection or the transaction
     * throws, it falls back to show, which skips showing when state is saved.
     */
    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            Fragment oldDialog = manager.findFragmentByTag(tag);
            if (oldDialog != null) {
                transaction.remove(oldDialog);
            }

            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            try {
                this.show(manager, tag);
            } catch (IllegalStateException illegalStateException) {
                // 输出失败信息
                String message = "显示弹框失败" + illegalStateException.getMessage();
                Log.e(TAG, message, illegalStateException);
            }
        }
    }

    public void setUpdateClickListener(View.OnClickListener listener) {
        updateClickListener = listener;
    }

    /**
     * Holds the values given to the setters before the views exist; the four-argument constructor
     * leaves icon null.
     */
    public static class DialogData {
        public int iconRes;
        public String title;
        public String content;
        public boolean cancelHidden;
        public Drawable icon;

        public DialogData() {
            // 无参构造
        }

        public DialogData(int iconRes, String title, String content, boolean cancelHidden) {
            this.iconRes = iconRes;
            this.title = title;
            this.content = content;
            this.cancelHidden = cancelHidden;
        }
    }
}
