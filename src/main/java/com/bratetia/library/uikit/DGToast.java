/*
 * Shows toasts from any thread: each static method checks whether it runs on the main looper and
 * otherwise posts itself to a shared main-thread Handler. Image toasts inflate a layout with an
 * icon and a text view and are centred on screen. They take their Context from the DGUIKit
 * singleton, so DGUIKit.initialize must have been called first. ImageToast is a chainable builder
 * for one such toast; imgToast keeps the last toast in a static field and cancels it before
 * showing the next.
 */
package com.bratetia.library.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

/**
 * 用于显示全局的Toast的类
 */
public class DGToast {

    /**
     * Created lazily on first use and bound to the main looper, so posted tasks always run on the
     * UI thread.
     */
    private static Handler sHandler;


    /**
     * 图片Toast
     */
    public static class ImageToast {
        private ImageView mIvTip;
        private TextView mTvMessage;
        private Toast imageToast;

        public ImageToast(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.dg_ui_toast_view, null);
            imageToast = new Toast(context);
            mIvTip = view.findViewById(R.id.iv_toast);
            mTvMessage = view.findViewById(R.id.tv_toast);
            //默认显示done
            mIvTip.setBackgroundResource(R.drawable.dg_ui_icon_notify_done);
            imageToast.setGravity(Gravity.CENTER, 0, 0);
            imageToast.setDuration(Toast.LENGTH_SHORT);
            imageToast.setView(view);
        }

        public ImageToast setImage(@DrawableRes int drawableId) {
            if (mIvTip != null) {
                mIvTip.setBackgroundResource(drawableId);
            }
            return this;
        }

        /**
         * The message is a format string. A literal % must be written %%, and a null message
         * throws. The toast* methods pass their text through here as an argument to "%s".
         */
        public ImageToast setText(String message, Object... objects) {
            if (mTvMessage != null) {
                mTvMessage.setText(String.format(message, objects));
            }
            return this;
        }

        public void show() {
            imageToast.show();
        }

        public void show(int duration) {
            setDuration(duration).show();
        }

        public ImageToast setDuration(int duration) {
            imageToast.setDuration(duration);
            return this;
        }

    }


    public static Toast getImageToast(Context context) {
        // The layout is inflated from the DGUIKit context, while the toast itself uses the context
        // passed in; the toast is shown before it is returned.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dg_ui_toast_view, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * The most recent toast from imgToast, kept so that the next call cancels it and only one is
     * visible at a time.
     */
    private static Toast mImageToast;

    /**
     * 图片提示
     */
    public static void imgToast(int picRes, String message, Object... data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dg_ui_toast_view, null);
        TextView mTvMessage = view.findViewById(R.id.tv_toast);
        ImageView mIvTip = view.findViewById(R.id.iv_toast);
        mIvTip.setBackgroundResource(picRes);
        // message is a format string filled with data, so a literal % in it must be written %%.
        mTvMessage.setText(String.format(message, data));
        if (mImageToast != null) {
            mImageToast.cancel();
        }
        mImageToast = new Toast(getContext());
        mImageToast.setGravity(Gravity.CENTER, 0, 0);
        mImageToast.setDuration(Toast.LENGTH_SHORT);
        mImageToast.setView(view);
        mImageToast.show();
    }

    /**
     * 运行在UI线程
     */
    private static void runTaskOnUiThread(Runnable action) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(action);
    }

    /**
     * 显示普通toast
     */
    public static void showToast(Context context, String message) {
        // A null context or an empty message is ignored without showing anything.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            runTaskOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    public static void toastError(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .setImage(R.drawable.dg_ui_icon_notify_error)
                    .show();
        } else {
            // Re-posts the same call to the main thread, where the looper check then passes.
            runTaskOnUiThread(() -> toastError(message));
        }
    }

    public static void toastInfo(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .setImage(R.drawable.dg_ui_icon_notify_info)
                    .show();
        } else {
            runTaskOnUiThread(() -> toastInfo(message));
        }
    }

    public static void toastSuccess(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .show();
        } else {
            runTaskOnUiThread(() -> toastSuccess(message));
        }
    }

    public static void toastError(String message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .setImage(R.drawable.dg_ui_icon_notify_error)
                    .show(duration);
        } else {
            runTaskOnUiThread(() -> toastError(message, duration));
        }
    }

    public static void toastInfo(String message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .setImage(R.drawable.dg_ui_icon_notify_info)
                    .show(duration);
        } else {
            runTaskOnUiThread(() -> toastInfo(message, duration));
        }
    }

    public static void toastSuccess(String message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ImageToast(getContext())
                    .setText("%s", message)
                    .show(duration);
        } else {
            runTaskOnUiThread(() -> toastSuccess(message, duration));
        }
    }

    private static Context getContext() {
        // Returns null until DGUIKit.initialize has stored a context.
        return DGUIKit.getInstance().getContext();
    }

}
