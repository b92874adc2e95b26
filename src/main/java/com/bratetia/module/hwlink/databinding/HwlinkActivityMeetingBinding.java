/*
 * Binds the views of the hwlink_activity_meeting layout to typed final fields so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up each required view by id in a fixed order, wraps the footer and toolbar
 * subtrees in their own bindings, and hands everything to the constructor. If any lookup fails,
 * bind throws instead of returning a partial binding, so every field of an instance it returns is
 * set. The layout root must be a FrameLayout, because bind casts it.
 */
package com.bratetia.module.hwlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.hwlink.R;
import com.bratetia.module.hwlink.widget.CustomViewPager;

public final class HwlinkActivityMeetingBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the view bind searched below; getRoot returns it.
     */
    @NonNull public final FrameLayout root;

    @NonNull public final ConstraintLayout clVideo;

    @NonNull public final FrameLayout hideVideoView;

    @NonNull public final ImageView ivVoiceSetting;

    @NonNull public final ImageView ivWatermark;

    @NonNull public final FrameLayout localVideo;

    /**
     * Bound to R.id.rb1; radioButton2 and radioButton3 come from rb2 and rb3.
     */
    @NonNull public final RadioButton radioButton1;

    @NonNull public final RadioButton radioButton2;

    @NonNull public final RadioButton radioButton3;

    @NonNull public final RadioGroup radioGroup;

    /**
     * Holds a nested binding built from the view with id rl_footer, not the raw view; toolbar
     * likewise wraps rl_toolbar.
     */
    @NonNull public final HwlinkVideoPointFooterBinding footer;

    @NonNull public final HwlinkVideoToolbarBinding toolbar;

    @NonNull public final TextView date;

    @NonNull public final TextView location;

    @NonNull public final TextView tip;

    /**
     * Bound to R.id.vedio_vp.
     */
    @NonNull public final CustomViewPager videoPager;

    /**
     * Only stores the references and does no lookup or check, so bind is the path that finds them
     * all under one root.
     */
    public HwlinkActivityMeetingBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clVideo, @NonNull FrameLayout hideVideoView,
            @NonNull ImageView ivVoiceSetting, @NonNull ImageView ivWatermark,
            @NonNull FrameLayout localVideo, @NonNull RadioButton radioButton1,
            @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
            @NonNull RadioGroup radioGroup, @NonNull HwlinkVideoPointFooterBinding footer,
            @NonNull HwlinkVideoToolbarBinding toolbar, @NonNull TextView date,
            @NonNull TextView location, @NonNull TextView tip,
            @NonNull CustomViewPager videoPager) {
        this.root = rootView;
        this.clVideo = clVideo;
        this.hideVideoView = hideVideoView;
        this.ivVoiceSetting = ivVoiceSetting;
        this.ivWatermark = ivWatermark;
        this.localVideo = localVideo;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioGroup = radioGroup;
        this.footer = footer;
        this.toolbar = toolbar;
        this.date = date;
        this.location = location;
        this.tip = tip;
        this.videoPager = videoPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwlinkActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwlinkActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent with attachToRoot false lets the inflater build layout params for the root
        // while leaving it detached; attaching here would make inflate return the parent rather
        // than the layout root that bind needs.
        View root = inflater.inflate(R.layout.hwlink_activity_meeting, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwlinkActivityMeetingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw below with id still holding the id that failed,
        // so the first missing view in this order is the one reported.
        missingId: {
            id = R.id.cl_video;
            // findChildViewById searches below rootView, and its generic result is cast on
            // assignment, so a view with this id but another class throws ClassCastException
            // rather than counting as missing.
            ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
            if (clVideo == null) {
                break missingId;
            }

            id = R.id.hide_video_view;
            FrameLayout hideVideoView = ViewBindings.findChildViewById(rootView, id);
            if (hideVideoView == null) {
                break missingId;
            }

            id = R.id.iv_voice_setting;
            ImageView ivVoiceSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceSetting == null) {
                break missingId;
            }

            id = R.id.iv_watermark;
            ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
            if (ivWatermark == null) {
                break missingId;
            }

            id = R.id.local_video;
            FrameLayout localVideo = ViewBindings.findChildViewById(rootView, id);
            if (localVideo == null) {
                break missingId;
            }

            id = R.id.rb1;
            RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton1 == null) {
                break missingId;
            }

            id = R.id.rb2;
            RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = R.id.rb3;
            RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton3 == null) {
                break missingId;
            }

            id = R.id.rg;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rl_footer;
            // Fetched as a plain View because it becomes the root handed to the footer binding's
            // bind.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the footer binding is built even when a later
            // view here turns out to be missing.
            HwlinkVideoPointFooterBinding footerBinding = HwlinkVideoPointFooterBinding.bind(footer);

            id = R.id.rl_toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            HwlinkVideoToolbarBinding toolbarBinding = HwlinkVideoToolbarBinding.bind(toolbar);

            id = R.id.tv_date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.vedio_vp;
            CustomViewPager videoPager = ViewBindings.findChildViewById(rootView, id);
            if (videoPager == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed; the root cast happens here, so a root
            // that is not a FrameLayout throws ClassCastException only after every id is found.
            return new HwlinkActivityMeetingBinding((FrameLayout) rootView, clVideo, hideVideoView,
                    ivVoiceSetting, ivWatermark, localVideo, radioButton1, radioButton2,
                    radioButton3, radioGroup, footerBinding, toolbarBinding, date, location, tip,
                    videoPager);
        }
        // getResourceName gives the full package:type/entry name, so a missing tv_tip yields a
        // message ending in id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
