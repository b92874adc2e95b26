/*
 * Binds the chat_adapter_recent_session_item layout, keeping its RelativeLayout root and nine
 * child views found by id. The children are TextViews, a FrameLayout, an ImageView, a
 * HeadImageView, an UnreadCountTextView and a plain View. inflate builds the tree and hands the
 * root to bind, which looks up the children in a fixed order, casts the root partway through, and
 * throws NullPointerException naming the first absent id. The root is stored both as rootView and
 * as rlRoot.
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
import com.bratetia.module.chat.uikit.common.ui.UnreadCountTextView;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatAdapterRecentSessionItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView conversationAtMsg;

  @NonNull
  public final FrameLayout flConversationHeader;

  @NonNull
  public final ImageView ivChatQuite;

  /**
   * The view under R.id.iv_contact_head must be a HeadImageView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final HeadImageView ivContactHead;

  /**
   * This is the same instance as rootView, because bind passes rlRoot for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvSessionMsg;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvSessionTitle;

  /**
   * Bound to R.id.unread_number, the same id that the invite-group item binding uses for its
   * UnreadCountTextView.
   */
  @NonNull
  public final UnreadCountTextView unreadNumber;

  @NonNull
  public final View viewLine;

  public ChatAdapterRecentSessionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conversationAtMsg, @NonNull FrameLayout flConversationHeader,
      @NonNull ImageView ivChatQuite, @NonNull HeadImageView ivContactHead,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvSessionMsg,
      @NonNull TextView tvSessionTime, @NonNull TextView tvSessionTitle,
      @NonNull UnreadCountTextView unreadNumber, @NonNull View viewLine) {
    this.rootView = rootView;
    this.conversationAtMsg = conversationAtMsg;
    this.flConversationHeader = flConversationHeader;
    this.ivChatQuite = ivChatQuite;
    this.ivContactHead = ivContactHead;
    this.rlRoot = rlRoot;
    this.tvSessionMsg = tvSessionMsg;
    this.tvSessionTime = tvSessionTime;
    this.tvSessionTitle = tvSessionTitle;
    this.unreadNumber = unreadNumber;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterRecentSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterRecentSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The addView below
    // attaches when asked, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_adapter_recent_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterRecentSessionItemBinding bind(@NonNull View rootView) {
    // This is set before each lookup, so after a break it holds the failing id. For example, if
    // the first four views are found but tv_session_msg is not, the message names tv_session_msg
    // and the remaining four lookups are skipped.
    int id;
    missingId: {
      id = R.id.conversation_at_msg;
      TextView conversationAtMsg = ViewBindings.findChildViewById(rootView, id);
      if (conversationAtMsg == null) {
        break missingId;
      }

      id = R.id.fl_conversation_header;
      FrameLayout flConversationHeader = ViewBindings.findChildViewById(rootView, id);
      if (flConversationHeader == null) {
        break missingId;
      }

      id = R.id.iv_chat_quite;
      ImageView ivChatQuite = ViewBindings.findChildViewById(rootView, id);
      if (ivChatQuite == null) {
        break missingId;
      }

      id = R.id.iv_contact_head;
      HeadImageView ivContactHead = ViewBindings.findChildViewById(rootView, id);
      if (ivContactHead == null) {
        break missingId;
      }

      // This cast is reached only after the first four lookups succeed, and it throws
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_session_msg;
      TextView tvSessionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionMsg == null) {
        break missingId;
      }

      id = R.id.tv_session_time;
      TextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tv_session_title;
      TextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTitle == null) {
        break missingId;
      }

      id = R.id.unread_number;
      UnreadCountTextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ChatAdapterRecentSessionItemBinding(rlRoot, conversationAtMsg,
          flConversationHeader, ivChatQuite, ivContactHead, rlRoot, tvSessionMsg, tvSessionTime,
          tvSessionTitle, unreadNumber, viewLine);
    }
    // getResourceName resolves the numeric id to its full resource name for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
