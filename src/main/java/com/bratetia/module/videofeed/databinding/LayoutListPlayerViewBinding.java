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

/**
 * Binding for layout_list_player_view. All six children are required, and bind stops at the first
 * absent one in this order: play icon, error container, loading, texture, refresh text, seek bar.
 */
public final class LayoutListPlayerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llErrorContainer;

  @NonNull
  public final ProgressBar playLoading;

  @NonNull
  public final TextureView textureViewPlayer;

  @NonNull
  public final TextView tvErrorRefresh;

  @NonNull
  public final VideoSeekBar videoSeekbar;

  public LayoutListPlayerViewBinding(@NonNull FrameLayout root, @NonNull ImageView ivPlayIcon,
      @NonNull LinearLayout llErrorContainer, @NonNull ProgressBar playLoading,
      @NonNull TextureView textureViewPlayer, @NonNull TextView tvErrorRefresh,
      @NonNull VideoSeekBar videoSeekbar) {
    this.root = root;
    this.ivPlayIcon = ivPlayIcon;
    this.llErrorContainer = llErrorContainer;
    this.playLoading = playLoading;
    this.textureViewPlayer = textureViewPlayer;
    this.tvErrorRefresh = tvErrorRefresh;
    this.videoSeekbar = videoSeekbar;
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
    // parent here only supplies layout params. The root is added only when attachToParent is true,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.layout_list_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_error_container;
      LinearLayout llErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llErrorContainer == null) {
        break missingId;
      }

      id = R.id.play_loading;
      ProgressBar playLoading = ViewBindings.findChildViewById(rootView, id);
      if (playLoading == null) {
        break missingId;
      }

      id = R.id.texture_view_player;
      // The view with id texture_view_player must be a TextureView. A different class makes this
      // assignment throw ClassCastException instead of reaching the null check.
      TextureView textureViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (textureViewPlayer == null) {
        break missingId;
      }

      id = R.id.tv_error_refresh;
      TextView tvErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRefresh == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      // The same applies here: the view must be a VideoSeekBar or the assignment throws.
      VideoSeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      return new LayoutListPlayerViewBinding((FrameLayout) rootView, ivPlayIcon, llErrorContainer,
          playLoading, textureViewPlayer, tvErrorRefresh, videoSeekbar);
    }
    // id holds the id whose lookup returned null, since each id is set just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
