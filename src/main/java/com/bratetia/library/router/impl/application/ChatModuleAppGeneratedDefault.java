/*
 * Registers the "chat" host with five router centers reached through getInstance when created, and
 * on destroy unregisters it from each and clears ClassCache; initList contributes no module
 * provider beyond the base setup.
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
public final class ChatModuleAppGeneratedDefault extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // Only the base list setup runs, leaving moduleAppList without any chat provider.
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Runs after super.onCreate, and each center is given the same key from getHost.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the five centers in the same order they were registered, then clears
        // ClassCache, a call that takes no host.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // This string is the only key chat passes to the centers.
        return "chat";
    }

    @Override
    public int getPriority() {
        // Returns 0, far below the 993 to 1000 range the other entries here return.
        return 0;
    }
}
