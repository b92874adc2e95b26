/*
 * Gives typed access to the message notification layout: a card container, a head image, and
 * content, time and title texts on a frame root. Both inflate methods end in bind, which finds the
 * five required children by ID in order and stores them, with the root, in final fields. container
 * is the root itself. Binding fails with a NullPointerException naming the first absent child.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatLayoutMessageNotificationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeadImageView image;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public ChatLayoutMessageNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardContainer, @NonNull FrameLayout container, @NonNull HeadImageView image,
      @NonNull TextView content, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.container = container;
    this.image = image;
    this.content = content;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root is returned detached and keeps unresolved layout
    // parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutMessageNotificationBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the failure path below can name the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.cv_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // This cast is reached only after the card container is found. A root that is not a
      // FrameLayout then throws a ClassCastException rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_image;
      HeadImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      return new ChatLayoutMessageNotificationBinding((FrameLayout) rootView, cardContainer,
          container, image, content, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tv_time absent, the card, image and content are found, tv_title is never
    // searched, and the thrown message contains tv_time's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
