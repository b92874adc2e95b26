/*
 * Gathers the contact info layout's views into one object: three LineControllerView rows, a card,
 * a head image, a navigation bar and two text views. The layout is inflated through inflate or
 * passed in already inflated, and in both cases it reaches bind. bind looks up each view by id in
 * a fixed order. A missing view ends the lookups with an exception that names it; otherwise bind
 * returns the filled binding, whose getRoot gives the root view.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.LineControllerView;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;

/**
 * All fields are final and are set once by the constructor, so a binding always refers to the
 * views it was built with.
 */
public final class ChatActivityContactInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LineControllerView chatMutSwitch;

  @NonNull
  public final LineControllerView chatToTopSwitch;

  @NonNull
  public final CardView cvSessionControl;

  @NonNull
  public final HeadImageView ivContactHead;

  @NonNull
  public final LineControllerView lcvSearchRecord;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvUserName;

  public ChatActivityContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LineControllerView chatMutSwitch, @NonNull LineControllerView chatToTopSwitch,
      @NonNull CardView cvSessionControl, @NonNull HeadImageView ivContactHead,
      @NonNull LineControllerView lcvSearchRecord, @NonNull DGNavigationBar navBar,
      @NonNull TextView tvOrgName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.chatMutSwitch = chatMutSwitch;
    this.chatToTopSwitch = chatToTopSwitch;
    this.cvSessionControl = cvSessionControl;
    this.ivContactHead = ivContactHead;
    this.lcvSearchRecord = lcvSearchRecord;
    this.navBar = navBar;
    this.tvOrgName = tvOrgName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false, so parent only provides layout params, and the root is
   * then added with addView when attachToParent is true. That path needs a non-null parent.
   */
  @NonNull
  public static ChatActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_activity_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_mut_switch;
      LineControllerView chatMutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatMutSwitch == null) {
        break missingId;
      }

      id = R.id.chat_to_top_switch;
      LineControllerView chatToTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatToTopSwitch == null) {
        break missingId;
      }

      id = R.id.cv_session_control;
      CardView cvSessionControl = ViewBindings.findChildViewById(rootView, id);
      if (cvSessionControl == null) {
        break missingId;
      }

      id = R.id.iv_contact_head;
      HeadImageView ivContactHead = ViewBindings.findChildViewById(rootView, id);
      if (ivContactHead == null) {
        break missingId;
      }

      id = R.id.lcv_search_record;
      LineControllerView lcvSearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (lcvSearchRecord == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tv_org_name;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a root of that type; the cast is reached
      // only once all eight views were found.
      return new ChatActivityContactInfoBinding((LinearLayout) rootView, chatMutSwitch,
          chatToTopSwitch, cvSessionControl, ivContactHead, lcvSearchRecord, navBar, tvOrgName,
          tvUserName);
    }
    // Reached only by a break. The numeric id is turned into its resource name so the message
    // identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
