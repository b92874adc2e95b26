/*
 * Holds the views of the live list item: the cover image and a nested media info binding for the
 * included layout, all under a RelativeLayout root. Inflation goes through bind, which finds the
 * include by id, binds its contents through LayoutListPlayerMediaInfoBinding.bind and then looks
 * up the cover image. The first missing id ends in a NullPointerException.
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
 * Binding for item_list_palyer_live. root and rlRootView always refer to the same
 * RelativeLayout instance.
 */
public final class ItemListPalyerLiveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * The included layout's views are reached through this nested binding, not through fields of
   * this class.
   */
  @NonNull
  public final LayoutListPlayerMediaInfoBinding mediaInfo;

  @NonNull
  public final ImageView ivCoverView;

  @NonNull
  public final RelativeLayout rlRootView;

  public ItemListPalyerLiveBinding(@NonNull RelativeLayout root,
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
  public static ItemListPalyerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPalyerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets this layout's root. addView below attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_palyer_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPalyerLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_media_info;
      View mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from the nested bind with its own id.
      // That happens before iv_cover_view is looked up, so the error never reaches this method's
      // handler.
      LayoutListPlayerMediaInfoBinding binding_includeMediaInfo = LayoutListPlayerMediaInfoBinding.bind(mediaInfo);

      id = R.id.iv_cover_view;
      ImageView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      // rlRootView is the root itself, so there is no lookup and no null check that could fail.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      return new ItemListPalyerLiveBinding((RelativeLayout) rootView, binding_includeMediaInfo,
          ivCoverView, rlRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
