/*
 * Binds chat_layout_session_input_control, a RelativeLayout whose ten required children are: the
 * audioRecord TextView; three ImageViews (buttonAudioMessage, buttonMoreFuntionInText,
 * buttonTextMessage); the buttonSendMessage TextView; the editTextMessage EditText; the
 * flInputType, sendLayout and switchLayout FrameLayouts; and the tv_disable_msg TextView. inflate
 * creates the layout and forwards its root to bind. bind looks the children up in a fixed order
 * and stops at the first one missing. The root is stored as both rootView and rootLayout.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatLayoutSessionInputControlBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView audioRecord;

  @NonNull
  public final ImageView buttonAudioMessage;

  @NonNull
  public final ImageView buttonMoreFuntionInText;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final ImageView buttonTextMessage;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final FrameLayout flInputType;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvDisableMsg;

  /**
   * The parameters follow the field order, and the root appears twice: first as rootView and again
   * as rootLayout. Several neighbouring parameters share a type, such as the three FrameLayouts or
   * the ImageViews. Swapping two of them at a call site still compiles but binds the wrong views.
   */
  public ChatLayoutSessionInputControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView audioRecord, @NonNull ImageView buttonAudioMessage,
      @NonNull ImageView buttonMoreFuntionInText, @NonNull TextView buttonSendMessage,
      @NonNull ImageView buttonTextMessage, @NonNull EditText editTextMessage,
      @NonNull FrameLayout flInputType, @NonNull FrameLayout sendLayout,
      @NonNull FrameLayout switchLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvDisableMsg) {
    this.rootView = rootView;
    this.audioRecord = audioRecord;
    this.buttonAudioMessage = buttonAudioMessage;
    this.buttonMoreFuntionInText = buttonMoreFuntionInText;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonTextMessage = buttonTextMessage;
    this.editTextMessage = editTextMessage;
    this.flInputType = flInputType;
    this.sendLayout = sendLayout;
    this.switchLayout = switchLayout;
    this.rootLayout = rootLayout;
    this.tvDisableMsg = tvDisableMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutSessionInputControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutSessionInputControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent provide layout parameters while the root is
    // returned. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_layout_session_input_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutSessionInputControlBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. findChildViewById's
    // result is cast on assignment, so a view of the wrong type under one of these ids throws
    // ClassCastException instead of the missing-view error.
    missingId: {
      id = R.id.audioRecord;
      TextView audioRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioRecord == null) {
        break missingId;
      }

      id = R.id.buttonAudioMessage;
      ImageView buttonAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudioMessage == null) {
        break missingId;
      }

      id = R.id.buttonMoreFuntionInText;
      ImageView buttonMoreFuntionInText = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreFuntionInText == null) {
        break missingId;
      }

      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.buttonTextMessage;
      ImageView buttonTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.flInputType;
      FrameLayout flInputType = ViewBindings.findChildViewById(rootView, id);
      if (flInputType == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // This cast comes after nine lookups. A missing child among those nine is reported first,
      // even if the root is also not a RelativeLayout. A wrong root type only surfaces as
      // ClassCastException once those nine are present, and before tv_disable_msg is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_disable_msg;
      TextView tvDisableMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableMsg == null) {
        break missingId;
      }

      // The arguments are passed in lookup order. rootLayout is supplied twice, so the rootView
      // and rootLayout fields share one object.
      return new ChatLayoutSessionInputControlBinding(rootLayout, audioRecord,
          buttonAudioMessage, buttonMoreFuntionInText, buttonSendMessage, buttonTextMessage,
          editTextMessage, flInputType, sendLayout, switchLayout, rootLayout, tvDisableMsg);
    }
    // The message names the first missing id, in package:type/entry form, as resolved from the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
