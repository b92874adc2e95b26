/*
 * Registers the "auth" host with the same five router centers as AuthModuleAppGenerated and, on
 * destroy, unregisters it and clears ClassCache, but its initList contributes no module provider
 * of its own.
 */
package com.bratetia.library.router.impl.application;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.cache.ClassCache;
import com.bratetia.library.router.impl.DGRouterCenter;
import com.bratetia.library.router.impl.DGRouterDegradeCenter;
import com.bratetia.library.router.impl.fragment.DGFragmentCenter;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.impl.service.DGServiceCenter;

@Keep
@ComponentGeneratedAnno
public final class AuthModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Only the base list setup runs; nothing is appended to moduleAppList, which is the one
        // behavioral difference from AuthModuleAppGenerated.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // super.onCreate runs before any center sees the host, and each center is handed the
        // identical key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration order, then clears ClassCache with a call that carries no host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // Same host string as AuthModuleAppGenerated, so both entries give the centers the key
        // "auth".
        return "auth";
    }

    @Override
    public int getPriority() {
        return 995;
    }
}
