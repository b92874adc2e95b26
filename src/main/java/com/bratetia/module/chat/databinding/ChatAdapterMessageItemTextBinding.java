/*
 * Wraps the chat_adapter_message_item_text layout, whose LinearLayout root holds a single required
 * TextView with id R.id.chat_message_item_text_body. inflate creates the tree and passes it to
 * bind, which either returns both views or throws with the name of the missing id.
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

public final class ChatAdapterMessageItemTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  public ChatAdapterMessageItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_adapter_message_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ChatAdapterMessageItemUnknownBinding requires the same id, so both layouts must keep a
      // TextView under it.
      id = R.id.chat_message_item_text_body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, so bind accepts only
      // a root of that type.
      return new ChatAdapterMessageItemTextBinding((LinearLayout) rootView, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
