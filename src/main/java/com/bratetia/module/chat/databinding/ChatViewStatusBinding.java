/*
 * Binds the chat_view_status layout, whose LinearLayout root also serves as the state container,
 * holding a ProgressBar and three TextViews. Its fields are named differently from the ids they
 * come from: loadingView is pb_loading, stateMessageText is tv_login_fail and loginButton is
 * tv_re_login. bind resolves the four children in that order and throws on the first missing one.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatViewStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView stateMessageText;

  @NonNull
  public final TextView loginButton;

  public ChatViewStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout statusContainer, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvLoginFail, @NonNull TextView tvReLogin) {
    this.rootView = rootView;
    // When built by bind, stateContainer and rootView receive the same object, so changes made
    // through one are visible through the other.
    this.stateContainer = statusContainer;
    this.loadingView = pbLoading;
    this.tvEmptyDesc = tvEmptyDesc;
    this.stateMessageText = tvLoginFail;
    this.loginButton = tvReLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true; a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_view_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, taken by cast rather than a lookup because
      // findChildViewById searches only beneath rootView; a non-LinearLayout root throws
      // ClassCastException before any child is checked.
      LinearLayout statusContainer = (LinearLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      // E.g. if pb_loading and tv_empty_desc are found but tv_login_fail is not, id still holds
      // tv_login_fail when the block breaks, and the message names it.
      id = R.id.tv_login_fail;
      TextView tvLoginFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFail == null) {
        break missingId;
      }

      id = R.id.tv_re_login;
      TextView tvReLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvReLogin == null) {
        break missingId;
      }

      return new ChatViewStatusBinding((LinearLayout) rootView, statusContainer, pbLoading,
          tvEmptyDesc, tvLoginFail, tvReLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
