/*
 * Binds a group member row on a RelativeLayout that holds a head image, name and role text, and a
 * top divider view. Each inflate overload inflates the row layout and passes the root to bind.
 * bind resolves the four children in a fixed order and stops at the first one that is missing. The
 * returned binding keeps the root twice, as rootView and as itemLayout.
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
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatAdapterGroupMemberItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HeadImageView groupMemberIcon;

  @NonNull
  public final TextView groupMemberName;

  @NonNull
  public final TextView groupMemberRole;

  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Plain View reference for the divider. It is looked up like the other children, so the layout
   * must define it or bind fails.
   */
  @NonNull
  public final View topLine;

  public ChatAdapterGroupMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadImageView groupMemberIcon, @NonNull TextView groupMemberName,
      @NonNull TextView groupMemberRole, @NonNull RelativeLayout itemLayout,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.groupMemberIcon = groupMemberIcon;
    this.groupMemberName = groupMemberName;
    this.groupMemberRole = groupMemberRole;
    this.itemLayout = itemLayout;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation; the branch below attaches the row manually, which
    // keeps the value handed to bind the row root.
    View root = inflater.inflate(R.layout.chat_adapter_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterGroupMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. Breaking out of this labeled block therefore leaves
    // id pointing at the view that could not be found.
    missingId: {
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

      // Reading itemLayout from the root does not touch id. The next step sets id to the divider's
      // ID before searching, so a missing divider is still reported under its own name.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new ChatAdapterGroupMemberItemBinding((RelativeLayout) rootView, groupMemberIcon,
          groupMemberName, groupMemberRole, itemLayout, topLine);
    }
    // Converts the numeric ID to its resource name, so the exception message names the missing
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
