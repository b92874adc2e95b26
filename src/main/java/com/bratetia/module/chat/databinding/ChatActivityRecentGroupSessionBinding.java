/*
 * Binds the chat_activity_recent_group_session layout to typed view references. inflate builds the
 * view tree from that layout and hands its root to bind; a caller that already holds the tree can
 * call bind directly. bind looks up each required child by id, and wraps the include_status child
 * in its own ChatViewStatusBinding, exposed as includeStatus. A missing child stops the lookup and
 * throws a NullPointerException that names the resource.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;

/**
 * Every field is final and set once by the constructor, and bind only passes views it has found,
 * so a binding built by bind holds no null references.
 */
public final class ChatActivityRecentGroupSessionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChatViewStatusBinding includeStatus;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final RecyclerView rlSession;

  public ChatActivityRecentGroupSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatViewStatusBinding includeStatus, @NonNull DGNavigationBar navBar,
      @NonNull RecyclerView rlSession) {
    this.rootView = rootView;
    this.includeStatus = includeStatus;
    this.navBar = navBar;
    this.rlSession = rlSession;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityRecentGroupSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityRecentGroupSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attach stays false so
    // that attaching happens solely through the addView below. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.chat_activity_recent_group_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityRecentGroupSessionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Ids are checked in the order include_status, nav_bar, rl_session. When several are absent,
      // the exception names the first one in this order.
      id = R.id.include_status;
      View includeStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeStatus == null) {
        break missingId;
      }
      ChatViewStatusBinding binding_includeStatus = ChatViewStatusBinding.bind(includeStatus);

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rl_session;
      RecyclerView rlSession = ViewBindings.findChildViewById(rootView, id);
      if (rlSession == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with ClassCastException rather than the missing-view message.
      return new ChatActivityRecentGroupSessionBinding((RelativeLayout) rootView,
          binding_includeStatus, navBar, rlSession);
    }
    // Reached only through a break, so id still holds the id that was not found. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
