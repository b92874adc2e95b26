/*
 * Holds the views of a media info block: head image and head name view, subscribe image, title and
 * description text, and an action row with like, favorite, share and transact views, under a
 * LinearLayout root. The live and video item bindings call bind on their included copy of this
 * layout, and the inflate overloads call it on a freshly inflated one. bind runs ten lookups in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;

public final class LayoutListPlayerMediaInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView subscribeImage;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Refers to the same LinearLayout as root; bind assigns it from the root view instead of from a
   * lookup.
   */
  @NonNull
  public final LinearLayout llMediaInfo;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView transactImage;

  /**
   * Typed as a plain View, so callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View headName;

  public LayoutListPlayerMediaInfoBinding(@NonNull LinearLayout root, @NonNull ImageView headImage,
      @NonNull ImageView subscribeImage, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout llMediaInfo, @NonNull TextView descText, @NonNull TextView tvFavorite,
      @NonNull TextView tvLike, @NonNull TextView tvShare, @NonNull TextView titleText,
      @NonNull ImageView transactImage, @NonNull View headName) {
    this.root = root;
    this.headImage = headImage;
    this.subscribeImage = subscribeImage;
    this.actionLayout = actionLayout;
    this.llMediaInfo = llMediaInfo;
    this.descText = descText;
    this.tvFavorite = tvFavorite;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
    this.titleText = titleText;
    this.transactImage = transactImage;
    this.headName = headName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutListPlayerMediaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListPlayerMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees this layout's root. addView below attaches it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_player_media_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListPlayerMediaInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always names the most recent lookup, so a break reports exactly the view that was null.
    // For example, a missing tv_like with everything else present reports tv_like, but if iv_head
    // is also missing, iv_head is reported because it is checked first.
    missingId: {
      id = R.id.iv_head;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView subscribeImage = ViewBindings.findChildViewById(rootView, id);
      if (subscribeImage == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // Taken from the root with a cast and no id, so this field cannot cause the missing-view
      // error. A root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout llMediaInfo = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_transact;
      ImageView transactImage = ViewBindings.findChildViewById(rootView, id);
      if (transactImage == null) {
        break missingId;
      }

      id = R.id.view_head_name;
      View headName = ViewBindings.findChildViewById(rootView, id);
      if (headName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, so a swap would still compile and bind the wrong view.
      return new LayoutListPlayerMediaInfoBinding((LinearLayout) rootView, headImage, subscribeImage,
          actionLayout, llMediaInfo, descText, tvFavorite, tvLike, tvShare, titleText, transactImage,
          headName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
