/*
 * Service callback for an application jump that records the response data on DGAuthManager after
 * either outcome.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthManager;

class JumpCallback extends BaseServiceCallback<Object> {
    final  HandlerCallback resultCallback;
    public JumpCallback(final OpenApplicationAction openApplicationAction, HandlerCallback callback, final HandlerCallback resultCallback) {
        super(callback);
        this.resultCallback = resultCallback;
    }

    @Override
    public void fail(int code, @Nullable String msg, @Nullable Object data) {
        // The failure is reported through the superclass first, then recorded.
        super.fail(code, msg, data);
        DGAuthManager.getInstance().setLastJumpRspData(data);
    }

    /**
     * Success data goes to resultCallback, not to the callback given to the superclass.
     */
    @Override
    public void success(@Nullable Object data) {
        resultCallback.onData(data);
        DGAuthManager.getInstance().setLastJumpRspData(data);
    }
}
