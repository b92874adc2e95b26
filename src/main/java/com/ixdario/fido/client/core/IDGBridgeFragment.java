package com.ixdario.fido.client.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page fragment hosted by the bridge container activity.
 */
public interface IDGBridgeFragment {

    /**
     * @return true when the page went back in its own history
     */
    boolean goBack();

    boolean isAllowBackPressed();

    /**
     * @return false while the page shows a fullscreen view, which keeps its orientation
     */
    boolean isScreenOrientationState();

    void updateArguments(@Nullable Bundle bundle);
}
