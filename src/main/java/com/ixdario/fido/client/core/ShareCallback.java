/*
 * Callback contract for a share task. Each method gets the TaskRequest it concerns and a Bundle of
 * extras, and reports success, progress, failure, error or a generic event.
 */
package com.ixdario.fido.client.core;

import android.os.Bundle;

public interface ShareCallback {
    void onSuccess(TaskRequest request, Bundle bundle);

    void onProgress(TaskRequest request, long percent, long total, Bundle bundle);

    void onFailure(TaskRequest request, int errorCode, String errorMsg, Bundle bundle);

    void onError(TaskRequest request, int errorCode, String errorMsg, Bundle bundle);

    void onEvent(TaskRequest request, int arg, long time, int s, Bundle bundle);
}
