/*
 * Binds the hwlink_fragment_meeting_remote layout to two video frames and a text view. Inflate
 * passes the FrameLayout root to bind, which looks up local_big_video, remote_video and
 * tvSVCMeetingName in that order. It builds the binding only if all three are found. Otherwise the
 * NullPointerException it throws names the first id that failed.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;

public final class HwlinkFragmentMeetingRemoteBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final FrameLayout localBigVideo;

    @NonNull public final FrameLayout remoteVideo;

    /**
     * Bound to R.id.tvSVCMeetingName, whose name does not match this field.
     */
    @NonNull public final TextView meetingName;

    public HwlinkFragmentMeetingRemoteBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout localBigVideo, @NonNull FrameLayout remoteVideo,
            @NonNull TextView meetingName) {
        this.root = rootView;
        this.localBigVideo = localBigVideo;
        this.remoteVideo = remoteVideo;
        this.meetingName = meetingName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwlinkFragmentMeetingRemoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwlinkFragmentMeetingRemoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only supplying layout params; attachToParent true needs a
        // non-null parent, or the next call throws.
        View root = inflater.inflate(R.layout.hwlink_fragment_meeting_remote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwlinkFragmentMeetingRemoteBinding bind(@NonNull View rootView) {
        int id;
        // Example: if remote_video is absent, the break fires after local_big_video succeeded. id
        // still holds remote_video, so the message names it, and tvSVCMeetingName is never
        // searched.
        missingId: {
            id = R.id.local_big_video;
            FrameLayout localBigVideo = ViewBindings.findChildViewById(rootView, id);
            if (localBigVideo == null) {
                break missingId;
            }

            id = R.id.remote_video;
            FrameLayout remoteVideo = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideo == null) {
                break missingId;
            }

            id = R.id.tvSVCMeetingName;
            TextView meetingName = ViewBindings.findChildViewById(rootView, id);
            if (meetingName == null) {
                break missingId;
            }

            // The root cast happens only after all three lookups, so a root of another class
            // throws ClassCastException here.
            return new HwlinkFragmentMeetingRemoteBinding((FrameLayout) rootView, localBigVideo,
                    remoteVideo, meetingName);
        }
        // The message carries the full resource name, ending in id/ plus the failed entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
