package com.bratetia.module.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.library.uikit.DGProgressBar;
import com.bratetia.module.launcher.R;

/**
 * Binding for layout launcher_activity_privacy: the nav bar, the progress bar and the policy page.
 */
public final class LauncherActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final DGProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private LauncherActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull DGNavigationBar navBar, @NonNull DGProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launcher_activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherActivityPrivacyBinding bind(@NonNull View rootView) {
    DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, R.id.nav_bar);
    DGProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
    if (navBar == null || progressBar == null || webView == null) {
      throw new NullPointerException("Missing required view in launcher_activity_privacy");
    }
    return new LauncherActivityPrivacyBinding((LinearLayout) rootView, navBar, progressBar, webView);
  }
}
