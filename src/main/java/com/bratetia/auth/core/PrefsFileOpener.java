package com.bratetia.auth.core;

import android.content.Context;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;

public final class PrefsFileOpener implements UrlLauncher {
    @Override
    public void openPrefs(@ay1 Context context, @ay1 String fileName) {
        ic1.p(context, "context");
        ic1.p(fileName, "fileName");
        // The instance is discarded. Blank or null names fall back to the default file.
        SharedPrefsCache.getInstance(fileName);
    }
}
