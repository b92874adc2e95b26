/*
 * Binds a title row whose root is a LinearLayout and exposes that root and its single title text
 * view. Both inflate overloads end in bind, which throws if the title view cannot be found.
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

public final class ChatAdapterAitGroupMemberItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  public ChatAdapterAitGroupMemberItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterAitGroupMemberItemTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterAitGroupMemberItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so bind always gets the inflated row root, never the
    // parent.
    View root = inflater.inflate(R.layout.chat_adapter_ait_group_member_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterAitGroupMemberItemTitleBinding bind(@NonNull View rootView) {
    // With only one required child, no labeled block is needed. A missing title view is reported
    // at once, with its ID turned into a resource name for the message.
    int id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a LinearLayout. Any other root type throws
    // ClassCastException here.
    return new ChatAdapterAitGroupMemberItemTitleBinding((LinearLayout) rootView, tvTitle);
  }
}
