package com.ixdario.fido.client.core;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bratetia.library.uikit.DGNavigationBar;

/**
 * What bridge functions may ask of the page fragment.
 */
public interface BridgeFragmentApi extends IDGBridgeFragment, PageBridgeSource {

    void reload();

    void clearCache(boolean includeDiskFiles);

    void clearCookie();

    @Nullable
    Bitmap captureView(boolean fullScreen);

    boolean setResumeData(@Nullable Object data);

    @Nullable
    Object getResumeData();

    void updateArgumentsAppendResumeData(@Nullable Intent intent);

    void updateResumeData();

    DGNavigationBar getNavigationBar();
}
