/*
 * Gives typed access to the recent-session list screen: an included status layout, a navigation
 * bar, the session RecyclerView and two system-message containers. bind resolves each child by ID.
 * For the included status block, it wraps the found view in its own ChatViewStatusBinding, so this
 * binding nests another one. Every inflate path ends in bind, and any missing child ends it with a
 * NullPointerException naming the missing ID.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;

public final class ChatFragmentRecentSessionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, not a view: its own views are reached through this object, which is built
   * from the view found under include_status.
   */
  @NonNull
  public final ChatViewStatusBinding statusView;

  @NonNull
  public final LinearLayout systemMessageLayout;

  @NonNull
  public final DGNavigationBar navigationBar;

  @NonNull
  public final RecyclerView sessionList;

  @NonNull
  public final RelativeLayout systemMessage;

  public ChatFragmentRecentSessionListBinding(@NonNull LinearLayout rootView,
      @NonNull ChatViewStatusBinding statusView, @NonNull LinearLayout systemMessageLayout,
      @NonNull DGNavigationBar navigationBar, @NonNull RecyclerView sessionList,
      @NonNull RelativeLayout systemMessage) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.systemMessageLayout = systemMessageLayout;
    this.navigationBar = navigationBar;
    this.sessionList = sessionList;
    this.systemMessage = systemMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentRecentSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is returned unattached, and the layout parameters of its
    // root element are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentRecentSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment_recent_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentRecentSessionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_status;
      View includeStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeStatus == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so whatever it throws leaves this method
      // before ll_system_message, nav_bar, rl_session or rl_system_message are checked.
      ChatViewStatusBinding statusView = ChatViewStatusBinding.bind(includeStatus);

      id = R.id.ll_system_message;
      LinearLayout systemMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rl_session;
      RecyclerView sessionList = ViewBindings.findChildViewById(rootView, id);
      if (sessionList == null) {
        break missingId;
      }

      id = R.id.rl_system_message;
      RelativeLayout systemMessage = ViewBindings.findChildViewById(rootView, id);
      if (systemMessage == null) {
        break missingId;
      }

      return new ChatFragmentRecentSessionListBinding((LinearLayout) rootView, statusView,
          systemMessageLayout, navigationBar, sessionList, systemMessage);
    }
    // If, say, rl_session is absent, the status binding and the first two views were already built
    // but are discarded, and only rl_session's resource name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
