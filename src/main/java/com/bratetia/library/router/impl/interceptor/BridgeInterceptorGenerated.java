package com.bratetia.library.router.impl.interceptor;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.InterceptorBean;
import com.bratetia.module.bridge.interceptor.RouterHomePageInterceptor;

@Keep
@ComponentGeneratedAnno
public final class BridgeInterceptorGenerated extends ModuleInterceptorImpl {
    @Override
    public void initList() {
        super.initList();
        globalInterceptorList.add(new InterceptorBean(998, new RouterHomePageInterceptor()));
    }

    @Override
    public String getHost() {
        return "bridge";
    }
}
