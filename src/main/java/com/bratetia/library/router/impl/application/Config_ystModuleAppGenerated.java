/*
 * Adds the yst config provider to the inherited moduleAppList during initList, registers the
 * "config-yst" host with five router centers reached through getInstance in onCreate, and in
 * onDestroy unregisters it from each and then empties ClassCache.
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
import com.bratetia.module.config.yst.DGConfigModuleProvider;

/**
 * Module entry for host "config-yst". Its DGConfigModuleProvider is the one in the yst package,
 * not the one in com.bratetia.module.config.
 */
@Keep
@ComponentGeneratedAnno
public final class Config_ystModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // The base list setup runs first, so the provider is appended after any base entries.
        super.initList();
                // Because only the yst import is present, this simple name resolves to the
                // provider in com.bratetia.module.config.yst.
                moduleAppList.add(new DGConfigModuleProvider());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Each center gets the hyphenated key from getHost, which keeps these registrations apart
        // from the plain "config" host.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same center order as onCreate, then ClassCache.clear, which takes no host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "config-yst";
    }

    @Override
    public int getPriority() {
        // Returns 999, equal to the plain config entry.
        return 999;
    }
}
