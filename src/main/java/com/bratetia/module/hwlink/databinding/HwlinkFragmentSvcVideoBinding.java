/*
 * Binds the hwlink_fragment_svc_video layout to typed fields: a VideoLayout, a VideoTwoLayout, six
 * remote video frames, three guidelines, six panels, six name labels and the root frame. Inflate
 * hands the root to bind. bind looks up each required view by id in a fixed order and constructs
 * the binding only when all of them are found; otherwise it throws a NullPointerException naming
 * the first missing id. The letters a to f pair frames, panels and labels only through their id
 * suffixes; the binding holds no other link between them. The root must be a FrameLayout.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;
import com.bratetia.module.hwlink.widget.VideoLayout;
import com.bratetia.module.hwlink.widget.VideoTwoLayout;

public final class HwlinkFragmentSvcVideoBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    /**
     * Bound to R.id.cl_four_person; twoPersonVideo comes from cl_two_person.
     */
    @NonNull public final VideoLayout fourPersonVideo;

    @NonNull public final VideoTwoLayout twoPersonVideo;

    /**
     * Bound to R.id.conf_remote_video_a; the B to F fields follow with suffixes b to f.
     */
    @NonNull public final FrameLayout confRemoteVideoA;

    @NonNull public final FrameLayout confRemoteVideoB;

    @NonNull public final FrameLayout confRemoteVideoC;

    @NonNull public final FrameLayout confRemoteVideoD;

    @NonNull public final FrameLayout confRemoteVideoE;

    @NonNull public final FrameLayout confRemoteVideoF;

    /**
     * Same object as root; bind casts rootView once and passes it as both.
     */
    @NonNull public final FrameLayout rootFrame;

    /**
     * Guideline views are found like any other child: this one from gl_horizontal, the next two
     * from gl_two_horizontal and gl_vertical.
     */
    @NonNull public final Guideline horizontalGuide;

    @NonNull public final Guideline twoHorizontalGuide;

    @NonNull public final Guideline verticalGuide;

    /**
     * Bound to R.id.rl_a; panelB to panelF map to rl_b to rl_f.
     */
    @NonNull public final RelativeLayout panelA;

    @NonNull public final RelativeLayout panelB;

    @NonNull public final RelativeLayout panelC;

    @NonNull public final RelativeLayout panelD;

    @NonNull public final RelativeLayout panelE;

    @NonNull public final RelativeLayout panelF;

    /**
     * Bound to R.id.tv_name_a; nameB to nameF map to tv_name_b to tv_name_f.
     */
    @NonNull public final TextView nameA;

    @NonNull public final TextView nameB;

    @NonNull public final TextView nameC;

    @NonNull public final TextView nameD;

    @NonNull public final TextView nameE;

    @NonNull public final TextView nameF;

    /**
     * Parameters remoteVideoA to remoteVideoF fill confRemoteVideoA to confRemoteVideoF; the
     * constructor does no lookup or check of its own.
     */
    public HwlinkFragmentSvcVideoBinding(@NonNull FrameLayout rootView,
            @NonNull VideoLayout fourPersonVideo, @NonNull VideoTwoLayout twoPersonVideo,
            @NonNull FrameLayout remoteVideoA, @NonNull FrameLayout remoteVideoB,
            @NonNull FrameLayout remoteVideoC, @NonNull FrameLayout remoteVideoD,
            @NonNull FrameLayout remoteVideoE, @NonNull FrameLayout remoteVideoF,
            @NonNull FrameLayout rootFrame, @NonNull Guideline horizontalGuide,
            @NonNull Guideline twoHorizontalGuide, @NonNull Guideline verticalGuide,
            @NonNull RelativeLayout panelA, @NonNull RelativeLayout panelB,
            @NonNull RelativeLayout panelC, @NonNull RelativeLayout panelD,
            @NonNull RelativeLayout panelE, @NonNull RelativeLayout panelF,
            @NonNull TextView nameA, @NonNull TextView nameB, @NonNull TextView nameC,
            @NonNull TextView nameD, @NonNull TextView nameE, @NonNull TextView nameF) {
        this.root = rootView;
        this.fourPersonVideo = fourPersonVideo;
        this.twoPersonVideo = twoPersonVideo;
        this.confRemoteVideoA = remoteVideoA;
        this.confRemoteVideoB = remoteVideoB;
        this.confRemoteVideoC = remoteVideoC;
        this.confRemoteVideoD = remoteVideoD;
        this.confRemoteVideoE = remoteVideoE;
        this.confRemoteVideoF = remoteVideoF;
        this.rootFrame = rootFrame;
        this.horizontalGuide = horizontalGuide;
        this.twoHorizontalGuide = twoHorizontalGuide;
        this.verticalGuide = verticalGuide;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.nameA = nameA;
        this.nameB = nameB;
        this.nameC = nameC;
        this.nameD = nameD;
        this.nameE = nameE;
        this.nameF = nameF;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwlinkFragmentSvcVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwlinkFragmentSvcVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent with attachToRoot false yields layout params for the root without attaching it,
        // so inflate returns the layout root that bind needs.
        View root = inflater.inflate(R.layout.hwlink_fragment_svc_video, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null parent makes this call throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwlinkFragmentSvcVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks to the throw below with id still set to that id. If
        // rl_c is missing, the message names rl_c, and the later panels and the name labels are
        // never searched.
        missingId: {
            id = R.id.cl_four_person;
            // findChildViewById searches below rootView, and its generic result is cast on
            // assignment, so a view with id cl_four_person that is not a VideoLayout throws
            // ClassCastException rather than counting as missing.
            VideoLayout fourPersonVideo = ViewBindings.findChildViewById(rootView, id);
            if (fourPersonVideo == null) {
                break missingId;
            }

            id = R.id.cl_two_person;
            VideoTwoLayout twoPersonVideo = ViewBindings.findChildViewById(rootView, id);
            if (twoPersonVideo == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_a;
            FrameLayout remoteVideoA = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoA == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_b;
            FrameLayout remoteVideoB = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoB == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_c;
            FrameLayout remoteVideoC = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoC == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_d;
            FrameLayout remoteVideoD = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoD == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_e;
            FrameLayout remoteVideoE = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoE == null) {
                break missingId;
            }

            id = R.id.conf_remote_video_f;
            FrameLayout remoteVideoF = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoF == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a FrameLayout throws
            // ClassCastException after the six frames are found and before the guidelines are
            // searched. The root itself is never looked up by id.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.gl_horizontal;
            Guideline horizontalGuide = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuide == null) {
                break missingId;
            }

            id = R.id.gl_two_horizontal;
            Guideline twoHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
            if (twoHorizontalGuide == null) {
                break missingId;
            }

            id = R.id.gl_vertical;
            Guideline verticalGuide = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuide == null) {
                break missingId;
            }

            id = R.id.rl_a;
            RelativeLayout panelA = ViewBindings.findChildViewById(rootView, id);
            if (panelA == null) {
                break missingId;
            }

            id = R.id.rl_b;
            RelativeLayout panelB = ViewBindings.findChildViewById(rootView, id);
            if (panelB == null) {
                break missingId;
            }

            id = R.id.rl_c;
            RelativeLayout panelC = ViewBindings.findChildViewById(rootView, id);
            if (panelC == null) {
                break missingId;
            }

            id = R.id.rl_d;
            RelativeLayout panelD = ViewBindings.findChildViewById(rootView, id);
            if (panelD == null) {
                break missingId;
            }

            id = R.id.rl_e;
            RelativeLayout panelE = ViewBindings.findChildViewById(rootView, id);
            if (panelE == null) {
                break missingId;
            }

            id = R.id.rl_f;
            RelativeLayout panelF = ViewBindings.findChildViewById(rootView, id);
            if (panelF == null) {
                break missingId;
            }

            id = R.id.tv_name_a;
            TextView nameA = ViewBindings.findChildViewById(rootView, id);
            if (nameA == null) {
                break missingId;
            }

            id = R.id.tv_name_b;
            TextView nameB = ViewBindings.findChildViewById(rootView, id);
            if (nameB == null) {
                break missingId;
            }

            id = R.id.tv_name_c;
            TextView nameC = ViewBindings.findChildViewById(rootView, id);
            if (nameC == null) {
                break missingId;
            }

            id = R.id.tv_name_d;
            TextView nameD = ViewBindings.findChildViewById(rootView, id);
            if (nameD == null) {
                break missingId;
            }

            id = R.id.tv_name_e;
            TextView nameE = ViewBindings.findChildViewById(rootView, id);
            if (nameE == null) {
                break missingId;
            }

            id = R.id.tv_name_f;
            TextView nameF = ViewBindings.findChildViewById(rootView, id);
            if (nameF == null) {
                break missingId;
            }

            // Reached only after all 23 lookups succeed; the same root object is passed twice, as
            // root and as rootFrame.
            return new HwlinkFragmentSvcVideoBinding((FrameLayout) rootView, fourPersonVideo,
                    twoPersonVideo, remoteVideoA, remoteVideoB, remoteVideoC, remoteVideoD,
                    remoteVideoE, remoteVideoF, rootFrame, horizontalGuide, twoHorizontalGuide,
                    verticalGuide, panelA, panelB, panelC, panelD, panelE, panelF, nameA, nameB,
                    nameC, nameD, nameE, nameF);
        }
        // getResourceName gives the full package:type/entry name, so a missing tv_name_f yields a
        // message ending in id/tv_name_f.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull contract of bind, so callers
        // never hold a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
