/*
 * Binds a group info row built on a LinearLayout. It holds a head image, name and role text, and
 * exposes the root a second time as itemLayout. Inflating goes through inflate, which creates the
 * view tree and hands its root to bind. bind looks up the three children in order and throws,
 * naming the first one it cannot find.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatAdapterGroupInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeadImageView groupMemberIcon;

  @NonNull
  public final TextView groupMemberName;

  @NonNull
  public final TextView groupMemberRole;

  /**
   * Refers to the same LinearLayout as rootView. It is taken from the root by a cast, not found by
   * ID.
   */
  @NonNull
  public final LinearLayout itemLayout;

  public ChatAdapterGroupInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull HeadImageView groupMemberIcon, @NonNull TextView groupMemberName,
      @NonNull TextView groupMemberRole, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.groupMemberIcon = groupMemberIcon;
    this.groupMemberName = groupMemberName;
    this.groupMemberRole = groupMemberRole;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterGroupInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterGroupInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and attaches manually afterwards, so the root passed to
    // bind is the row itself and not the parent.
    View root = inflater.inflate(R.layout.chat_adapter_group_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterGroupInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the most recent ID tried. When a lookup returns null and breaks out of the block,
    // the code after the block can name exactly which view was missing.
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

      // This field is the root cast to LinearLayout, not a lookup. It never triggers the
      // missing-view error, though it throws ClassCastException if the root has another type.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new ChatAdapterGroupInfoItemBinding((LinearLayout) rootView, groupMemberIcon,
          groupMemberName, groupMemberRole, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
