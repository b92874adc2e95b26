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
public final class PlayerModuleAppGenerated extends ModuleApplicationImpl {
    @Override
    public void initList() {
        super.initList();
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        return "player";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
