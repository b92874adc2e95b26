/*
 * Registers the "common" host with the same five router centers as CommonModuleAppGenerated and,
 * on destroy, unregisters it and clears ClassCache, while adding no module provider in initList.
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
public final class CommonModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Only the base list setup runs; DGCommonModuleProvider is appended only by
        // CommonModuleAppGenerated.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Follows super.onCreate and gives each center the key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration order before the host-independent ClassCache.clear.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // Same host as CommonModuleAppGenerated, so both register under "common".
        return "common";
    }

    @Override
    public int getPriority() {
        // 1000, matching the provider-bearing common entry and above every other entry here.
        return 1000;
    }
}
