/*
 * Binds the chat_adapter_message_item_video layout, keeping its RelativeLayout root along with an
 * ImageView, a FrameLayout and a TextView found by id. inflate builds the tree and passes the root
 * to bind, which looks up the three children in order and throws at the first one that is absent.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatAdapterMessageItemVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Bound to R.id.message_item_video_play. Because the field is typed as FrameLayout, the view
   * under that id must be a FrameLayout or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout videoPlayLayout;

  @NonNull
  public final TextView durationText;

  public ChatAdapterMessageItemVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView thumbnailImage, @NonNull FrameLayout videoPlayLayout,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.videoPlayLayout = videoPlayLayout;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params and the addView below decides
    // attachment. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_adapter_message_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if the thumbnail exists but message_item_video_play does not, id equals
      // R.id.message_item_video_play when the block exits, and the tv_video_duration lookup never
      // runs.
      id = R.id.message_item_thumb_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.message_item_video_play;
      FrameLayout videoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLayout == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast runs only after all three children have been found, and it throws
      // ClassCastException when the root is not a RelativeLayout.
      return new ChatAdapterMessageItemVideoBinding((RelativeLayout) rootView, thumbnailImage,
          videoPlayLayout, durationText);
    }
    // This line is reached only via break, so id is the first of the three lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
