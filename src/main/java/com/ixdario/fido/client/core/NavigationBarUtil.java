package com.ixdario.fido.client.core;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Static helpers only; tintNavigationBar resolves the activity's window and delegates, so both
 * paths end in the same call.
 */
public class NavigationBarUtil {
    /**
     * Changes the navigation bar color of the activity's window.
     *
     * @param activity           The activity whose navigation bar should be changed
     * @param navigationBarColor The color to be changed on navigation
     */
    public static void tintNavigationBar(@NonNull Activity activity, @ColorInt int navigationBarColor) {
        final Window window = activity.getWindow();
        setNavigationBarColor(window, navigationBarColor);
    }

    /**
     * Changes the window navigation bar color
     *
     * @param window             The window that the navigation bar belongs
     * @param navigationBarColor The color to be changed on navigation
     */
    public static void setNavigationBarColor(@NonNull Window window, @ColorInt int navigationBarColor) {
        // Window.setNavigationBarColor needs API level 21 or higher; no version check is made
        // here.
        window.setNavigationBarColor(navigationBarColor);
    }
}
