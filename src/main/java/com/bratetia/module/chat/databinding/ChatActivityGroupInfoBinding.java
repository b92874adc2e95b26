/*
 * Gathers the group info layout's views into one object with typed final fields. These include the
 * switch rows, the manager and member cards, the member list, the navigation bar and the text
 * views for id, name, notice, member count and exit. The layout is inflated through inflate or
 * passed in already inflated, and either way it goes through bind. bind looks up nineteen child
 * views by id in a fixed order, throws on the first one missing with its resource name, and
 * otherwise returns the binding. getRoot returns the LinearLayout that contains all of them.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.LineControllerView;

/**
 * Every field is final and set once by the constructor, so a binding keeps referring to the same
 * views for its whole life.
 */
public final class ChatActivityGroupInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LineControllerView chatMuteSwitch;

  @NonNull
  public final LineControllerView chatToTopSwitch;

  @NonNull
  public final LineControllerView lcvSearchRecord;

  @NonNull
  public final CardView llGroupManager;

  /**
   * Typed as TextView, unlike llGroupMemberTitle, which is a LinearLayout; bind looks up each of
   * them with its own type.
   */
  @NonNull
  public final TextView llGroupManagerTitle;

  /**
   * A CardView, separate from rlGroupMembers, which holds the member list itself.
   */
  @NonNull
  public final CardView llGroupMember;

  @NonNull
  public final LinearLayout llGroupMemberTitle;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final LineControllerView needMessageNotifySwitch;

  @NonNull
  public final RecyclerView rlGroupMembers;

  @NonNull
  public final TextView tvExitGroup;

  /**
   * tvGroupId and tvGroupIdTitle are separate TextViews, and the same split holds for name and
   * notice; each has its own id in bind.
   */
  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupIdTitle;

  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNameTitle;

  @NonNull
  public final TextView tvGroupNotice;

  @NonNull
  public final TextView tvGroupNoticeTitle;

  @NonNull
  public final TextView tvMemberAll;

  /**
   * Takes the root and then the nineteen views in the same order as the fields, and bind passes
   * them in that order. Many parameters share the TextView type, so swapping two of them in a call
   * would still compile but would put views in the wrong fields.
   */
  public ChatActivityGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LineControllerView chatMuteSwitch, @NonNull LineControllerView chatToTopSwitch,
      @NonNull LineControllerView lcvSearchRecord, @NonNull CardView llGroupManager,
      @NonNull TextView llGroupManagerTitle, @NonNull CardView llGroupMember,
      @NonNull LinearLayout llGroupMemberTitle, @NonNull DGNavigationBar navBar,
      @NonNull LineControllerView needMessageNotifySwitch, @NonNull RecyclerView rlGroupMembers,
      @NonNull TextView tvExitGroup, @NonNull TextView tvGroupId, @NonNull TextView tvGroupIdTitle,
      @NonNull TextView tvGroupMemberCount, @NonNull TextView tvGroupName,
      @NonNull TextView tvGroupNameTitle, @NonNull TextView tvGroupNotice,
      @NonNull TextView tvGroupNoticeTitle, @NonNull TextView tvMemberAll) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, which only calls
    // this after every lookup has succeeded.
    this.rootView = rootView;
    this.chatMuteSwitch = chatMuteSwitch;
    this.chatToTopSwitch = chatToTopSwitch;
    this.lcvSearchRecord = lcvSearchRecord;
    this.llGroupManager = llGroupManager;
    this.llGroupManagerTitle = llGroupManagerTitle;
    this.llGroupMember = llGroupMember;
    this.llGroupMemberTitle = llGroupMemberTitle;
    this.navBar = navBar;
    this.needMessageNotifySwitch = needMessageNotifySwitch;
    this.rlGroupMembers = rlGroupMembers;
    this.tvExitGroup = tvExitGroup;
    this.tvGroupId = tvGroupId;
    this.tvGroupIdTitle = tvGroupIdTitle;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupName = tvGroupName;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvGroupNotice = tvGroupNotice;
    this.tvGroupNoticeTitle = tvGroupNoticeTitle;
    this.tvMemberAll = tvMemberAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout params, and the
   * root is added by hand when attachToParent is true. That path calls addView on parent, so it
   * requires a non-null parent.
   */
  @NonNull
  public static ChatActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_activity_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_mute_switch;
      LineControllerView chatMuteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatMuteSwitch == null) {
        break missingId;
      }

      id = R.id.chat_to_top_switch;
      LineControllerView chatToTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatToTopSwitch == null) {
        break missingId;
      }

      id = R.id.lcv_search_record;
      LineControllerView lcvSearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (lcvSearchRecord == null) {
        break missingId;
      }

      id = R.id.ll_group_manager;
      CardView llGroupManager = ViewBindings.findChildViewById(rootView, id);
      if (llGroupManager == null) {
        break missingId;
      }

      id = R.id.ll_group_manager_title;
      TextView llGroupManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (llGroupManagerTitle == null) {
        break missingId;
      }

      id = R.id.ll_group_member;
      CardView llGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (llGroupMember == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, matching the field's type; findChildViewById is generic, so
      // the type at this call decides the expected class.
      id = R.id.ll_group_member_title;
      LinearLayout llGroupMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (llGroupMemberTitle == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.need_message_notify_switch;
      LineControllerView needMessageNotifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (needMessageNotifySwitch == null) {
        break missingId;
      }

      id = R.id.rl_group_members;
      RecyclerView rlGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupMembers == null) {
        break missingId;
      }

      id = R.id.tv_exit_group;
      TextView tvExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvExitGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_id;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tv_group_id_title;
      TextView tvGroupIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_member_count;
      TextView tvGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_name_title;
      TextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_notice;
      TextView tvGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_title;
      TextView tvGroupNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_all;
      TextView tvMemberAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAll == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. The root is cast to LinearLayout,
      // so bind expects a root of that type, and the arguments follow the constructor's parameter
      // order.
      return new ChatActivityGroupInfoBinding((LinearLayout) rootView, chatMuteSwitch,
          chatToTopSwitch, lcvSearchRecord, llGroupManager, llGroupManagerTitle, llGroupMember,
          llGroupMemberTitle, navBar, needMessageNotifySwitch, rlGroupMembers, tvExitGroup, tvGroupId,
          tvGroupIdTitle, tvGroupMemberCount, tvGroupName, tvGroupNameTitle, tvGroupNotice,
          tvGroupNoticeTitle, tvMemberAll);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
