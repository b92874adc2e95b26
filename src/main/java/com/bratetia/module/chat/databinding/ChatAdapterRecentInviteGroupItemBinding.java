/*
 * Binds the chat_adapter_recent_invite_group_item layout. The root is a RelativeLayout, and a
 * FrameLayout, an UnreadCountTextView and a plain View are found by id. inflate creates the tree
 * and calls bind, which stops at the first absent id and throws with its resource name. The root
 * is held twice, as rootView and as rlRoot.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.UnreadCountTextView;

public final class ChatAdapterRecentInviteGroupItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flConversationHeader;

  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Bound to R.id.unread_number. The view under that id must be an UnreadCountTextView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UnreadCountTextView unreadCountText;

  /**
   * The field is typed as plain View, so any view class may carry R.id.view_line.
   */
  @NonNull
  public final View viewLine;

  public ChatAdapterRecentInviteGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flConversationHeader, @NonNull RelativeLayout rlRoot,
      @NonNull UnreadCountTextView unreadCountText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flConversationHeader = flConversationHeader;
    this.rlRoot = rlRoot;
    this.unreadCountText = unreadCountText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterRecentInviteGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterRecentInviteGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. When attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.chat_adapter_recent_invite_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterRecentInviteGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_conversation_header;
      FrameLayout flConversationHeader = ViewBindings.findChildViewById(rootView, id);
      if (flConversationHeader == null) {
        break missingId;
      }

      // This cast runs after fl_conversation_header has been found and throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.unread_number;
      UnreadCountTextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast again here, and it is the same object as rlRoot.
      return new ChatAdapterRecentInviteGroupItemBinding((RelativeLayout) rootView,
          flConversationHeader, rlRoot, unreadCountText, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
