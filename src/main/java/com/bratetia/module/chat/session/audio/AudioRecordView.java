/*
 * Overlay shown while a voice message is being recorded, with an animated volume icon and a tip
 * that switches between normal and cancel states. startAudioRecord shows the view, keeps the
 * screen on and starts the animation. updateCancelTip can then toggle the warning as often as
 * needed. stopAudioRecord reverses the start steps.
 */
package com.bratetia.module.chat.session.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.module.chat.R;

public class AudioRecordView extends FrameLayout {
    private ImageView ivAudioRecord;
    private TextView tvTip;
    private AnimationDrawable mVolumeAnim;
    private ViewGroup llRecordContainer;


    public AudioRecordView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this FrameLayout, so the lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.chat_view_audio_record, this);
        llRecordContainer = findViewById(R.id.ll_recording);
        ivAudioRecord = findViewById(R.id.iv_recording);
        tvTip = findViewById(R.id.recording_tips);
    }

    private void playAudioRecordAnim() {
        ivAudioRecord.setImageResource(R.drawable.chat_recording_volume);
        // Assumes the drawable resource is an AnimationDrawable; the cast fails for any other
        // drawable type.
        mVolumeAnim = (AnimationDrawable) ivAudioRecord.getDrawable();
        mVolumeAnim.start();
    }

    private void stopAudioRecordAnim() {
        // The null check makes a stop without a prior start, or a second stop, do nothing.
        if (mVolumeAnim != null) {
            mVolumeAnim.stop();
            mVolumeAnim = null;
        }
    }

    public void startAudioRecord() {
        // Resets to the normal background, since an earlier updateCancelTip(true) may have left
        // the cancel background in place.
        llRecordContainer.setBackgroundResource(R.drawable.chat_shape_record_volume_enable);
        setVisibility(VISIBLE);
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            // Keeps the display awake for the whole recording; nothing happens if the context
            // doesn't resolve to an Activity.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        playAudioRecordAnim();
    }


    public void stopAudioRecord() {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            // A value of 0 under the KEEP_SCREEN_ON mask clears only that flag and leaves the
            // window's other flags as they were.
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setVisibility(GONE);
        stopAudioRecordAnim();

    }

    public void updateCancelTip(boolean willCancel) {
        // The same boolean picks both the background and the tip text, so the two always switch
        // together.
        llRecordContainer.setBackgroundResource(willCancel ? R.drawable.chat_shape_record_volume_cancel : R.drawable.chat_shape_record_volume_enable);
        tvTip.setText(willCancel ? R.string.chat_recording_cancel_tip : R.string.chat_recording_cancel);
    }
}
