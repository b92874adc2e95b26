/*
 * Binds chat_session_mes_item_file: a RelativeLayout root holding the message_item_file_icon_image
 * ImageView and three TextViews, message_item_file_name_label, message_item_file_size and
 * message_item_file_status_label. inflate creates the layout and hands its root to bind. bind
 * finds the four children first, then casts the root, and passes it both as rootView and as
 * rootLayout. Because of that, the two root fields always refer to one RelativeLayout when built
 * through bind.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatSessionMesItemFileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView messageItemFileIconImage;

  @NonNull
  public final TextView messageItemFileNameLabel;

  @NonNull
  public final TextView messageItemFileSize;

  @NonNull
  public final TextView messageItemFileStatusLabel;

  /**
   * rootLayout is the last parameter even though its field is declared second, so argument order
   * differs from field order. The three TextView parameters sit side by side. Swapping name, size
   * or status compiles but binds the wrong label, so match positions to the lookups in bind.
   */
  public ChatSessionMesItemFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView messageItemFileIconImage, @NonNull TextView messageItemFileNameLabel,
      @NonNull TextView messageItemFileSize, @NonNull TextView messageItemFileStatusLabel,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.messageItemFileIconImage = messageItemFileIconImage;
    this.messageItemFileNameLabel = messageItemFileNameLabel;
    this.messageItemFileSize = messageItemFileSize;
    this.messageItemFileStatusLabel = messageItemFileStatusLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSessionMesItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSessionMesItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so parent only contributes layout parameters and the returned view is
    // this layout's root. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_session_mes_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSessionMesItemFileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so if the block is left early it names the first child
    // not found. For example, if message_item_file_size is absent, id is
    // R.id.message_item_file_size and the status label is never searched.
    missingId: {
      id = R.id.message_item_file_icon_image;
      ImageView messageItemFileIconImage = ViewBindings.findChildViewById(rootView, id);
      if (messageItemFileIconImage == null) {
        break missingId;
      }

      id = R.id.message_item_file_name_label;
      TextView messageItemFileNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageItemFileNameLabel == null) {
        break missingId;
      }

      id = R.id.message_item_file_size;
      TextView messageItemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (messageItemFileSize == null) {
        break missingId;
      }

      id = R.id.message_item_file_status_label;
      TextView messageItemFileStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageItemFileStatusLabel == null) {
        break missingId;
      }

      // The cast happens only after all four children are found. A root of another type is
      // therefore reported as ClassCastException only when no child is missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The same rootLayout fills the first and the last argument.
      return new ChatSessionMesItemFileBinding(rootLayout, messageItemFileIconImage,
          messageItemFileNameLabel, messageItemFileSize, messageItemFileStatusLabel, rootLayout);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
