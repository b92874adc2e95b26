/*
 * Binds the views of the nim_voice_trans_layout layout: a cancel text view, a progress bar, a
 * failure icon and a main text view, all under a RelativeLayout root. The inflate overloads build
 * the layout and pass the root to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. The root fills two fields, rootView and
 * voiceTransContainer.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

/**
 * A view binding class for views associated to your XML layouts.
 */
public final class NimVoiceTransLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ProgressBar refreshingIndicator;

  @NonNull
  public final ImageView transFailIcon;

  /**
   * This is the same RelativeLayout instance as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout voiceTransContainer;

  @NonNull
  public final TextView voiceTransText;

  public NimVoiceTransLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelBtn, @NonNull ProgressBar refreshingIndicator,
      @NonNull ImageView transFailIcon, @NonNull RelativeLayout voiceTransContainer,
      @NonNull TextView voiceTransText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.refreshingIndicator = refreshingIndicator;
    this.transFailIcon = transFailIcon;
    this.voiceTransContainer = voiceTransContainer;
    this.voiceTransText = voiceTransText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimVoiceTransLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimVoiceTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nim_voice_trans_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimVoiceTransLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the shared error path, and id keeps the ID that was not
    // found.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.refreshing_indicator;
      ProgressBar refreshingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (refreshingIndicator == null) {
        break missingId;
      }

      id = R.id.trans_fail_icon;
      ImageView transFailIcon = ViewBindings.findChildViewById(rootView, id);
      if (transFailIcon == null) {
        break missingId;
      }

      // voiceTransContainer is not looked up by ID. It is the root view itself, cast without a
      // check, so it needs no missing-view test and equals rootView.
      RelativeLayout voiceTransContainer = (RelativeLayout) rootView;

      id = R.id.voice_trans_text;
      TextView voiceTransText = ViewBindings.findChildViewById(rootView, id);
      if (voiceTransText == null) {
        break missingId;
      }

      return new NimVoiceTransLayoutBinding((RelativeLayout) rootView, cancelBtn,
          refreshingIndicator, transFailIcon, voiceTransContainer, voiceTransText);
    }
    // getResourceName reports the missing view by its resource name instead of its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
