/*
 * Gives typed access to the views of one search-history list item: its text view, a divider view
 * and the root. Both inflate methods build the view tree and then hand it to bind, which is also
 * the entry point for a root inflated elsewhere. bind looks each child up by ID and fills the
 * final fields once. If a required child is absent, binding stops with a NullPointerException that
 * names the missing ID's resource.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatAdapterSearchHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView searchHistory;

  @NonNull
  public final View searchLine;

  public ChatAdapterSearchHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull TextView searchHistory, @NonNull View searchLine) {
    this.rootView = rootView;
    this.layout = layout;
    this.searchHistory = searchHistory;
    this.searchLine = searchLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout parameters on the root be resolved against it, while false
    // leaves attaching to the caller's flag. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.chat_adapter_search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterSearchHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_search_history;
      TextView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.v_search_line;
      View searchLine = ViewBindings.findChildViewById(rootView, id);
      if (searchLine == null) {
        break missingId;
      }

      return new ChatAdapterSearchHistoryItemBinding((RelativeLayout) rootView, layout,
          searchHistory, searchLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
