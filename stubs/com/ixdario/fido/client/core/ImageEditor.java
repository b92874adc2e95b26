// Stand-in for the picture selector's image editor entry (library and its doodle editor absent, not served).
package com.ixdario.fido.client.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ImageEditor {
    private final FragmentActivity activity;

    private ImageEditor(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ImageEditor create(Activity activity) {
        return new ImageEditor((FragmentActivity) activity);
    }

    public static ImageEditor create(Fragment fragment) {
        return new ImageEditor(fragment.requireActivity());
    }

    public ImageEditBuilder editImage() {
        return new ImageEditBuilder(activity);
    }
}
