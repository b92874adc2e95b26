// Stand-in for the renamed open-source floating-window library: a view floated over the current activity.
package com.bratetia.library.uikit.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.library.uikit.easyfloat.enums.SidePattern;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, View> SHOWN = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float shown under this tag, if any. */
    public static void dismiss(String tag) {
        View view = SHOWN.remove(tag);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Called with the inflated layout before it shows. */
    public interface OnInvokeView {
        void invoke(View view);
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private boolean widthMatch;
        private boolean heightMatch;
        private SidePattern sidePattern;
        private long autoDismissDuration;
        private String tag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setMatchParent(boolean width, boolean height) {
            widthMatch = width;
            heightMatch = height;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** The float lies over the status bar (it is added to the window's decor, which does). */
        public Builder setImmersionStatusBar(boolean immersion) {
            return this;
        }

        public Builder setAutoDismissDuration(long millis) {
            autoDismissDuration = millis;
            return this;
        }

        /** Dragging needs touch moves, which nothing here makes; the float stays where it shows. */
        public Builder setDragEnable(boolean drag) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Adds the layout to the activity's window (the top activity when the context is none). */
        public void show() {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            if (activity == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View view = LayoutInflater.from(activity).inflate(layoutId, decor, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    sidePattern == SidePattern.MSG_TOP ? Gravity.TOP : Gravity.CENTER);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            String key = tag != null ? tag : String.valueOf(view.hashCode());
            dismiss(key);
            decor.addView(view, params);
            SHOWN.put(key, view);
            if (autoDismissDuration > 0) {
                MAIN.postDelayed(() -> {
                    if (SHOWN.get(key) == view) {
                        dismiss(key);
                    }
                }, autoDismissDuration);
            }
        }
    }
}
