/*
 * Binds the views of the sacn_activity_scan_kit layout to typed fields, so callers skip per-view
 * lookups. Both inflate overloads inflate that layout and pass the root to bind. bind finds the
 * twelve required children by ID and builds the binding only if every one is present. The root
 * must itself be a RelativeLayout, and a missing child ends in a NullPointerException that names
 * its resource.
 */
package com.bratetia.library.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.scan.R;

public final class SacnActivityScanKitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView flashLightImage;

  @NonNull
  public final ImageView scanAnimationImage;

  @NonNull
  public final LinearLayout cameraPermissionLayout;

  @NonNull
  public final LinearLayout flashLightLayout;

  @NonNull
  public final FrameLayout rimLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView flashLightText;

  @NonNull
  public final TextView scanTipText;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final TextView settingTipText;

  /**
   * Stores the views as given without checking them; bind is what ensures each one was found.
   */
  public SacnActivityScanKitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumImage, @NonNull ImageView closeImage,
      @NonNull ImageView flashLightImage, @NonNull ImageView scanAnimationImage,
      @NonNull LinearLayout cameraPermissionLayout, @NonNull LinearLayout flashLightLayout,
      @NonNull FrameLayout rimLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView flashLightText, @NonNull TextView scanTipText, @NonNull TextView settingText,
      @NonNull TextView settingTipText) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.closeImage = closeImage;
    this.flashLightImage = flashLightImage;
    this.scanAnimationImage = scanAnimationImage;
    this.cameraPermissionLayout = cameraPermissionLayout;
    this.flashLightLayout = flashLightLayout;
    this.rimLayout = rimLayout;
    this.titleBarLayout = titleBarLayout;
    this.flashLightText = flashLightText;
    this.scanTipText = scanTipText;
    this.settingText = settingText;
    this.settingTipText = settingTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SacnActivityScanKitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SacnActivityScanKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching; a given parent only supplies layout
    // params here, and the view is added by the addView call below.
    View root = inflater.inflate(R.layout.sacn_activity_scan_kit, parent, false);
    // Passing attachToParent as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SacnActivityScanKitBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: a failed lookup breaks out to the error path after it, and the return inside
    // is the only way to succeed.
    missingId: {
      // Lookups run in this order, so when several views are absent the error reports the first of
      // them.
      id = R.id.iv_album;
      // findChildViewById searches the root's descendants; null means no view with this ID exists
      // under the root.
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_flash_light;
      ImageView flashLightImage = ViewBindings.findChildViewById(rootView, id);
      if (flashLightImage == null) {
        break missingId;
      }

      id = R.id.iv_scan_animation;
      ImageView scanAnimationImage = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimationImage == null) {
        break missingId;
      }

      id = R.id.ll_camera_permission;
      LinearLayout cameraPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionLayout == null) {
        break missingId;
      }

      id = R.id.ll_flash_light;
      LinearLayout flashLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLightLayout == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rimLayout = ViewBindings.findChildViewById(rootView, id);
      if (rimLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_flash_light;
      TextView flashLightText = ViewBindings.findChildViewById(rootView, id);
      if (flashLightText == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView scanTipText = ViewBindings.findChildViewById(rootView, id);
      if (scanTipText == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.tv_setting_tip;
      TextView settingTipText = ViewBindings.findChildViewById(rootView, id);
      if (settingTipText == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a RelativeLayout throws ClassCastException
      // here.
      return new SacnActivityScanKitBinding((RelativeLayout) rootView, albumImage, closeImage,
          flashLightImage, scanAnimationImage, cameraPermissionLayout, flashLightLayout, rimLayout,
          titleBarLayout, flashLightText, scanTipText, settingText, settingTipText);
    }
    // Turns the numeric ID into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
