/*
 * Binds the hwlink_float_normal_view layout, whose root must be a FrameLayout, to its inner
 * fl_child frame. Inflate passes the root to bind, which needs one lookup and throws, naming the
 * id, when it fails.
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

public final class HwlinkFloatNormalViewBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final FrameLayout child;

    /**
     * Same object as root; bind assigns both from rootView, since findChildViewById searches only
     * below the root.
     */
    @NonNull public final FrameLayout rootFrame;

    public HwlinkFloatNormalViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout child,
            @NonNull FrameLayout rootFrame) {
        this.root = rootView;
        this.child = child;
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HwlinkFloatNormalViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HwlinkFloatNormalViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only supplying layout params; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.hwlink_float_normal_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HwlinkFloatNormalViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_child;
            FrameLayout child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            FrameLayout rootFrame = (FrameLayout) rootView;

            return new HwlinkFloatNormalViewBinding((FrameLayout) rootView, child, rootFrame);
        }
        // A missing fl_child yields a message ending in id/fl_child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
