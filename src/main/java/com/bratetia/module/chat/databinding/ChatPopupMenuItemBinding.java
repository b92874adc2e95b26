/*
 * Binds chat_popup_menu_item, a LinearLayout row holding the iv_menu_icon ImageView and the
 * iv_menu_label TextView. inflate creates the row and hands its root to bind, which requires both
 * children before it constructs the binding. No field other than rootView refers to the root.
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

public final class ChatPopupMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  /**
   * ivMenuLabel is the TextView found under iv_menu_label.
   */
  @NonNull
  public final TextView ivMenuLabel;

  public ChatPopupMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuIcon,
      @NonNull TextView ivMenuLabel) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivMenuLabel = ivMenuLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so parent only supplies layout parameters. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopupMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so a break reports whichever of the two children was
    // absent first, the icon before the label.
    missingId: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_menu_label;
      TextView ivMenuLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLabel == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-LinearLayout root that has both
      // ids fails here with ClassCastException.
      return new ChatPopupMenuItemBinding((LinearLayout) rootView, ivMenuIcon, ivMenuLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
