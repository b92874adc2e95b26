// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.bean;

import com.bratetia.library.router.impl.RouterInterceptor;

/** A global interceptor and its priority (GlobalInterceptorAnno). */
public class InterceptorBean {

    public final int priority;
    public final RouterInterceptor interceptor;

    public InterceptorBean(int priority, RouterInterceptor interceptor) {
        this.priority = priority;
        this.interceptor = interceptor;
    }
}
