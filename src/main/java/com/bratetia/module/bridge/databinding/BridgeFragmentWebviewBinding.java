/*
 * Binds the web view fragment layout, exposing its root RelativeLayout, the frame that hosts the
 * web view, the navigation bar and a spacer view. The inflate overloads build the view tree and
 * delegate to bind. bind resolves the three children in a fixed order and fails fast with the
 * resource name of the first one it cannot find.
 */
package com.bratetia.module.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.bridge.R;

public final class BridgeFragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final View spaceHeight;

  public BridgeFragmentWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWebView, @NonNull DGNavigationBar navBar,
      @NonNull View spaceHeight) {
    this.rootView = rootView;
    this.flWebView = flWebView;
    this.navBar = navBar;
    this.spaceHeight = spaceHeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while attaching stays
    // under the attachToParent flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bridge_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeFragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fl_web_view, nav_bar, space_height; if both the bar and the spacer
    // are absent, the message names only nav_bar, because the first break ends the search.
    missingId: {
      id = R.id.fl_web_view;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.space_height;
      View spaceHeight = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeight == null) {
        break missingId;
      }

      // The cast relies on the layout's top-level view being a RelativeLayout; a different root
      // type throws here.
      return new BridgeFragmentWebviewBinding((RelativeLayout) rootView, flWebView, navBar,
          spaceHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
