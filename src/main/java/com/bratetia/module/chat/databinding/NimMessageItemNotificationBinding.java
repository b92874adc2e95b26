/*
 * Binds the nim_message_item_notification layout, a LinearLayout root containing a single TextView
 * found by R.id.tv_chat_tips. The inflate overloads build the tree and pass its root to bind,
 * which throws NullPointerException naming tv_chat_tips when that view is absent.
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

public final class NimMessageItemNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvChatTips;

  public NimMessageItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatTips) {
    this.rootView = rootView;
    this.tvChatTips = tvChatTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than parent because attachToRoot is false; addView attaches it
    // only on request.
    View root = inflater.inflate(R.layout.nim_message_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_chat_tips;
      TextView tvChatTips = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTips == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a wrong root type surfaces as
      // ClassCastException.
      return new NimMessageItemNotificationBinding((LinearLayout) rootView, tvChatTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
