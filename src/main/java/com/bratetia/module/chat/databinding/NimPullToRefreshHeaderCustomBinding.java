/*
 * Binds the nim_pull_to_refresh_header_custom layout by inflating it straight into a
 * caller-supplied parent, which then becomes the binding's root. bind looks up a LoadingView and a
 * FrameLayout beneath that parent and throws on the first missing id. Unlike the other holders
 * here, there is no parentless inflate, and the root is kept as a plain View without a cast.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.ptr2.LoadingView;

public final class NimPullToRefreshHeaderCustomBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LoadingView customLoading;

  @NonNull
  public final FrameLayout flInner;

  public NimPullToRefreshHeaderCustomBinding(@NonNull View rootView,
      @NonNull LoadingView customLoading, @NonNull FrameLayout flInner) {
    this.rootView = rootView;
    this.customLoading = customLoading;
    this.flInner = flInner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NimPullToRefreshHeaderCustomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views go directly into it; a null parent fails
    // here with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so its return value is not needed; bind then runs
    // on parent, searching the newly added children.
    inflater.inflate(R.layout.nim_pull_to_refresh_header_custom, parent);
    return bind(parent);
  }

  @NonNull
  public static NimPullToRefreshHeaderCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_loading;
      LoadingView customLoading = ViewBindings.findChildViewById(rootView, id);
      if (customLoading == null) {
        break missingId;
      }

      id = R.id.fl_inner;
      FrameLayout flInner = ViewBindings.findChildViewById(rootView, id);
      if (flInner == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new NimPullToRefreshHeaderCustomBinding(rootView, customLoading, flInner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
