/*
 * Binds chat_popup_menu, whose root is itself a ListView. There are no children to resolve, so
 * bind only checks the root and casts it. rootView and rootList hold the same object.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.module.chat.R;

public final class ChatPopupMenuBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  @NonNull
  public final ListView rootList;

  public ChatPopupMenuBinding(@NonNull ListView rootView, @NonNull ListView rootList) {
    this.rootView = rootView;
    this.rootList = rootList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ListView itself. Attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopupMenuBinding bind(@NonNull View rootView) {
    // The only failure cases here are a null root, reported as a NullPointerException carrying
    // "rootView", and a root that is not a ListView, which fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView rootList = (ListView) rootView;

    return new ChatPopupMenuBinding(rootList, rootList);
  }
}
