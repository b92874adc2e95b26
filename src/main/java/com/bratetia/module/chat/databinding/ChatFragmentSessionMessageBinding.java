/*
 * Gives typed access to the chat session message screen: an audio record view, a message list
 * RecyclerView with a container frame, and a team notify bar panel. Whichever inflate variant is
 * used, bind finishes the job by finding four required children by ID. container is the root
 * itself rather than a child. A missing child ends binding with a NullPointerException naming its
 * resource, so a returned binding always has every field set.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.session.audio.AudioRecordView;

public final class ChatFragmentSessionMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioRecordView audioRecordView;

  /**
   * Holds the same object as rootView: bind fills it by casting the root instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout messageListContainer;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final FrameLayout teamNotifyBarPanel;

  public ChatFragmentSessionMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AudioRecordView audioRecordView, @NonNull LinearLayout container,
      @NonNull FrameLayout messageListContainer, @NonNull RecyclerView messageList,
      @NonNull FrameLayout teamNotifyBarPanel) {
    this.rootView = rootView;
    this.audioRecordView = audioRecordView;
    this.container = container;
    this.messageListContainer = messageListContainer;
    this.messageList = messageList;
    this.teamNotifyBarPanel = teamNotifyBarPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentSessionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentSessionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout parameters come from that parent.
    // Attaching is then done only when attachToParent is true, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.chat_fragment_session_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentSessionMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_record_view;
      AudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with a ClassCastException once the
      // audio record view has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.message_activity_list_view_container;
      FrameLayout messageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageListContainer == null) {
        break missingId;
      }

      id = R.id.messageListView;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.team_notify_bar_panel;
      FrameLayout teamNotifyBarPanel = ViewBindings.findChildViewById(rootView, id);
      if (teamNotifyBarPanel == null) {
        break missingId;
      }

      return new ChatFragmentSessionMessageBinding((LinearLayout) rootView, audioRecordView,
          container, messageListContainer, messageList, teamNotifyBarPanel);
    }
    // id holds whatever was assigned just before the failed lookup. For a missing messageListView,
    // the message names that ID even though the container was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
