/*
 * Binds the player_fragment_ali_video layout, a RelativeLayout root with a background ImageView
 * and a TextureView, to typed fields. inflate creates the tree and bind looks up both children in
 * order. It throws a NullPointerException with the resource name of the first one absent;
 * otherwise it builds the binding from the cast root and both views.
 */
package com.bratetia.module.player.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.player.R;

public final class PlayerFragmentAliVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final TextureView textureView;

  public PlayerFragmentAliVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideoBg, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.ivVideoBg = ivVideoBg;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentAliVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentAliVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added with addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.player_fragment_ali_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentAliVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video_bg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding any other root type throws a
      // ClassCastException.
      return new PlayerFragmentAliVideoBinding((RelativeLayout) rootView, ivVideoBg, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
