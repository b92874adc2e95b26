package com.bratetia.library.router.impl.interceptor;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.InterceptorBean;
import com.bratetia.module.common.Interceptor.RouterScanInterceptor;
import com.bratetia.module.common.Interceptor.RouterSchemeInterceptor;

@Keep
@ComponentGeneratedAnno
public final class CommonInterceptorGenerated extends ModuleInterceptorImpl {
    @Override
    public void initList() {
        super.initList();
        globalInterceptorList.add(new InterceptorBean(1000, new RouterSchemeInterceptor()));
        globalInterceptorList.add(new InterceptorBean(999, new RouterScanInterceptor()));
    }

    @Override
    public String getHost() {
        return "common";
    }
}
