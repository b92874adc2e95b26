/*
 * Binds the chat_view_main_menu_tips layout, a LinearLayout root holding one TextView found by
 * R.id.notifications_badge. Both inflate overloads end in bind, which fails with
 * NullPointerException naming that id if the TextView is absent.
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

public final class ChatViewMainMenuTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView notificationsBadge;

  public ChatViewMainMenuTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationsBadge) {
    this.rootView = rootView;
    this.notificationsBadge = notificationsBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewMainMenuTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, getRoot() comes back detached and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewMainMenuTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching is done
    // separately by addView, so the binding's root is never parent.
    View root = inflater.inflate(R.layout.chat_view_main_menu_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewMainMenuTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notifications_badge;
      TextView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after the badge was
      // found.
      return new ChatViewMainMenuTipsBinding((LinearLayout) rootView, notificationsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
