/*
 * Holds the views of the unsupported-item layout: a FrameLayout root, also exposed as flContainer,
 * and a cover image found by id. Inflation always goes through bind, which throws a
 * NullPointerException naming iv_cover_view when that image is absent.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;

public final class ItemListPlayerUnsupportBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Same instance as root; bind takes it from the root view rather than from a lookup.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivCoverView;

  public ItemListPlayerUnsupportBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivCoverView) {
    this.root = root;
    this.flContainer = flContainer;
    this.ivCoverView = ivCoverView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemListPlayerUnsupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPlayerUnsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is inflated detached. addView attaches it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_player_unsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPlayerUnsupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set and throws ClassCastException if the root is not a
      // FrameLayout. That failure is not reported through the missing-id path.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.iv_cover_view;
      ImageView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      return new ItemListPlayerUnsupportBinding((FrameLayout) rootView, flContainer, ivCoverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
