/*
 * Binds the chat_view_search_history layout: a RelativeLayout root with a RecyclerView, three
 * TextViews and a separator view. The inflate overloads create the tree and hand its root to bind.
 * bind resolves the five children by id in order and throws on the first absent one. All fields
 * are final references into the single bound tree.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatViewSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rlvSearchHistory;

  @NonNull
  public final TextView tvSearchClear;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final TextView tvSearchHistory;

  @NonNull
  public final View vSearchLine;

  public ChatViewSearchHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rlvSearchHistory, @NonNull TextView tvSearchClear,
      @NonNull TextView tvSearchEmpty, @NonNull TextView tvSearchHistory,
      @NonNull View vSearchLine) {
    this.rootView = rootView;
    this.rlvSearchHistory = rlvSearchHistory;
    this.tvSearchClear = tvSearchClear;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvSearchHistory = tvSearchHistory;
    this.vSearchLine = vSearchLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout parameters are not applied, so the caller attaches
    // getRoot() and sets any layout parameters itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root; when attachToParent is true
    // it is added to parent explicitly.
    View root = inflater.inflate(R.layout.chat_view_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each writes id first, so on a break id identifies the failing
    // view: if rlv_search_history and tv_search_clear exist but tv_search_empty does not, the
    // error names tv_search_empty and tv_search_history is never searched.
    missingId: {
      id = R.id.rlv_search_history;
      RecyclerView rlvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_search_clear;
      TextView tvSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchClear == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_search_history;
      TextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      id = R.id.v_search_line;
      View vSearchLine = ViewBindings.findChildViewById(rootView, id);
      if (vSearchLine == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five lookups succeed, and fails with
      // ClassCastException for any other root type.
      return new ChatViewSearchHistoryBinding((RelativeLayout) rootView, rlvSearchHistory,
          tvSearchClear, tvSearchEmpty, tvSearchHistory, vSearchLine);
    }
    // The message carries the resource name, not the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
