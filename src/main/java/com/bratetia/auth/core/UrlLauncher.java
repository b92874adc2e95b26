/*
 * Declares one setup step that takes an Android context and a file name.
 */
package com.bratetia.auth.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface UrlLauncher {
    void setup(@NonNull Context context, @NonNull String fileName);
}
