// Stand-in for the picture selector's entry point (library absent, not served): builders over the system's picker and camera.
package com.ixdario.fido.client.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class MediaSelector {
    private final FragmentActivity activity;

    private MediaSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static MediaSelector create(Activity activity) {
        return new MediaSelector((FragmentActivity) activity);
    }

    public static MediaSelector create(Fragment fragment) {
        return new MediaSelector(fragment.requireActivity());
    }

    /** The system's picker (ACTION_GET_CONTENT) for the mode's files. */
    public MediaSelectionBuilder openGallery(int chooseMode) {
        return new MediaSelectionBuilder(activity, chooseMode, false);
    }

    /** The system's camera (ACTION_IMAGE_CAPTURE, or ACTION_VIDEO_CAPTURE for videos). */
    public MediaSelectionBuilder openCamera(int chooseMode) {
        return new MediaSelectionBuilder(activity, chooseMode, true);
    }

    /** For previews: the style is the library's screen look, which the system's viewer has its own of. */
    public MediaSelectionBuilder themeStyle(int style) {
        return new MediaSelectionBuilder(activity, MediaConfig.TYPE_ALL, false);
    }
}
