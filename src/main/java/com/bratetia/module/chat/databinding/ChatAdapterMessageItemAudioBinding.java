/*
 * Binds an audio message row: a LinearLayout root with an inner container, a duration text, a
 * playing-animation image and an unread indicator image. Each inflate overload inflates the row
 * and passes the root to bind. bind looks up the four views in order and throws, naming the first
 * missing one. The returned object therefore always has every view reference set.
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

public final class ChatAdapterMessageItemAudioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Unlike itemLayout in the sibling bindings, this container is a separate child found by its own
   * ID, not the root. So rootView and this field are two distinct LinearLayouts.
   */
  @NonNull
  public final LinearLayout messageItemAudioContainer;

  @NonNull
  public final TextView messageItemAudioDuration;

  @NonNull
  public final ImageView messageItemAudioPlayingAnimation;

  @NonNull
  public final ImageView messageItemAudioUnreadIndicator;

  public ChatAdapterMessageItemAudioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageItemAudioContainer,
      @NonNull TextView messageItemAudioDuration,
      @NonNull ImageView messageItemAudioPlayingAnimation,
      @NonNull ImageView messageItemAudioUnreadIndicator) {
    this.rootView = rootView;
    this.messageItemAudioContainer = messageItemAudioContainer;
    this.messageItemAudioDuration = messageItemAudioDuration;
    this.messageItemAudioPlayingAnimation = messageItemAudioPlayingAnimation;
    this.messageItemAudioUnreadIndicator = messageItemAudioUnreadIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation and is handled by the branch below, so bind always
    // gets the row's root.
    View root = inflater.inflate(R.layout.chat_adapter_message_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemAudioBinding bind(@NonNull View rootView) {
    // id starts unassigned and is set just before each lookup. The statement after the labeled
    // block is reached only through a break, which always follows such an assignment, so the ID it
    // reports is the one that failed.
    int id;
    missingId: {
      id = R.id.message_item_audio_container;
      LinearLayout messageItemAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAudioContainer == null) {
        break missingId;
      }

      id = R.id.message_item_audio_duration;
      TextView messageItemAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAudioDuration == null) {
        break missingId;
      }

      id = R.id.message_item_audio_playing_animation;
      ImageView messageItemAudioPlayingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAudioPlayingAnimation == null) {
        break missingId;
      }

      id = R.id.message_item_audio_unread_indicator;
      ImageView messageItemAudioUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAudioUnreadIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is some other type throws
      // ClassCastException here, after all four child lookups have already succeeded.
      return new ChatAdapterMessageItemAudioBinding((LinearLayout) rootView,
          messageItemAudioContainer, messageItemAudioDuration, messageItemAudioPlayingAnimation,
          messageItemAudioUnreadIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
