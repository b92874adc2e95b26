package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatLayoutSessionTeamTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout todoBar;

  @NonNull
  public final TextView todoText;

  @NonNull
  public final TextView todoButton;

  public ChatLayoutSessionTeamTodoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvTodoContent,
      @NonNull TextView tvTodoJump) {
    this.rootView = rootView;
    this.todoBar = rootLayout;
    this.todoText = tvTodoContent;
    this.todoButton = tvTodoJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutSessionTeamTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutSessionTeamTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as this layout's root. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_layout_session_team_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutSessionTeamTodoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing TextView. The
    // cast above runs first, so a non-LinearLayout root fails with ClassCastException before any
    // lookup.
    missingId: {
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_todo_content;
      TextView tvTodoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoContent == null) {
        break missingId;
      }

      id = R.id.tv_todo_jump;
      TextView tvTodoJump = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoJump == null) {
        break missingId;
      }

      return new ChatLayoutSessionTeamTodoBinding(rootLayout, rootLayout, tvTodoContent,
          tvTodoJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
