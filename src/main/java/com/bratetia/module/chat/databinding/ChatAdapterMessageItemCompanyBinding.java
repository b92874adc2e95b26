/*
 * Holds direct references to the views of the chat_adapter_message_item_company layout: a CardView
 * root and ten TextViews. Either inflate overload builds the view tree and hands its root to bind.
 * bind casts the root to CardView, looks up each TextView by id in a fixed order, and throws at
 * the first one it cannot find. The root is stored twice, as rootView and as rootCard, and getRoot
 * returns rootView.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatAdapterMessageItemCompanyBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * This is the same CardView instance as rootView, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView tvCopy;

  /**
   * Bound to R.id.tv_enterprise, just as enterpriseNumberText is bound to
   * R.id.tv_enterprise_number, so these field names do not follow their ids.
   */
  @NonNull
  public final TextView enterpriseText;

  @NonNull
  public final TextView enterpriseNumberText;

  @NonNull
  public final TextView tvEnterpriseNumberTitle;

  @NonNull
  public final TextView tvEnterpriseTitle;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTargetTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitle;

  public ChatAdapterMessageItemCompanyBinding(@NonNull CardView rootView,
      @NonNull CardView rootCard, @NonNull TextView tvCopy, @NonNull TextView enterpriseText,
      @NonNull TextView enterpriseNumberText, @NonNull TextView tvEnterpriseNumberTitle,
      @NonNull TextView tvEnterpriseTitle, @NonNull TextView tvTarget,
      @NonNull TextView tvTargetTitle, @NonNull TextView tvTime, @NonNull TextView tvTimeTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.tvCopy = tvCopy;
    this.enterpriseText = enterpriseText;
    this.enterpriseNumberText = enterpriseNumberText;
    this.tvEnterpriseNumberTitle = tvEnterpriseNumberTitle;
    this.tvEnterpriseTitle = tvEnterpriseTitle;
    this.tvTarget = tvTarget;
    this.tvTargetTitle = tvTargetTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAdapterMessageItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAdapterMessageItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while the
    // addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_adapter_message_item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a later layout edit drops or renames any required id, the failure shows up here as a
    // NullPointerException from bind.
    return bind(root);
  }

  @NonNull
  public static ChatAdapterMessageItemCompanyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this variable still names
    // the view that was not found.
    int id;
    missingId: {
      // This throws ClassCastException if the root is not a CardView, so bind needs the root of
      // this layout and not one of its children.
      CardView rootCard = (CardView) rootView;

      // Lookups stop at the first null. For example, if tv_copy is found but tv_enterprise is
      // absent, the block exits with id equal to R.id.tv_enterprise, and none of the later ids are
      // checked.
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_enterprise;
      TextView enterpriseText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseText == null) {
        break missingId;
      }

      id = R.id.tv_enterprise_number;
      TextView enterpriseNumberText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNumberText == null) {
        break missingId;
      }

      id = R.id.tv_enterprise_number_title;
      TextView tvEnterpriseNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_enterprise_title;
      TextView tvEnterpriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseTitle == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_target_title;
      TextView tvTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups have returned views.
      return new ChatAdapterMessageItemCompanyBinding(rootCard, rootCard, tvCopy, enterpriseText,
          enterpriseNumberText, tvEnterpriseNumberTitle, tvEnterpriseTitle, tvTarget,
          tvTargetTitle, tvTime, tvTimeTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
