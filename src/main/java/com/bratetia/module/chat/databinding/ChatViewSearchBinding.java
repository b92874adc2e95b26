/*
 * Binds the chat_view_search layout: a RelativeLayout root with an EditText, two ImageViews, a
 * nested RelativeLayout container, a TextView and a line view. Callers inflate through one of the
 * inflate overloads or hand an existing root to bind. bind looks up the six children in a fixed
 * order and stops at the first missing one. The holder's fields are final and point into that one
 * view tree.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatViewSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearchContainer;

  @NonNull
  public final TextView tvSearchAction;

  @NonNull
  public final View viewLine;

  public ChatViewSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout rlSearchContainer, @NonNull TextView tvSearchAction,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rlSearchContainer = rlSearchContainer;
    this.tvSearchAction = tvSearchAction;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters (attachToRoot false). addView attaches the
    // returned root when asked, and throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.chat_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it holds the id that was not found;
    // e.g. with edt_search and iv_clear present but iv_search missing, the message names
    // iv_search.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_search_container;
      RelativeLayout rlSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContainer == null) {
        break missingId;
      }

      // The tvSearchAction field is filled from the view with R.id.tv_search_acton, so the layout
      // must use that exact id.
      id = R.id.tv_search_acton;
      TextView tvSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAction == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ChatViewSearchBinding((RelativeLayout) rootView, edtSearch, ivClear, ivSearch,
          rlSearchContainer, tvSearchAction, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
