/*
 * Ties the "common" host into the router: initList appends a DGCommonModuleProvider to the
 * inherited moduleAppList, onCreate registers the host with five router centers reached through
 * getInstance, and onDestroy unregisters it from each and then empties ClassCache.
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
import com.bratetia.module.common.DGCommonModuleProvider;

@Keep
@ComponentGeneratedAnno
public final class CommonModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Base setup first, so the common provider is appended after anything the base class puts
        // in the list.
        super.initList();
                moduleAppList.add(new DGCommonModuleProvider());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // All five centers receive the same key from getHost; renaming it changes every
        // registration at once.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in the same center order as onCreate, then clears ClassCache without
        // reference to the host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "common";
    }

    @Override
    public int getPriority() {
        // Returns 1000, the highest value among these entries.
        return 1000;
    }
}
