/*
 * Adds the config provider to the inherited moduleAppList during initList, registers the "config"
 * host with five router centers reached through getInstance in onCreate, and in onDestroy
 * unregisters it from each before emptying ClassCache.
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
import com.bratetia.module.config.DGConfigModuleProvider;

/**
 * Module entry for host "config" that contributes
 * com.bratetia.module.config.DGConfigModuleProvider. Config_yst uses a different class with the
 * same simple name.
 */
@Keep
@ComponentGeneratedAnno
public final class ConfigModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // The base list setup runs before the provider is appended, so the provider follows any
        // base entries.
        super.initList();
                // The class instantiated here comes from the import, which picks the
                // com.bratetia.module.config package.
                moduleAppList.add(new DGConfigModuleProvider());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Each center is handed the same key from getHost after super.onCreate has run.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration follows the onCreate order, and ClassCache.clear runs last with no host
        // argument.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "config";
    }

    @Override
    public int getPriority() {
        // Returns 999, the same as config-yst and just below common's 1000.
        return 999;
    }
}
