/*
 * Binds the nim_new_message_tip_layout layout, a LinearLayout root holding a HeadImageView and a
 * TextView. The root is exposed twice, as rootView and as tipContainer. bind checks the image
 * view, casts the root, then checks the text view, throwing on the first missing id.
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
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

public final class NimNewMessageTipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeadImageView newMessageTipHeadImageView;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView newMessageTipTextView;

  public NimNewMessageTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadImageView newMessageTipHeadImageView, @NonNull LinearLayout tipContainer,
      @NonNull TextView newMessageTipTextView) {
    this.rootView = rootView;
    this.newMessageTipHeadImageView = newMessageTipHeadImageView;
    // When built by bind, tipContainer and rootView hold the same object.
    this.tipContainer = tipContainer;
    this.newMessageTipTextView = newMessageTipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimNewMessageTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimNewMessageTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root comes back; addView attaches it to parent only when
    // asked, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.nim_new_message_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimNewMessageTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_message_tip_head_image_view;
      HeadImageView newMessageTipHeadImageView = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTipHeadImageView == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because findChildViewById searches only beneath rootView;
      // since the cast sits between the two lookups, a non-LinearLayout root throws
      // ClassCastException before new_message_tip_text_view is checked.
      LinearLayout tipContainer = (LinearLayout) rootView;

      id = R.id.new_message_tip_text_view;
      TextView newMessageTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTipTextView == null) {
        break missingId;
      }

      return new NimNewMessageTipLayoutBinding((LinearLayout) rootView, newMessageTipHeadImageView,
          tipContainer, newMessageTipTextView);
    }
    // Here id is whichever of the two lookups failed; e.g. a missing
    // new_message_tip_head_image_view stops the block at once and is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
