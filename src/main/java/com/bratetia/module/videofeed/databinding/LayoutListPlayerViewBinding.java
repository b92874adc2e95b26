/*
 * Holds the views of the list player layout: a texture view, a play icon, a loading bar, an error
 * container with a refresh text, and a seek bar, under a FrameLayout root. Both inflate overloads
 * inflate the layout detached, attach it on request, and pass the root to bind. bind looks up six
 * views in a fixed order and throws a NullPointerException naming the first missing id. A layout
 * change that drops or renames one of these ids therefore fails at bind time.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;
import com.bratetia.module.videofeed.player.view.VideoSeekBar;

public final class LayoutListPlayerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView playIconView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView errorRefreshText;

  /**
   * The found view is assigned to this type in bind, so that assignment throws ClassCastException
   * if the view with video_seekbar is of another class.
   */
  @NonNull
  public final VideoSeekBar seekBar;

  public LayoutListPlayerViewBinding(@NonNull FrameLayout root, @NonNull ImageView playIconView,
      @NonNull LinearLayout errorContainer, @NonNull ProgressBar loadingBar,
      @NonNull TextureView textureView, @NonNull TextView errorRefreshText,
      @NonNull VideoSeekBar seekBar) {
    this.root = root;
    this.playIconView = playIconView;
    this.errorContainer = errorContainer;
    this.loadingBar = loadingBar;
    this.textureView = textureView;
    this.errorRefreshText = errorRefreshText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutListPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent supplies layout params. Attaching is left to addView, so bind
    // always gets this layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is play icon, error container, loading bar, texture view, refresh text, seek
    // bar. The first null stops the rest, and its id is reported.
    missingId: {
      id = R.id.iv_play_icon;
      ImageView playIconView = ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = R.id.ll_error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.play_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.texture_view_player;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_error_refresh;
      TextView errorRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshText == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      VideoSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new LayoutListPlayerViewBinding((FrameLayout) rootView, playIconView, errorContainer,
          loadingBar, textureView, errorRefreshText, seekBar);
    }
    // Resolved only on failure, turning the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
