package com.bratetia.auth.core;

import android.content.Context;

import com.ixdario.fido.client.core.NonNull2;

public interface UrlLauncher {
    void open(@NonNull2 Context context, @NonNull2 String url);
}
