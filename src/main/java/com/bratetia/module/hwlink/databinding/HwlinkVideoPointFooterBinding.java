/*
 * Binds the video call's bottom control bar so callers get typed references to its root and five
 * buttons. inflate builds R.layout.hwlink_video_point_footer without attaching it, adds it to the
 * parent only when asked, then hands the root to bind. bind looks up each button by id in turn
 * and, at the first one absent, throws a NullPointerException naming that id. Otherwise it calls
 * the constructor, passing the root both as rootView and as bottomBar.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;

/**
 * 视频页面底部控制条
 */
public final class HwlinkVideoPointFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnHangUp;

  @NonNull
  public final TextView btnMic;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView btnSwitchCamera;

  @NonNull
  public final TextView btnCamera;

  /**
   * Field names differ from the layout ids: tv_exit is stored as btnHangUp, tv_mute as btnMic,
   * tv_switch as btnSwitchCamera and tv_video as btnCamera.
   */
  public HwlinkVideoPointFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvExit, @NonNull TextView tvMute,
      @NonNull TextView tvSpeaker, @NonNull TextView tvSwitch, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.bottomBar = contentLayout;
    this.btnHangUp = tvExit;
    this.btnMic = tvMute;
    this.tvSpeaker = tvSpeaker;
    this.btnSwitchCamera = tvSwitch;
    this.btnCamera = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwlinkVideoPointFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwlinkVideoPointFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but makes inflate return the new root
    // rather than the parent, so bind always receives the inflated view itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.hwlink_video_point_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwlinkVideoPointFooterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just searched,
    // and the code after the block turns it into a readable name.
    missingId: {
      // The bar has no separate container: the root itself is cast here and later stored as
      // bottomBar, so a layout whose root is not a LinearLayout fails with ClassCastException
      // rather than the missing-view exception.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      return new HwlinkVideoPointFooterBinding((LinearLayout) rootView, contentLayout, tvExit,
          tvMute, tvSpeaker, tvSwitch, tvVideo);
    }
    // getResourceName gives the full package:type/entry name of the failing id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
