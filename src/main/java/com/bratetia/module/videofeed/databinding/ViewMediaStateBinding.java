/*
 * Wraps the view_media_state layout so callers reach its progress bar and two text views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, which finds each child by ID and builds the instance. A view inflated
 * elsewhere can also go straight to bind.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;

public final class ViewMediaStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProgressBar stateProgress;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvPrompt;

    public ViewMediaStateBinding(@NonNull LinearLayout root, @NonNull ProgressBar stateProgress,
                                 @NonNull TextView tvAction, @NonNull TextView tvPrompt) {
        this.root = root;
        this.stateProgress = stateProgress;
        this.tvAction = tvAction;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewMediaStateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root cannot be resolved against
        // a container, so they do not take effect.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMediaStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The layout is always inflated unattached and only added afterwards if asked. If
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.view_media_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMediaStateBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID, so the error names the first missing view.
        int id;
        // The return inside this block is reached only when all three lookups succeed. Any break
        // jumps past it to the exception below.
        missingId: {
            id = R.id.state_progress;
            ProgressBar stateProgress = ViewBindings.findChildViewById(rootView, id);
            if (stateProgress == null) {
                break missingId;
            }

            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // The cast assumes rootView is a LinearLayout. Any other root type throws
            // ClassCastException instead of the missing-view error.
            return new ViewMediaStateBinding((LinearLayout) rootView, stateProgress, tvAction,
                    tvPrompt);
        }
        // getResourceName turns the numeric ID into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
