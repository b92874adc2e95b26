/*
 * Callback taking an integer result code, optional extra info, and non-null result data.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback {

    void onResult(int resultCode, @Nullable String moreInfo, @NonNull String resultData);
}
