/*
 * Binds the hwlink_fragment_meeting_aux layout, whose root is a ZoomLayout, to its aux_video
 * frame. Inflate hands the root to bind, which resolves that one child by id, casts the root and
 * builds the binding, or throws naming aux_video when it is absent.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;
import com.bratetia.module.hwlink.widget.ZoomLayout;

public final class HwlinkFragmentMeetingAuxBinding implements ViewBinding {
    @NonNull public final ZoomLayout root;

    @NonNull public final FrameLayout auxVideoContainer;

    /**
     * Same ZoomLayout instance as root; both are filled from the view bind received.
     */
    @NonNull public final ZoomLayout zoomLayout;

    /**
     * Parameter names differ from the fields: auxVideo fills auxVideoContainer and rootZoom fills
     * zoomLayout.
     */
    public HwlinkFragmentMeetingAuxBinding(@NonNull ZoomLayout rootView,
            @NonNull FrameLayout auxVideo, @NonNull ZoomLayout rootZoom) {
        this.root = rootView;
        this.auxVideoContainer = auxVideo;
        this.zoomLayout = rootZoom;
    }

    @Override
    @NonNull
    public ZoomLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwlinkFragmentMeetingAuxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwlinkFragmentMeetingAuxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only supplying layout params; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.hwlink_fragment_meeting_aux, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwlinkFragmentMeetingAuxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.aux_video;
            FrameLayout auxVideo = ViewBindings.findChildViewById(rootView, id);
            if (auxVideo == null) {
                break missingId;
            }

            // Cast runs only after aux_video is found, and throws ClassCastException if the root
            // is not a ZoomLayout.
            ZoomLayout rootZoom = (ZoomLayout) rootView;

            return new HwlinkFragmentMeetingAuxBinding((ZoomLayout) rootView, auxVideo, rootZoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
