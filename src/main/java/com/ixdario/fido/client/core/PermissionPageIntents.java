package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * The settings page where the user grants what was denied for good: the app's details page.
 */
public final class PermissionPageIntents {

    private PermissionPageIntents() {
    }

    public static Intent create(Context context, List<String> permissions) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
    }
}
