package com.bratetia.library.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bratetia.library.uikit.DGUIKit;

/**
 * Screen sizes in pixels, of the given context or of DGUIKit's.
 */
public final class DGDisplayHelper {

    private DGDisplayHelper() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(DGUIKit.getInstance().getContext());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(DGUIKit.getInstance().getContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
