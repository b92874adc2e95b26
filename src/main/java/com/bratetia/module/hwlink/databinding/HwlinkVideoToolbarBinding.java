/*
 * Binds the in-call toolbar layout, giving typed access to its root, two icons, title containers
 * and three text views for the meeting id, name and timer. inflate builds
 * R.layout.hwlink_video_toolbar unattached, optionally adds it to the parent, and passes the root
 * to bind. bind resolves the child ids one by one, stopping at the first missing view with a
 * NullPointerException that names it. If every view is found, it builds the binding, in which the
 * root also serves as topBar.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;

/**
 * 视频页面内部Toolbar
 */
public final class HwlinkVideoToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEncryptedImage;

  /**
   * Holds the view with id iv_meeting_info, not a view named after the network.
   */
  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final LinearLayout linTitleInfo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout meetingTitleCl;

  /**
   * Same object as rootView: bind casts the root a second time and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvMeetingId;

  /**
   * Holds the view with id tv_meeting_name.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the view with id tv_meeting_timer.
   */
  @NonNull
  public final TextView tvDuration;

  /**
   * Parameters arrive named after the layout ids and are stored under toolbar-facing names, so
   * rootLayout lands in topBar, tvMeetingName in tvTitle and tvMeetingTimer in tvDuration.
   */
  public HwlinkVideoToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEncryptedImage, @NonNull ImageView ivMeetingInfo,
      @NonNull LinearLayout linTitleInfo, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout meetingTitleCl, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingName,
      @NonNull TextView tvMeetingTimer) {
    this.rootView = rootView;
    this.imgEncryptedImage = imgEncryptedImage;
    this.ivNetwork = ivMeetingInfo;
    this.linTitleInfo = linTitleInfo;
    this.linearLayout = linearLayout;
    this.meetingTitleCl = meetingTitleCl;
    this.topBar = rootLayout;
    this.tvMeetingId = tvMeetingId;
    this.tvTitle = tvMeetingName;
    this.tvDuration = tvMeetingTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwlinkVideoToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwlinkVideoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the new root rather than the parent; the view is
    // added to parent below only when attachToParent is set.
    View root = inflater.inflate(R.layout.hwlink_video_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwlinkVideoToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the last id tried, so the failure message names exactly the missing
    // view; for example, a layout without tv_meeting_timer fails only after the seven earlier
    // lookups succeed.
    missingId: {
      id = R.id.img_encryptedImage;
      ImageView imgEncryptedImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEncryptedImage == null) {
        break missingId;
      }

      id = R.id.iv_meeting_info;
      ImageView ivMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingInfo == null) {
        break missingId;
      }

      id = R.id.lin_titleInfo;
      LinearLayout linTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (linTitleInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.meeting_title_cl;
      ConstraintLayout meetingTitleCl = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitleCl == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_name;
      TextView tvMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tv_meeting_timer;
      TextView tvMeetingTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTimer == null) {
        break missingId;
      }

      return new HwlinkVideoToolbarBinding((ConstraintLayout) rootView, imgEncryptedImage,
          ivMeetingInfo, linTitleInfo, linearLayout, meetingTitleCl, rootLayout, tvMeetingId,
          tvMeetingName, tvMeetingTimer);
    }
    // getResourceName expands the failing id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
