// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

import com.bratetia.library.router.impl.Callback;
import com.bratetia.library.router.impl.RouterErrorResult;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.library.router.impl.RouterResult;

public class CallbackAdapter implements Callback {

    @Override
    public void onSuccess(RouterResult result) {
    }

    @Override
    public void onError(RouterErrorResult errorResult) {
    }

    @Override
    public void onCancel(RouterRequest originalRequest) {
    }

    @Override
    public void onEvent(RouterResult result, RouterErrorResult errorResult) {
    }
}
