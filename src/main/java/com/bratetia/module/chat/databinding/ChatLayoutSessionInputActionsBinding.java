/*
 * Holds typed references to the views of the chat_layout_session_input_actions layout: the
 * LinearLayout root, the actions_page_indicator LinearLayout, the view_line view and the
 * ViewPager. You can call inflate, which builds the layout and hands its root to bind, or you can
 * call bind directly on a root that already exists. bind resolves the three children by id and
 * constructs the binding only once all of them are found. rootView and rootLayout always point at
 * the same LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.bratetia.module.chat.R;

public final class ChatLayoutSessionInputActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout actionsPageIndicator;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  public ChatLayoutSessionInputActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout actionsPageIndicator,
      @NonNull View viewLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.actionsPageIndicator = actionsPageIndicator;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutSessionInputActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutSessionInputActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false. This lets parent supply layout parameters
    // while inflate still returns the layout's own root, not parent. Attaching is then done by
    // hand. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_layout_session_input_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutSessionInputActionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view not found. For example, if only viewPager is absent, id ends as
    // R.id.viewPager.
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view error below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.actions_page_indicator;
      LinearLayout actionsPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (actionsPageIndicator == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ChatLayoutSessionInputActionsBinding(rootLayout, rootLayout,
          actionsPageIndicator, viewLine, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
