/*
 * Binds the chat_adapter_message_item_unknown layout, which has the same shape as the text item
 * binding: a LinearLayout root and one TextView with id R.id.chat_message_item_text_body. inflate
 * creates the views, and bind checks for that id, throwing NullPointerException with the id's
 * resource name when it is absent.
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

public final class ChatAdapterMessageItemUnknownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  public ChatAdapterMessageItemUnknownBinding(@NonNull LinearLayout rootView,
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
  public static ChatAdapterMessageItemUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout resource and the class type set this binding apart from
    // ChatAdapterMessageItemTextBinding.
    View root = inflater.inflate(R.layout.chat_adapter_message_item_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemUnknownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that the message after the labeled block can name it
      // when the view is missing.
      id = R.id.chat_message_item_text_body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new ChatAdapterMessageItemUnknownBinding((LinearLayout) rootView, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
