/*
 * Binds the chat_activity_search_record layout to six typed child views plus its root. inflate
 * creates the tree from the layout and passes the root to bind, which finds each child by id in a
 * fixed order and builds the binding only when all six are present. The first absent id ends the
 * search with a NullPointerException carrying that id's resource name, so no partly filled binding
 * is ever returned.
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

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.search.view.ChatSearchView;

public final class ChatActivitySearchRecordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChatSearchView cshSearch;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final RecyclerView rlSearchResult;

  @NonNull
  public final TextView tvSearchCount;

  @NonNull
  public final TextView tvSearchResultEmpty;

  @NonNull
  public final View vSearchLine;

  public ChatActivitySearchRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatSearchView cshSearch, @NonNull DGNavigationBar navBar,
      @NonNull RecyclerView rlSearchResult, @NonNull TextView tvSearchCount,
      @NonNull TextView tvSearchResultEmpty, @NonNull View vSearchLine) {
    this.rootView = rootView;
    this.cshSearch = cshSearch;
    this.navBar = navBar;
    this.rlSearchResult = rlSearchResult;
    this.tvSearchCount = tvSearchCount;
    this.tvSearchResultEmpty = tvSearchResultEmpty;
    this.vSearchLine = vSearchLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivitySearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The explicit addView decides attachment, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivitySearchRecordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Order of checks: csh_search, nav_bar, rl_search_result, tv_search_count,
      // tv_search_result_empty, v_search_line. If both csh_search and nav_bar are missing, only
      // csh_search is reported.
      id = R.id.csh_search;
      // findChildViewById returns a type inferred from this assignment. A view that has this id
      // but is not a ChatSearchView fails with ClassCastException here instead of coming back
      // null.
      ChatSearchView cshSearch = ViewBindings.findChildViewById(rootView, id);
      if (cshSearch == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rl_search_result;
      RecyclerView rlSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_search_count;
      TextView tvSearchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCount == null) {
        break missingId;
      }

      id = R.id.tv_search_result_empty;
      TextView tvSearchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultEmpty == null) {
        break missingId;
      }

      id = R.id.v_search_line;
      // Declared as plain View, so a view of any class carrying this id is accepted.
      View vSearchLine = ViewBindings.findChildViewById(rootView, id);
      if (vSearchLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast to succeed. The arguments are positional,
      // and tvSearchCount and tvSearchResultEmpty share a type, so swapping them would still
      // compile.
      return new ChatActivitySearchRecordBinding((RelativeLayout) rootView, cshSearch, navBar,
          rlSearchResult, tvSearchCount, tvSearchResultEmpty, vSearchLine);
    }
    // id is the one whose lookup failed, because every break leaves it set to the id just checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
