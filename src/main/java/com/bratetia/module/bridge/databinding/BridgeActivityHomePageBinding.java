/*
 * Inflates or wraps the home page layout and holds typed references to its tab bar menu and
 * scrolling view pager, so an activity can reach them without repeated lookups. Both inflate
 * overloads end in bind, which locates and checks every child view, so a layout lacking either
 * view fails when the binding is built, not later.
 */
package com.bratetia.module.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGScrollViewPager;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.module.bridge.R;

public final class BridgeActivityHomePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DGTabBarMenuView tabMenuView;

  @NonNull
  public final DGScrollViewPager viewPager;

  public BridgeActivityHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull DGTabBarMenuView tabMenuView, @NonNull DGScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabMenuView = tabMenuView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so the parent only supplies layout
    // params; attaching happens through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id; a null result breaks out of the labelled block, so id still
    // names the first missing view when the message is built.
    missingId: {
      id = R.id.tab_menu_view;
      DGTabBarMenuView tabMenuView = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      DGScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be the layout's top-level FrameLayout; any other view type makes this cast
      // throw.
      return new BridgeActivityHomePageBinding((FrameLayout) rootView, tabMenuView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
