/*
 * Binds the chat_activity_search_result_more layout, whose root is a LinearLayout, to its
 * navigation bar, loading indicator, result list and title text. inflate produces the view tree
 * and bind resolves the four children by id in sequence, returning a binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first id that could not be found.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;

public final class ChatActivitySearchResultMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rlSearchResult;

  @NonNull
  public final TextView tvTitle;

  public ChatActivitySearchResultMoreBinding(@NonNull LinearLayout rootView,
      @NonNull DGNavigationBar navBar, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rlSearchResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.pbLoading = pbLoading;
    this.rlSearchResult = rlSearchResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySearchResultMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivitySearchResultMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is left to addView, which requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_search_result_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivitySearchResultMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Checked in the order nav_bar, pb_loading, rl_search_result, tv_title. With pb_loading and
      // tv_title both missing, pb_loading is reported.
      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_search_result;
      RecyclerView rlSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ChatActivitySearchResultMoreBinding((LinearLayout) rootView, navBar, pbLoading,
          rlSearchResult, tvTitle);
    }
    // getResourceName converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
