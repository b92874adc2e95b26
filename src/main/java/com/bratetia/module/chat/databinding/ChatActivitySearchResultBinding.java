/*
 * Binds the chat_activity_search_result layout, rooted at a LinearLayout, to eighteen typed child
 * views. These include the search input and its icons, two result lists with their layouts and
 * titles, a history view, the empty-result and cancel texts, and two divider views. inflate builds
 * the tree and delegates to bind. bind resolves each child by id one after another and calls the
 * constructor only once all are found. Any absent id ends bind with a NullPointerException naming
 * it, so callers either receive a complete binding or none.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.search.view.SearchHistoryView;

/**
 * Besides rootView there are eighteen view fields, all final, and each has exactly one matching
 * lookup in bind.
 */
public final class ChatActivitySearchResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView friendRcSearch;

  @NonNull
  public final RelativeLayout groupLayout;

  @NonNull
  public final RecyclerView groupRcSearch;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView imgvDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final TextView moreContactTitle;

  @NonNull
  public final TextView moreGroupTitle;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final SearchHistoryView shvHistory;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvSearchResultEmpty;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineTwo;

  /**
   * The constructor performs no checks. The non-null guarantee comes from bind, so code calling it
   * directly must supply every view. Six parameters are TextView and several others share types,
   * so argument order is not checked by the compiler.
   */
  public ChatActivitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactLayout, @NonNull TextView contactTitle,
      @NonNull EditText edtSearch, @NonNull RecyclerView friendRcSearch,
      @NonNull RelativeLayout groupLayout, @NonNull RecyclerView groupRcSearch,
      @NonNull TextView groupTitle, @NonNull ImageView imgvDelete, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llSearchContainer, @NonNull TextView moreContactTitle,
      @NonNull TextView moreGroupTitle, @NonNull DGNavigationBar navBar,
      @NonNull SearchHistoryView shvHistory, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvSearchResultEmpty, @NonNull View viewLineOne,
      @NonNull View viewLineTwo) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contactTitle = contactTitle;
    this.edtSearch = edtSearch;
    this.friendRcSearch = friendRcSearch;
    this.groupLayout = groupLayout;
    this.groupRcSearch = groupRcSearch;
    this.groupTitle = groupTitle;
    this.imgvDelete = imgvDelete;
    this.ivSearch = ivSearch;
    this.llSearchContainer = llSearchContainer;
    this.moreContactTitle = moreContactTitle;
    this.moreGroupTitle = moreGroupTitle;
    this.navBar = navBar;
    this.shvHistory = shvHistory;
    this.tvCancelSearch = tvCancelSearch;
    this.tvSearchResultEmpty = tvSearchResultEmpty;
    this.viewLineOne = viewLineOne;
    this.viewLineTwo = viewLineTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The addView below does it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivitySearchResultBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in id order from contact_layout through view_line_two. The first missing id is
      // the one reported; for example, if group_title and nav_bar are both absent, the message
      // names group_title.
      id = R.id.contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.edt_search;
      // Type is taken from this assignment. A view with edt_search that is not an EditText throws
      // ClassCastException here rather than yielding null.
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.friend_rc_search;
      RecyclerView friendRcSearch = ViewBindings.findChildViewById(rootView, id);
      if (friendRcSearch == null) {
        break missingId;
      }

      id = R.id.group_layout;
      RelativeLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.group_rc_search;
      RecyclerView groupRcSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupRcSearch == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.imgv_delete;
      ImageView imgvDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgvDelete == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      // This child is typed as LinearLayout, the same type as the root, but it is a separate view
      // found by its own id.
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.more_contact_title;
      TextView moreContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreContactTitle == null) {
        break missingId;
      }

      id = R.id.more_group_title;
      TextView moreGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreGroupTitle == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.shv_history;
      // SearchHistoryView is a project type; this lookup only requires that the view with
      // shv_history be of that class.
      SearchHistoryView shvHistory = ViewBindings.findChildViewById(rootView, id);
      if (shvHistory == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_result_empty;
      TextView tvSearchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultEmpty == null) {
        break missingId;
      }

      id = R.id.view_line_one;
      // The two divider lines are typed as plain View, so any view class with these ids is
      // accepted.
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.view_line_two;
      View viewLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The arguments must follow the constructor's parameter
      // order exactly, because same-typed neighbours such as moreContactTitle and moreGroupTitle
      // could be swapped without a compile error.
      return new ChatActivitySearchResultBinding((LinearLayout) rootView, contactLayout,
          contactTitle, edtSearch, friendRcSearch, groupLayout, groupRcSearch, groupTitle,
          imgvDelete, ivSearch, llSearchContainer, moreContactTitle, moreGroupTitle, navBar,
          shvHistory, tvCancelSearch, tvSearchResultEmpty, viewLineOne, viewLineTwo);
    }
    // id still holds the value set just before the failed lookup, which is what makes the message
    // name the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
