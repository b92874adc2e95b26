/*
 * Gives typed access to the views of one search-record list item: avatar, description, role, time,
 * title and a divider line. Inflation always ends in bind, which finds the six required children
 * by ID in a fixed order and returns a holder whose fields never change. The container field is
 * the root itself, not a child. If any required child is absent, binding ends with a
 * NullPointerException naming the first one not found.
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

public final class ChatAdapterSearchRecordItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HeadImageView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final View line;

  public ChatAdapterSearchRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadImageView avatar, @NonNull RelativeLayout container, @NonNull TextView desc,
      @NonNull TextView role, @NonNull TextView time, @NonNull TextView title, @NonNull View line) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.desc = desc;
    this.role = role;
    this.time = time;
    this.title = title;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterSearchRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root are not resolved against any
    // container, and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterSearchRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_adapter_search_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterSearchRecordItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when the block is left early it still holds the ID
    // of the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_head;
      HeadImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Casting the root here means a root of another type fails with a ClassCastException once
      // avatar has been found, instead of with the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ChatAdapterSearchRecordItemBinding((RelativeLayout) rootView, avatar, container,
          desc, role, time, title, line);
    }
    // Example: if tv_role is absent, avatar and desc are already resolved, time, title and line
    // are never searched, and the message carries tv_role's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
