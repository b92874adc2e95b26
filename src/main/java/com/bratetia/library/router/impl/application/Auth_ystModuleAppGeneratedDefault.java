/*
 * Registers the "auth-yst" host with the same five router centers as Auth_ystModuleAppGenerated
 * and, on destroy, unregisters it and clears ClassCache, with no module provider added in
 * initList.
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
public final class Auth_ystModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Only the base list setup runs; DGAuthModuleProviderYST is appended only by
        // Auth_ystModuleAppGenerated.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Follows super.onCreate, giving every center the key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the centers in registration order, then clears ClassCache independently
        // of the host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // Identical to Auth_ystModuleAppGenerated's host, so both register the key "auth-yst".
        return "auth-yst";
    }

    @Override
    public int getPriority() {
        // 995, matching the provider-bearing YST entry.
        return 995;
    }
}
