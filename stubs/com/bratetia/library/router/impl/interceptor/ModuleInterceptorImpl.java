// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.interceptor;

import com.bratetia.library.router.bean.InterceptorBean;

import java.util.ArrayList;
import java.util.List;

/** Base of the per-host InterceptorGenerated classes: initList adds the global interceptors. */
public abstract class ModuleInterceptorImpl {

    protected final List<InterceptorBean> globalInterceptorList = new ArrayList<>();

    public void initList() {
    }

    public abstract String getHost();
}
