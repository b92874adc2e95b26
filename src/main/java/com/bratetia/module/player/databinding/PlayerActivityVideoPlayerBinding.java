/*
 * Holds typed references to the views of the player_activity_video_player layout. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up each required child by id
 * and stops at the first one missing with a NullPointerException that names it; otherwise it
 * passes them all to the constructor. The root RelativeLayout is also exposed as rootContainer.
 */
package com.bratetia.module.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.player.R;
import com.bratetia.module.player.view.VideoSeekBar;

public final class PlayerActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivContainer;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivStopPause;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final ProgressBar playLoading;

  /**
   * The same object as rootView, because bind casts the root rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final VideoSeekBar videoSeekBar;

  public PlayerActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ImageView ivContainer, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivLock, @NonNull ImageView ivStopPause, @NonNull LinearLayout llControl,
      @NonNull DGNavigationBar navBar, @NonNull ProgressBar playLoading,
      @NonNull RelativeLayout rootContainer, @NonNull TextView tvError,
      @NonNull VideoSeekBar videoSeekBar) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.ivContainer = ivContainer;
    this.ivFullScreen = ivFullScreen;
    this.ivLock = ivLock;
    this.ivStopPause = ivStopPause;
    this.llControl = llControl;
    this.navBar = navBar;
    this.playLoading = playLoading;
    this.rootContainer = rootContainer;
    this.tvError = tvError;
    this.videoSeekBar = videoSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params, then adds the root
    // by hand. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.player_activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id is set before each lookup
    // so the error names the view that was not found.
    missingId: {
      id = R.id.fl_video;
      // findChildViewById searches below rootView, and a null result means the layout lacks this
      // view.
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.iv_container;
      ImageView ivContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivContainer == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_stop_pause;
      ImageView ivStopPause = ViewBindings.findChildViewById(rootView, id);
      if (ivStopPause == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.play_loading;
      ProgressBar playLoading = ViewBindings.findChildViewById(rootView, id);
      if (playLoading == null) {
        break missingId;
      }

      // The root itself serves as rootContainer, so it cannot be missing. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.video_seek_bar;
      VideoSeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      return new PlayerActivityVideoPlayerBinding((RelativeLayout) rootView, flVideo, ivContainer,
          ivFullScreen, ivLock, ivStopPause, llControl, navBar, playLoading, rootContainer, tvError,
          videoSeekBar);
    }
    // Turns the numeric id into its resource name for the message, so a missing iv_lock is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
