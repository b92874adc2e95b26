/*
 * Registers the "config" host with the same five router centers as ConfigModuleAppGenerated and,
 * on destroy, unregisters it and clears ClassCache, while its initList appends no provider.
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
public final class ConfigModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Only the base list setup runs; no DGConfigModuleProvider of either package is created
        // here.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Runs after super.onCreate, passing every center the key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the five centers in registration order, then clears ClassCache
        // independently of the host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // Same host as ConfigModuleAppGenerated, so both entries register the key "config".
        return "config";
    }

    @Override
    public int getPriority() {
        // 999, matching the provider-bearing config entry.
        return 999;
    }
}
