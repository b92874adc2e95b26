/*
 * Wraps one inflated list row that holds a check box, a head image, name and role text, and a
 * divider view. It resolves each child once, so callers reach them through final fields instead of
 * repeated lookups. Callers either use an inflate overload, which inflates the layout and then
 * delegates to bind, or pass an existing root straight to bind. Because bind throws as soon as any
 * required child is absent, every instance it returns has all fields set.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatAdapterAitGroupMemberItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbGroupMember;

  @NonNull
  public final HeadImageView groupMemberIcon;

  @NonNull
  public final TextView groupMemberName;

  @NonNull
  public final TextView groupMemberRole;

  /**
   * Holds the same object as rootView. bind casts the root itself into this field rather than
   * searching for a child, so both fields refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final View vLine;

  public ChatAdapterAitGroupMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbGroupMember, @NonNull HeadImageView groupMemberIcon,
      @NonNull TextView groupMemberName, @NonNull TextView groupMemberRole,
      @NonNull RelativeLayout itemLayout, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbGroupMember = cbGroupMember;
    this.groupMemberIcon = groupMemberIcon;
    this.groupMemberName = groupMemberName;
    this.groupMemberRole = groupMemberRole;
    this.itemLayout = itemLayout;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the row is left unattached.
   */
  @NonNull
  public static ChatAdapterAitGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterAitGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only to resolve layout parameters and always inflates with attachment off.
    // Attaching is done by hand below, so bind always receives the row's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.chat_adapter_ait_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterAitGroupMemberItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a
    // failed lookup breaks out it still holds the ID that was not found. Lookups run in field
    // order, so only the first absent child is reported.
    int id;
    missingId: {
      id = R.id.cb_group_member;
      CheckBox cbGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupMember == null) {
        break missingId;
      }

      id = R.id.group_member_icon;
      HeadImageView groupMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberIcon == null) {
        break missingId;
      }

      id = R.id.group_member_name;
      TextView groupMemberName = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberName == null) {
        break missingId;
      }

      id = R.id.group_member_role;
      TextView groupMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberRole == null) {
        break missingId;
      }

      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ChatAdapterAitGroupMemberItemBinding((RelativeLayout) rootView, cbGroupMember,
          groupMemberIcon, groupMemberName, groupMemberRole, itemLayout, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
