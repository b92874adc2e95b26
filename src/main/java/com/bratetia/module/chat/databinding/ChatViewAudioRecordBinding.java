/*
 * Binds chat_view_audio_record: a LinearLayout root, exposed as rootView and rootLayout, holding
 * the iv_recording ImageView and the recording_tips TextView. inflate creates the layout and
 * forwards its root to bind, which requires both children.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatViewAudioRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecording;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView recordingTips;

  /**
   * rootLayout sits between the two child parameters. bind passes the same root to it and to
   * rootView.
   */
  public ChatViewAudioRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecording, @NonNull LinearLayout rootLayout,
      @NonNull TextView recordingTips) {
    this.rootView = rootView;
    this.ivRecording = ivRecording;
    this.rootLayout = rootLayout;
    this.recordingTips = recordingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so it is returned as the root. attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_view_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewAudioRecordBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names whichever child was missing.
    missingId: {
      id = R.id.iv_recording;
      ImageView ivRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      // The cast sits between the two lookups. Failures therefore surface in this order: a missing
      // iv_recording, then a root that is not a LinearLayout (ClassCastException), then a missing
      // recording_tips.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.recording_tips;
      TextView recordingTips = ViewBindings.findChildViewById(rootView, id);
      if (recordingTips == null) {
        break missingId;
      }

      return new ChatViewAudioRecordBinding(rootLayout, ivRecording, rootLayout,
          recordingTips);
    }
    // The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
