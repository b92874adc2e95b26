/*
 * Compound view showing elapsed time, a seek bar and total time, with positions in milliseconds.
 * The duration setters update the bar's max or progress together with a formatted label, and their
 * string overloads take time text instead. While the user drags, userSeeking stops playback
 * updates from moving the thumb, and the wrapped change listener mirrors the dragged position into
 * the elapsed label. With autoHide on, the view hides itself hideDelay milliseconds after being
 * shown or after a drag ends.
 */
package com.bratetia.module.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetia.module.player.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class VideoSeekBar extends LinearLayout {
    /**
     * In pixels, since it is compared with touch coordinates.
     */
    public static final int VERTICAL_TOUCH_SLOP = 100;

    public TextView startTimeView;
    public TextView endTimeView;
    public SeekBar seekBar;
    /**
     * In milliseconds; zero or less disables the timed hide even with autoHide on.
     */
    public long hideDelay = 5000L;
    /**
     * Turned on only by showWithAutoHide and never turned off here.
     */
    public boolean autoHide = false;
    /**
     * A single instance, so removeCallbacks can cancel a hide posted earlier.
     */
    public final HideViewRunnable hideRunnable = new HideViewRunnable(this);
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    public boolean userSeeking;

    public VideoSeekBar(Context context) {
        super(context);
        initViews(context);
    }

    public VideoSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The hit rect is read on each event, in the parent's coordinates. A touch must lie within the
     * bar horizontally but may be up to VERTICAL_TOUCH_SLOP outside it vertically: for a bar
     * spanning y 200 to 240, a touch at y 120 is accepted and one at y 90 is not.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchForwarding() {
        // Touches on the parent near the seek bar are forwarded to it, vertically centred
        ((ViewGroup) (seekBar.getParent())).setOnTouchListener((v, event) -> {
            Rect hitRect = new Rect();
            seekBar.getHitRect(hitRect);
            boolean inTouchArea = event.getY() >= hitRect.top - VERTICAL_TOUCH_SLOP &&
                    event.getY() <= hitRect.bottom + VERTICAL_TOUCH_SLOP &&
                    event.getX() >= hitRect.left &&
                    event.getX() <= hitRect.right;
            if (inTouchArea) {
                // x is shifted into the bar's coordinates, so a touch at x 150 over a bar whose
                // left edge is 40 arrives at x 110.
                MotionEvent forwardEvent = MotionEvent.obtain(
                        event.getDownTime(), event.getEventTime(),
                        event.getAction(), event.getX() - hitRect.left,
                        hitRect.top + hitRect.height() / 2f,
                        event.getMetaState());
                // The bar's result decides whether the parent consumes the event; touches outside
                // the area return false.
                return seekBar.onTouchEvent(forwardEvent);
            }
            return false;
        });
    }

    public final void removeHideCallbacks() {
        // Cancels only with autoHide on, whereas showNow cancels unconditionally.
        if (this.autoHide) {
            this.removeCallbacks(hideRunnable);
        }
    }

    public final void initViews(Context context) {
        // With attachToRoot true, the layout's children are added to this view and root is this
        // view.
        View root = LayoutInflater.from(context).inflate(R.layout.player_view_video_seekbar, this, true);
        startTimeView = root.findViewById(R.id.tv_start);
        endTimeView = root.findViewById(R.id.tv_end);
        seekBar = root.findViewById(R.id.seekbar);
        // Comes last because it needs seekBar found and already inside its parent.
        setupTouchForwarding();
    }

    public final void scheduleAutoHide() {
        if(hideDelay > 0 && autoHide) {
            this.postDelayed(hideRunnable, hideDelay);
        }
    }

    public void showNow() {
        // Cancelling first means showWithAutoHide restarts the countdown rather than adding a
        // second hide.
        this.removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
    }

    public void showWithAutoHide() {
        autoHide = true;
        showNow();
        scheduleAutoHide();
    }

    /**
     * Wraps the caller's listener, which may be null and runs after the bar's own handling, so
     * drag tracking and the elapsed label work either way. Each call replaces the previous
     * wrapper.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // During a drag userSeeking is already true, so this refreshes only the label
                    // and leaves the progress where the user set it.
                    setCurrentDuration(progress);
                }
                if (null != onSeekBarChangeListener) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
                removeHideCallbacks();
                if (null != onSeekBarChangeListener) {
                    onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                scheduleAutoHide();
                if (null != onSeekBarChangeListener) {
                    onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setSecondaryProgress(long progress) {
        seekBar.setSecondaryProgress((int) progress);
    }

    public void setCurrentDuration(long duration) {
        if (!userSeeking) {
            seekBar.setProgress((int) duration);
        }
        // The label follows the value even while the user is dragging.
        startTimeView.setText(formatTime(duration));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Guards calls made before initViews has set seekBar.
        View seekBar = this.seekBar;
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public void setTotalDuration(long duration) {
        seekBar.setMax((int) duration);
        endTimeView.setText(formatTime(duration));
    }

    @SuppressLint("SetTextI18n")
    public void setTotalDuration(String duration) {
        // A non-numeric part makes parseTime throw NumberFormatException. Empty text gives 0,
        // which shows as 00:00 with a max of 0.
        long time = parseTime(duration);
        if (time <= 0) {
            endTimeView.setText("00:00");
        } else {
            endTimeView.setText(duration);
        }
        seekBar.setMax((int) time);
    }

    public void setCurrentDuration(String duration) {
        // Shown exactly as given, unlike the long overload, which formats the value.
        startTimeView.setText(duration);
        if (!userSeeking) {
            seekBar.setProgress(parseTime(duration));
        }
    }

    /**
     * Truncates to whole seconds, and shows hours only when non-zero, capped at 99. For 3725000 ms
     * that is 3725 s, or 1 h, 2 min and 5 s, giving "01:02:05"; 65000 ms gives "01:05".
     */
    public final String formatTime(long durationMs) {
        int totalSeconds = (int) (durationMs / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");

        StringBuilder str = new StringBuilder();
        if (hours > 0) {
            str.append(decimalFormat.format(Math.min(hours, 99))).append(":");
        }
        str.append(decimalFormat.format(minutes)).append(":")
                .append(decimalFormat.format(seconds));
        return str.toString();
    }

    // Parses "[HH:]MM:SS" into milliseconds
    public final int parseTime(String duration) {
        int time = 0;
        String[] split = TextUtils.isEmpty(duration) ? null : duration.split(":");
        if (split != null && split.length > 0) {
            // Walks the parts right to left, weighting each by 60 to the power of its distance
            // from the end: "01:02:05" gives 5 + 2*60 + 1*3600 = 3725 s, returned as 3725000.
            for (int i = split.length - 1; i >= 0; i--) {
                time = (int) (time + Math.pow(60, split.length - 1 - i) * Long.parseLong(split[i]));
            }
        }
        return time * 1000;
    }

    // Hides the view it holds, without keeping it alive
    public static class HideViewRunnable implements Runnable {
        public final WeakReference<View> viewRef;

        public HideViewRunnable(View owner) {
            viewRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            // The view may already have been collected, in which case nothing is hidden.
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }
}
