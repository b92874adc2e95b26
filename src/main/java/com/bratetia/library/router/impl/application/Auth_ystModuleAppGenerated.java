/*
 * Ties the "auth-yst" host into the router: initList appends a DGAuthModuleProviderYST to the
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
import com.bratetia.module.auth.yst.DGAuthModuleProviderYST;

@Keep
@ComponentGeneratedAnno
public final class Auth_ystModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // The base list setup runs before the YST provider is appended, so that provider follows
        // any base entries.
        super.initList();
                moduleAppList.add(new DGAuthModuleProviderYST());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Each center is handed the same key from getHost, keeping this host separate from the
        // plain "auth" registrations.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same center order as onCreate, followed by ClassCache.clear, which carries no host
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
        return "auth-yst";
    }

    @Override
    public int getPriority() {
        // Returns 995, equal to the plain auth entry, so the value alone does not tell the two
        // apart.
        return 995;
    }
}
