/*
 * Ties the "auth" host into the router: initList appends a DGAuthModuleProvider to the inherited
 * moduleAppList, onCreate registers the host with five router centers reached through getInstance,
 * and onDestroy undoes those registrations and then empties ClassCache.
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
import com.bratetia.module.auth.DGAuthModuleProvider;

@Keep
@ComponentGeneratedAnno
public final class AuthModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        // The base setup runs first, so the auth provider is appended after anything the base
        // class puts in moduleAppList.
        super.initList();
                moduleAppList.add(new DGAuthModuleProvider());
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Every center gets its key from getHost, so changing that string changes the key all five
        // centers are given.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration follows the same center order as onCreate, and ClassCache.clear takes no
        // host argument, so it comes after all five.
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "auth";
    }

    @Override
    public int getPriority() {
        // Returns 995, the same value as the auth-yst entry; common returns 1000 and chat 0.
        return 995;
    }
}
