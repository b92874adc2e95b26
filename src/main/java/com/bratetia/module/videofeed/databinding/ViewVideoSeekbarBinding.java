/*
 * Binds the view_video_seekbar layout, exposing its SeekBar and the start and end text views as
 * final fields. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * each child by ID in the order seekbar, tv_end, tv_start and stops at the first one that is
 * absent. A view inflated elsewhere can be passed to bind directly, provided its root is a
 * LinearLayout.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;

public final class ViewVideoSeekbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvStart;

    public ViewVideoSeekbarBinding(@NonNull LinearLayout root, @NonNull SeekBar seekbar,
                                   @NonNull TextView tvEnd, @NonNull TextView tvStart) {
        this.root = root;
        this.seekbar = seekbar;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewVideoSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVideoSeekbarBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; adding the view
        // is done separately below. A true attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.view_video_seekbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideoSeekbarBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID, so the error names the first missing view.
        int id;
        // Each failed lookup breaks out of this block, skipping the constructor call and reaching
        // the throw.
        missingId: {
            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.tv_end;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            // Reached only after all three children were found. A root that is not a LinearLayout
            // fails at this cast.
            return new ViewVideoSeekbarBinding((LinearLayout) rootView, seekbar, tvEnd, tvStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used to signal a layout missing one of the IDs this binding
        // requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
