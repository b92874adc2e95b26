/*
 * Binds the chat_layout_session_input_box layout. Its LinearLayout root is exposed as both
 * rootView and rootLayout, and its single required child is view_line. inflate creates the layout
 * and passes the root to bind, which throws if view_line is absent.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;

public final class ChatLayoutSessionInputBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View viewLine;

  public ChatLayoutSessionInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutSessionInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutSessionInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters and keeps the returned view
    // as the layout's root. The manual addView then requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_layout_session_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutSessionInputBoxBinding bind(@NonNull View rootView) {
    int id;
    // Only the view_line lookup can break out of this block, so id always holds R.id.view_line
    // when the exception is built.
    missingId: {
      // The root is cast before the lookup, so a non-LinearLayout root throws ClassCastException
      // first.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ChatLayoutSessionInputBoxBinding(rootLayout, rootLayout, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
