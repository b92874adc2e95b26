package app.liveness.widget;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the status bar of one activity.
 */
public class StatusBarHelper {
    private final Activity activity;
    private boolean enabled;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarColor(int colorRes) {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
