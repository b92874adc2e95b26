/*
 * Checks runtime permissions against the stored context.
 */
package app.liveness.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array counts as granted; any single DENIED entry makes the result false.
     */
    public boolean isGranted(int[] grantResults) {
        for (int per : grantResults)
            if (per == PackageManager.PERMISSION_DENIED)
                return false;
        return true;
    }

    /**
     * Stops at the first permission that is not granted; with no arguments, it returns true.
     */
    public boolean checkPermissions(String... permissions) {
        for (String per : permissions) {
            if (!hasPermission(per))
                return false;
        }
        return true;
    }
}
