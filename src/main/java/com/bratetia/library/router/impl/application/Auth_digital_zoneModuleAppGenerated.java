/*
 * Ties the "auth-digital-zone" host into the router: initList appends a DGAuthZoneModuleProvider
 * to the inherited moduleAppList, onCreate registers the host with five router centers reached
 * through getInstance, and onDestroy unregisters it from each and then empties ClassCache.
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
import com.bratetia.module.auth.zone.DGAuthZoneModuleProvider;

@Keep
@ComponentGeneratedAnno
public final class Auth_digital_zoneModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Base list setup comes first, so the zone provider lands after anything the base class
        // adds.
        super.initList();
                moduleAppList.add(new DGAuthZoneModuleProvider());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // All five centers receive the same hyphenated key from getHost, not the underscored form
        // used in the class name.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in the same center order used by onCreate, then clears ClassCache, a call
        // that takes no host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "auth-digital-zone";
    }

    @Override
    public int getPriority() {
        // Returns 993, the lowest of the auth-related entries here, which return 995 otherwise.
        return 993;
    }
}
