/*
 * Holds the views of the video feed activity layout. It inflates the layout or takes an existing
 * root, finds the back image and the list player view by id, and keeps them with the
 * RelativeLayout root in final fields. Inflation never attaches during the inflater call itself,
 * so bind always receives the layout's own root. A missing view ends in a NullPointerException
 * naming its id.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;
import com.bratetia.module.videofeed.player.view.AliyunListPlayerView;

public final class ActivityVideoFeedListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AliyunListPlayerView listPlayerView;

  public ActivityVideoFeedListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack,
      @NonNull AliyunListPlayerView listPlayerView) {
    this.root = root;
    this.ivBack = ivBack;
    this.listPlayerView = listPlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params.
    // Attaching, if asked, is done separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_video_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFeedListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_player_view;
      AliyunListPlayerView listPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (listPlayerView == null) {
        break missingId;
      }

      return new ActivityVideoFeedListBinding((RelativeLayout) rootView, ivBack, listPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
