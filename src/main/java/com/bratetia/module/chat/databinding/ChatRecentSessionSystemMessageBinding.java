/*
 * Binds chat_recent_session_system_message: a RelativeLayout root holding the tv_org_name, tv_time
 * and tv_title TextViews and a view_line view. inflate creates the layout and forwards its root to
 * bind. bind looks the four children up in that order and throws on the first one missing.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatRecentSessionSystemMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * tvOrgName, tvTime and tvTitle are three consecutive TextView parameters. Swapping them
   * compiles but binds the wrong text. bind passes them in lookup order.
   */
  public ChatRecentSessionSystemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvOrgName, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvOrgName = tvOrgName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecentSessionSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecentSessionSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the returned view. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_recent_session_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecentSessionSystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it on the first absent view. For example,
    // if tv_time and view_line are both missing, tv_time is reported.
    missingId: {
      id = R.id.tv_org_name;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all four lookups, so missing children are reported
      // before a wrong root type.
      return new ChatRecentSessionSystemMessageBinding((RelativeLayout) rootView, tvOrgName, tvTime,
          tvTitle, viewLine);
    }
    // getResourceName gives the missing view's full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
