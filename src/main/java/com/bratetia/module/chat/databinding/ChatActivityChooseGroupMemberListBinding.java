/*
 * Gathers the views of the choose-group-member layout into one object with typed final fields, so
 * callers need no lookups of their own. A caller either inflates the layout through inflate, which
 * hands the new root to bind, or passes an already inflated root straight to bind. bind finds each
 * required view by id in a fixed order and stops at the first one that is absent, throwing with
 * that view's resource name. Otherwise it builds the binding through the constructor, and getRoot
 * returns the root for setContentView or for adding to a container.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.index.view.QuickIndexBar;
import com.bratetia.module.chat.search.view.ChatSearchView;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.sticky.StickyHeadContainer;

/**
 * Instances cannot change after creation: every field is final and set once by the constructor,
 * which bind calls only after all of its lookups have succeeded.
 */
public final class ChatActivityChooseGroupMemberListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChatSearchView cshSearchMember;

  /**
   * Holds the nested binding of the title layout rather than a plain view, so the title's own
   * child views are reached through this object.
   */
  @NonNull
  public final ChatAdapterAitGroupMemberItemTitleBinding llGroupMemberTitle;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final QuickIndexBar quickIndexBar;

  @NonNull
  public final RecyclerView rlGroupMembers;

  @NonNull
  public final StickyHeadContainer shcLetterTitle;

  @NonNull
  public final TextView tvSearchResultEmpty;

  /**
   * Only stores the views it is given and checks nothing itself; the non-null guarantee comes from
   * bind, which calls it only with views it has found.
   */
  public ChatActivityChooseGroupMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatSearchView cshSearchMember,
      @NonNull ChatAdapterAitGroupMemberItemTitleBinding llGroupMemberTitle,
      @NonNull DGNavigationBar navBar, @NonNull ProgressBar pbLoading,
      @NonNull QuickIndexBar quickIndexBar, @NonNull RecyclerView rlGroupMembers,
      @NonNull StickyHeadContainer shcLetterTitle, @NonNull TextView tvSearchResultEmpty) {
    this.rootView = rootView;
    this.cshSearchMember = cshSearchMember;
    this.llGroupMemberTitle = llGroupMemberTitle;
    this.navBar = navBar;
    this.pbLoading = pbLoading;
    this.quickIndexBar = quickIndexBar;
    this.rlGroupMembers = rlGroupMembers;
    this.shcLetterTitle = shcLetterTitle;
    this.tvSearchResultEmpty = tvSearchResultEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityChooseGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent, when given, only supplies
   * layout params and the root is added by hand afterwards. Because parent.addView is called
   * whenever attachToParent is true, that case requires a non-null parent.
   */
  @NonNull
  public static ChatActivityChooseGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_activity_choose_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id of the latest lookup, so after a break out of the labelled block it
   * names the view that was missing. For example, if nav_bar is absent, the search view and title
   * lookups pass, id is set to R.id.nav_bar, its null check breaks out, and the message names
   * nav_bar.
   */
  @NonNull
  public static ChatActivityChooseGroupMemberListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csh_search_member;
      ChatSearchView cshSearchMember = ViewBindings.findChildViewById(rootView, id);
      if (cshSearchMember == null) {
        break missingId;
      }

      id = R.id.ll_group_member_title;
      View llGroupMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (llGroupMemberTitle == null) {
        break missingId;
      }
      // The view found for the title is wrapped in its own binding class before the remaining
      // lookups run.
      ChatAdapterAitGroupMemberItemTitleBinding binding_llGroupMemberTitle = ChatAdapterAitGroupMemberItemTitleBinding.bind(llGroupMemberTitle);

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

      id = R.id.quick_index_bar;
      QuickIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      id = R.id.rl_group_members;
      RecyclerView rlGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupMembers == null) {
        break missingId;
      }

      id = R.id.shc_letter_title;
      StickyHeadContainer shcLetterTitle = ViewBindings.findChildViewById(rootView, id);
      if (shcLetterTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_result_empty;
      TextView tvSearchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views. rootView is then cast to
      // RelativeLayout, so bind expects the layout's root to be of that type.
      return new ChatActivityChooseGroupMemberListBinding((RelativeLayout) rootView,
          cshSearchMember, binding_llGroupMemberTitle, navBar, pbLoading, quickIndexBar,
          rlGroupMembers, shcLetterTitle, tvSearchResultEmpty);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
