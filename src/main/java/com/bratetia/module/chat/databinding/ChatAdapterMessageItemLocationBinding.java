/*
 * Binds the chat_adapter_message_item_location layout. inflate builds the tree, and bind finds one
 * ImageView and two TextViews under a LinearLayout root, throwing if any id is absent. The root is
 * kept both as rootView and as llRoot.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatAdapterMessageItemLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitle;

  public ChatAdapterMessageItemLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocation, @NonNull LinearLayout llRoot, @NonNull TextView tvAddress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    // This is the same LinearLayout instance as rootView, since bind uses the root for both
    // fields.
    this.llRoot = llRoot;
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_adapter_message_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_location is looked up before the root cast, so a wrong root type raises
      // ClassCastException only after this view has been found.
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChatAdapterMessageItemLocationBinding((LinearLayout) rootView, ivLocation, llRoot,
          tvAddress, tvTitle);
    }
    // This line is reached only through a break, with id holding the first lookup that returned
    // null, in the order iv_location, tv_address, tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
