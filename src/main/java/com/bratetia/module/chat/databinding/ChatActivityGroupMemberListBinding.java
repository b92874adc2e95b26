/*
 * Gathers the group member list layout's navigation bar, member list and member count text into
 * one object. The root reaches bind either through inflate or directly. bind looks up the three
 * views by id in order and throws on the first one missing; otherwise it builds the binding, and
 * getRoot returns the LinearLayout root.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;

public final class ChatActivityGroupMemberListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DGNavigationBar navBar;

  /**
   * Filled in bind from the id rl_group_member, not rl_group_members, so the layout must declare
   * that exact id for bind to succeed.
   */
  @NonNull
  public final RecyclerView rlGroupMembers;

  @NonNull
  public final TextView tvGroupMemberCount;

  public ChatActivityGroupMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull DGNavigationBar navBar, @NonNull RecyclerView rlGroupMembers,
      @NonNull TextView tvGroupMemberCount) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.rlGroupMembers = rlGroupMembers;
    this.tvGroupMemberCount = tvGroupMemberCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and is added to parent by hand only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ChatActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_activity_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityGroupMemberListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rl_group_member;
      RecyclerView rlGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupMembers == null) {
        break missingId;
      }

      id = R.id.tv_group_member_count;
      TextView tvGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast means bind expects the root to be a
      // LinearLayout.
      return new ChatActivityGroupMemberListBinding((LinearLayout) rootView, navBar, rlGroupMembers,
          tvGroupMemberCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
