/*
 * Registers the "bridge" host with five router centers reached through getInstance when created,
 * and on destroy unregisters it from each and clears ClassCache; initList adds no module provider
 * beyond the base setup.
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
public final class BridgeModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Nothing is appended to moduleAppList here, so the list holds only what the base class
        // supplies.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // super.onCreate completes first; then each center receives the key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregistration order matches onCreate, and ClassCache.clear runs last with no host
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
        // Every register and unregister call in this class uses this one string as its key.
        return "bridge";
    }

    @Override
    public int getPriority() {
        // Returns 997, below common and config (1000 and 999) and above the auth entries (995 and
        // 993).
        return 997;
    }
}
