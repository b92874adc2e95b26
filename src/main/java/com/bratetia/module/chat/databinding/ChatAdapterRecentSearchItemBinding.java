/*
 * Binds the chat_adapter_recent_search_item layout, holding its LinearLayout root, a TextView and
 * a View found by id. bind casts the root first, then looks up tv_search and view_line in that
 * order. It returns the binding or throws NullPointerException naming the first absent id.
 * rootView and llRoot are the same object.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatAdapterRecentSearchItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSearch;

  /**
   * The field is a plain View, so any view type may carry R.id.view_line.
   */
  @NonNull
  public final View viewLine;

  public ChatAdapterRecentSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvSearch, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvSearch = tvSearch;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_adapter_recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterRecentSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type raises ClassCastException even when
      // both children exist.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ChatAdapterRecentSearchItemBinding((LinearLayout) rootView, llRoot, tvSearch,
          viewLine);
    }
    // This line is reached only via break: id is R.id.tv_search if that lookup failed, and
    // R.id.view_line otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
