package com.bratetia.module.videofeed.player.view;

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

import com.bratetia.module.videofeed.R;
import com.ixdario.fido.client.core.AppLog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Seek bar with current and total time labels. Progress and max are in milliseconds. It hides
 * itself autoHideDelay ms after a drag ends.
 */
public class VideoSeekBar extends LinearLayout {

    public static final int TOUCH_MARGIN = 100;

    public TextView startView;
    public TextView endView;
    public SeekBar  seekBar;

    /**
     * True while the user drags. Position updates then change only the label, not the thumb, so
     * playback updates do not move the thumb under the finger.
     */
    public boolean tracking;

    public          long                           autoHideDelay   = 5_000L;
    public          boolean                        autoHideEnabled = true;
    /**
     * Holds this view weakly, so a pending delayed post does not keep the view alive.
     */
    public final    HideViewRunnable               hideRunnable    = new HideViewRunnable(this);

    // Hides the referenced view, if it is still alive.
    public static class HideViewRunnable implements Runnable {
        public final WeakReference<View> viewRef;

        public HideViewRunnable(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void installTouchListener() {
        // The cast requires the seek bar's parent to be a ViewGroup. Touches anywhere on the
        // parent go through dispatchSeekBarTouch.
        final ViewGroup seekBarParent = (ViewGroup) seekBar.getParent();
        seekBarParent.setOnTouchListener((v, event) -> dispatchSeekBarTouch(v, event));
    }

    // Forwards touches within a vertical margin around the seek bar to it, centred on its track.
    private boolean dispatchSeekBarTouch(View v, MotionEvent event) {
        Rect r = new Rect();
        seekBar.getHitRect(r);
        // Example: hit rect top 500, bottom 540 gives Y from 400 to 640. X must lie within the
        // bar's own width.
        if (event.getY() >= (r.top - TOUCH_MARGIN) && event.getY() <= (r.bottom + TOUCH_MARGIN)
                && event.getX() >= r.left && event.getX() <= r.right) {
            // X is made relative to the bar's left edge. Y is pinned to r.top plus half the rect
            // height, so vertical offset inside the margin does not matter.
            MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), event.getX() - r.left, r.top + (r.height() / 2f), event.getMetaState());
            return seekBar.onTouchEvent(newEvent);
        }
        return false;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        // A null listener is allowed. The label, the tracking flag and auto-hide are still
        // handled.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the label here. Changes made in code get their label
                    // from the setters.
                    setCurrentDuration(progress);
                }
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // No hiding while the finger is down. The countdown restarts on release.
                cancelAutoHide();

                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                scheduleAutoHide();

                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public VideoSeekBar(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Does nothing while auto-hide is disabled.
     */
    public final void cancelAutoHide() {
        if (autoHideEnabled) {
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * Example: 3,725,000 ms is 3725 s, giving "01:02:05". 65,000 ms gives "01:05". Sub-second
     * parts are dropped, fields are zero-padded, and hours are capped at 99.
     */
    public final String formatTime(long milliseconds) {
        StringBuilder durationStr = new StringBuilder();
        final int value = (int) (milliseconds / 1000);
        final int hour = value / 3600;
        final int min = (value / 60) % 60;
        final int second = value % 60;

        NumberFormat formatter = new DecimalFormat("00");
        if (hour > 0) {
            durationStr.append(formatter.format(Math.min(hour, 99))).append(":");
        }
        durationStr.append(formatter.format(min)).append(":").append(formatter.format(second));
        return durationStr.toString();
    }

    /**
     * Returns -1 only if reading the progress throws.
     */
    public long getCurrentDuration() {
        long duration = -1;
        try {
            duration = seekBar.getProgress();
        } catch (Exception e) {
            AppLog.logException(e, "video current duration fail");
        }
        return duration;
    }

    // Parses a colon-separated time such as "mm:ss" or "hh:mm:ss" into milliseconds.
    public final int parseTimeToMs(String timeText) {
        int millis = 0;
        String[] duration = TextUtils.isEmpty(timeText) ? null : timeText.split(":");
        if (duration != null && duration.length > 0) {
            for (int i = duration.length - 1; i >= 0; i--) {
                // Parts are scaled by powers of 60 from the right: "01:02:05" is 5 + 2*60 + 1*3600
                // = 3725 s, or 3,725,000 ms. Null or empty text gives 0. A non-numeric part throws
                // NumberFormatException.
                millis += Long.parseLong(duration[i]) * Math.pow(60, duration.length - i - 1);
            }
        }
        millis *= 1000;
        return millis;
    }


    public final void initViews(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_video_seekbar, this, true);
        startView = view.findViewById(R.id.tv_start);
        endView = view.findViewById(R.id.tv_end);
        seekBar = view.findViewById(R.id.seekbar);
        // Must come after seekBar is assigned, because it reads the seek bar's parent.
        installTouchListener();
    }

    public final void scheduleAutoHide() {
        // A delay of zero or less turns auto-hide off even when autoHideEnabled is true.
        if (autoHideDelay > 0 && autoHideEnabled) {
            postDelayed(hideRunnable, autoHideDelay);
        }
    }

    /**
     * Cancels any pending hide without scheduling another, so the bar stays visible until
     * scheduleAutoHide runs.
     */
    public void showControls(){
        removeCallbacks(hideRunnable);
        setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables auto-hide, shows the bar and starts a fresh countdown.
     */
    public void resetAutoHide() {
        autoHideEnabled = true;
        showControls();
        scheduleAutoHide();
    }

    public void setCurrentDuration(long milliseconds) {
        // The label always updates; the thumb only when no drag is in progress.
        if (!tracking) {
            seekBar.setProgress((int) milliseconds);
        }
        startView.setText(formatTime(milliseconds));
        // The time labels are hidden from accessibility services.
        startView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    /**
     * Set the total duration of the video to show on the UI
     * <p>
     * This method is used to set the maximum length of the progress bar (seekbar),
     * which corresponds to the total duration of the video. It also updates the
     * UI text to display the formatted duration.
     *
     * @param milliseconds The total duration of the video in milliseconds
     */
    public void setTotalDuration(long milliseconds) {
        // Progress values passed to the other setters must use the same millisecond unit as this
        // max.
        seekBar.setMax((int) milliseconds);
        endView.setText(formatTime(milliseconds));
        endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Set the total duration of the video to show on the UI
     * <p>
     * This method is used to set the maximum length of the progress bar (seekbar),
     * which corresponds to the total duration of the video. It also updates the
     * UI text to display the given duration, or "00:00" if it is not positive.
     *
     * @param timeText The total duration of the video as a colon-separated time text
     */
    @SuppressLint("SetTextI18n")
    public void setTotalDuration(String timeText) {
        long ms = parseTimeToMs(timeText);
        if (ms <= 0) {
            // Empty or unparsable-to-positive text also sets max to 0 below.
            endView.setText("00:00");
        } else {
            endView.setText(timeText);
        }
        seekBar.setMax((int) ms);
        endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Set the current duration to show on the UI
     * <p>
     * This method is used to update the display with the current time position
     * of the video.
     *
     * @param timeText The current position of the video as a colon-separated time text
     */
    public void setCurrentDuration(String timeText) {
        // The text is shown exactly as given, without reformatting.
        startView.setText(timeText);
        if (!tracking) {
            long ms = parseTimeToMs(timeText);
            seekBar.setProgress((int) ms);
        }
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
     * Set the secondary progress of the SeekBar.
     *
     * @param milliseconds The secondary progress in milliseconds.
     */
    public void setSecondaryProgress(long milliseconds) {
        // Buffered position, in the same millisecond units as the progress.
        seekBar.setSecondaryProgress((int) milliseconds);
    }
}
