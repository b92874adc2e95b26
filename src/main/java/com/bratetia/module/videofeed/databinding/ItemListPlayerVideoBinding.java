/*
 * Holds the views of the video list item: the cover image and a nested media info binding, under a
 * RelativeLayout root. bind locates the included layout, binds it with
 * LayoutListPlayerMediaInfoBinding.bind, then finds the cover image. A missing view throws a
 * NullPointerException naming the first id not found, in that order.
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

/**
 * Binding for item_list_player_video. It has the same shape as the live item, and rlRootView is
 * the root instance rather than a separate child.
 */
public final class ItemListPlayerVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LayoutListPlayerMediaInfoBinding mediaInfo;

  @NonNull
  public final ImageView ivCoverView;

  @NonNull
  public final RelativeLayout rlRootView;

  public ItemListPlayerVideoBinding(@NonNull RelativeLayout root,
      @NonNull LayoutListPlayerMediaInfoBinding mediaInfo, @NonNull ImageView ivCoverView,
      @NonNull RelativeLayout rlRootView) {
    this.root = root;
    this.mediaInfo = mediaInfo;
    this.ivCoverView = ivCoverView;
    this.rlRootView = rlRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemListPlayerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPlayerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root. Attaching by addView afterwards needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_player_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPlayerVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views below the root, not the root itself.
      id = R.id.include_media_info;
      View mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }
      // Errors inside the included layout surface from this nested bind with that layout's own id.
      LayoutListPlayerMediaInfoBinding binding_includeMediaInfo = LayoutListPlayerMediaInfoBinding.bind(mediaInfo);

      id = R.id.iv_cover_view;
      ImageView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      // Not looked up by id: the root itself fills this field, so it can never be the reported
      // missing view.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      return new ItemListPlayerVideoBinding((RelativeLayout) rootView, binding_includeMediaInfo,
          ivCoverView, rlRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
