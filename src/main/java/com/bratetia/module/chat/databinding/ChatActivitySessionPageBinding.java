/*
 * Binds the chat_activity_session_page layout, rooted at a LinearLayout, to its children and to
 * two nested bindings. The include_status and include_team_todo children are each handed to their
 * own binding class's bind, and the results are stored as loginStateLayout and teamTodoLayout. The
 * public field names differ from the layout ids, so the constructor maps each id-named parameter
 * onto a renamed field. inflate builds the tree and defers to bind, which fails with a
 * NullPointerException naming the first absent id.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.chat.R;

/**
 * Fields are named independently of the layout ids; the constructor is the only place that ties
 * each one to its view.
 */
public final class ChatActivitySessionPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout sessionContainer;

  @NonNull
  public final ChatViewStatusBinding loginStateLayout;

  @NonNull
  public final ChatLayoutSessionTeamTodoBinding teamTodoLayout;

  @NonNull
  public final ImageView noticeCloseButton;

  @NonNull
  public final LinearLayout noticeBar;

  @NonNull
  public final DGNavigationBar navigationBar;

  @NonNull
  public final TextView noticeTitleText;

  /**
   * Mapping of parameter to field: flSessionContainer to sessionContainer, includeStatus to
   * loginStateLayout, includeTeamTodo to teamTodoLayout, ivCloseGroupNotice to noticeCloseButton,
   * llGroupNotice to noticeBar, navBar to navigationBar, tvGroupNotice to noticeTitleText.
   * Reordering parameters without updating these assignments would silently swap views.
   */
  public ChatActivitySessionPageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSessionContainer, @NonNull ChatViewStatusBinding includeStatus,
      @NonNull ChatLayoutSessionTeamTodoBinding includeTeamTodo,
      @NonNull ImageView ivCloseGroupNotice, @NonNull LinearLayout llGroupNotice,
      @NonNull DGNavigationBar navBar, @NonNull TextView tvGroupNotice) {
    this.rootView = rootView;
    this.sessionContainer = flSessionContainer;
    this.loginStateLayout = includeStatus;
    this.teamTodoLayout = includeTeamTodo;
    this.noticeCloseButton = ivCloseGroupNotice;
    this.noticeBar = llGroupNotice;
    this.navigationBar = navBar;
    this.noticeTitleText = tvGroupNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySessionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivitySessionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_session_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivitySessionPageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.fl_session_container;
      FrameLayout flSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSessionContainer == null) {
        break missingId;
      }

      id = R.id.include_status;
      // The included view is fetched as a plain View, and only its existence is checked here. It
      // is then handed to the nested binding's own bind, which resolves that view's children.
      View includeStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeStatus == null) {
        break missingId;
      }
      ChatViewStatusBinding binding_includeStatus = ChatViewStatusBinding.bind(includeStatus);

      id = R.id.include_team_todo;
      View includeTeamTodo = ViewBindings.findChildViewById(rootView, id);
      if (includeTeamTodo == null) {
        break missingId;
      }
      // Reached only after include_status was found and bound, so nested bindings are created in
      // layout order.
      ChatLayoutSessionTeamTodoBinding binding_includeTeamTodo = ChatLayoutSessionTeamTodoBinding.bind(includeTeamTodo);

      id = R.id.iv_close_group_notice;
      ImageView ivCloseGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGroupNotice == null) {
        break missingId;
      }

      id = R.id.ll_group_notice;
      LinearLayout llGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (llGroupNotice == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tv_group_notice;
      TextView tvGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The nested bindings are passed, not the raw
      // included views.
      return new ChatActivitySessionPageBinding((LinearLayout) rootView, flSessionContainer,
          binding_includeStatus, binding_includeTeamTodo, ivCloseGroupNotice, llGroupNotice,
          navBar, tvGroupNotice);
    }
    // Reached only by a break, so id names the child whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
