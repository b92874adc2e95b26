/*
 * Binds the main message row, a RelativeLayout holding a state frame with an alert image and
 * progress bar, a content frame, name, nickname, role and time texts, left and right portraits,
 * and a read-status text. Each inflate overload inflates that layout and delegates to bind. bind
 * looks up fourteen children one by one in a fixed order and throws on the first that is missing.
 * The root is stored twice, as rootView and itemLayout. Every lookup must succeed, so the layout
 * must always contain both portraits and every text view, whichever of them the caller later shows
 * or hides.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class ChatAdapterMessageItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Frame found by its own ID, which sits alongside the alert image and progress bar. All three
   * are required, so none can be dropped from the layout without bind throwing.
   */
  @NonNull
  public final FrameLayout flMessageState;

  @NonNull
  public final ImageView messageItemAlert;

  @NonNull
  public final FrameLayout messageItemContent;

  @NonNull
  public final LinearLayout messageItemNameLayout;

  @NonNull
  public final TextView messageItemNickname;

  /**
   * Both portrait views are required lookups, so the layout keeps one on each side even when only
   * one is ever visible.
   */
  @NonNull
  public final HeadImageView messageItemPortraitLeft;

  @NonNull
  public final HeadImageView messageItemPortraitRight;

  @NonNull
  public final ProgressBar messageItemProgress;

  @NonNull
  public final TextView messageItemRole;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final LinearLayout msgContentLl;

  /**
   * Same object as rootView, obtained by casting the root rather than by ID lookup, so it can
   * never be the cause of a missing-view error.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Found by ID and distinct from the root, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlMsgContentAndRead;

  /**
   * Last view searched. If the layout lacks it, bind throws only after every earlier lookup has
   * passed.
   */
  @NonNull
  public final TextView textViewAlreadyRead;

  public ChatAdapterMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMessageState, @NonNull ImageView messageItemAlert,
      @NonNull FrameLayout messageItemContent, @NonNull LinearLayout messageItemNameLayout,
      @NonNull TextView messageItemNickname, @NonNull HeadImageView messageItemPortraitLeft,
      @NonNull HeadImageView messageItemPortraitRight, @NonNull ProgressBar messageItemProgress,
      @NonNull TextView messageItemRole, @NonNull TextView messageItemTime,
      @NonNull LinearLayout msgContentLl, @NonNull RelativeLayout itemLayout,
      @NonNull RelativeLayout rlMsgContentAndRead, @NonNull TextView textViewAlreadyRead) {
    this.rootView = rootView;
    this.flMessageState = flMessageState;
    this.messageItemAlert = messageItemAlert;
    this.messageItemContent = messageItemContent;
    this.messageItemNameLayout = messageItemNameLayout;
    this.messageItemNickname = messageItemNickname;
    this.messageItemPortraitLeft = messageItemPortraitLeft;
    this.messageItemPortraitRight = messageItemPortraitRight;
    this.messageItemProgress = messageItemProgress;
    this.messageItemRole = messageItemRole;
    this.messageItemTime = messageItemTime;
    this.msgContentLl = msgContentLl;
    this.itemLayout = itemLayout;
    this.rlMsgContentAndRead = rlMsgContentAndRead;
    this.textViewAlreadyRead = textViewAlreadyRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attachment off. When attachToParent is true the row is added
    // below, so bind receives the row's root and not the parent.
    View root = inflater.inflate(R.layout.chat_adapter_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemBinding bind(@NonNull View rootView) {
    // id records the ID of each lookup before it runs. A break out of the labeled block leaves id
    // set to the failing view's ID, e.g. a missing time text leaves the time text's ID in id.
    int id;
    missingId: {
      id = R.id.fl_message_state;
      FrameLayout flMessageState = ViewBindings.findChildViewById(rootView, id);
      if (flMessageState == null) {
        break missingId;
      }

      id = R.id.message_item_alert;
      ImageView messageItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAlert == null) {
        break missingId;
      }

      id = R.id.message_item_content;
      FrameLayout messageItemContent = ViewBindings.findChildViewById(rootView, id);
      if (messageItemContent == null) {
        break missingId;
      }

      id = R.id.message_item_name_layout;
      LinearLayout messageItemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNameLayout == null) {
        break missingId;
      }

      id = R.id.message_item_nickname;
      TextView messageItemNickname = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNickname == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_left;
      HeadImageView messageItemPortraitLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitLeft == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_right;
      HeadImageView messageItemPortraitRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitRight == null) {
        break missingId;
      }

      id = R.id.message_item_progress;
      ProgressBar messageItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageItemProgress == null) {
        break missingId;
      }

      id = R.id.message_item_role;
      TextView messageItemRole = ViewBindings.findChildViewById(rootView, id);
      if (messageItemRole == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      id = R.id.msg_content_ll;
      LinearLayout msgContentLl = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLl == null) {
        break missingId;
      }

      // Casting the root here does not change id. If the root is not a RelativeLayout this throws
      // ClassCastException, even though the eleven lookups above have already passed.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.rl_msg_content_and_read;
      RelativeLayout rlMsgContentAndRead = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgContentAndRead == null) {
        break missingId;
      }

      id = R.id.textViewAlreadyRead;
      TextView textViewAlreadyRead = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlreadyRead == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Reordering them would compile
      // whenever neighbouring parameters share a type, such as the two FrameLayouts or the
      // TextViews, and would silently swap views.
      return new ChatAdapterMessageItemBinding((RelativeLayout) rootView, flMessageState,
          messageItemAlert, messageItemContent, messageItemNameLayout, messageItemNickname,
          messageItemPortraitLeft, messageItemPortraitRight, messageItemProgress, messageItemRole,
          messageItemTime, msgContentLl, itemLayout, rlMsgContentAndRead, textViewAlreadyRead);
    }
    // Reached only through a break. The resource name of the failing ID is joined to the fixed
    // prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
