/*
 * On setup, rejects a null context or file name through Kotlin's parameter checks, then fetches or
 * creates the SharedPrefsCache for that file name.
 */
package com.bratetia.auth.core;

import android.content.Context;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsFileOpener implements UrlLauncher {
    @Override
    public void setup(@NonNull Context context, @NonNull String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        SharedPrefsCache.getInstance(fileName);
    }
}
