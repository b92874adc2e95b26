/*
 * Gives typed access to the views of one search-result list item: avatar, description, title and a
 * divider line, plus the root. Every inflate path ends in bind, which resolves the four required
 * children by ID and stores them, together with the root, in final fields. container and rootView
 * refer to the same object. A missing child stops binding with a NullPointerException naming its
 * ID's resource.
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

public final class ChatAdapterSearchResultItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HeadImageView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  @NonNull
  public final View line;

  public ChatAdapterSearchResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadImageView avatar, @NonNull RelativeLayout container, @NonNull TextView desc,
      @NonNull TextView title, @NonNull View line) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.desc = desc;
    this.title = title;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters stay
    // unresolved until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_adapter_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order avatar, description, title, line. The first one that returns null
      // ends the block with id still set to that view's ID.
      id = R.id.iv_head;
      HeadImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      // rootView is cast twice, here and for container, but both casts yield the one root object.
      return new ChatAdapterSearchResultItemBinding((RelativeLayout) rootView, avatar, container,
          desc, title, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
