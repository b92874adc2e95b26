/*
 * Holds the views of the media info dialog layout: a scroll view and the title, description and
 * pick-up text views, found by id under a RelativeLayout root. Both inflate overloads go through
 * bind on the freshly inflated root. bind checks each view in a fixed order and throws a
 * NullPointerException with the resource name of the first one absent.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;

public final class DialogListPalyerMediaInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView pickUpText;

  @NonNull
  public final TextView titleText;

  public DialogListPalyerMediaInfoBinding(@NonNull RelativeLayout root,
      @NonNull ScrollView scrollView, @NonNull TextView descText, @NonNull TextView pickUpText,
      @NonNull TextView titleText) {
    this.root = root;
    this.scrollView = scrollView;
    this.descText = descText;
    this.pickUpText = pickUpText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogListPalyerMediaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListPalyerMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, not by the inflater, so the result is
    // the layout's own root in both cases. With true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_list_palyer_media_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListPalyerMediaInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run scrollView, tv_desc, tv_pick_up, tv_title. If both tv_desc and tv_title are
    // missing, the error names tv_desc because its lookup breaks out first.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_pick_up;
      TextView pickUpText = ViewBindings.findChildViewById(rootView, id);
      if (pickUpText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogListPalyerMediaInfoBinding((RelativeLayout) rootView, scrollView,
          descText, pickUpText, titleText);
    }
    // getResourceName yields the full package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
