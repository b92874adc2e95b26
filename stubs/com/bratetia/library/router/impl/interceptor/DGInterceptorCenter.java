// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.interceptor;

import com.bratetia.library.router.bean.InterceptorBean;
import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.support.RouterRetrySupport;
import com.bratetia.library.router.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The global interceptors of the started hosts, from impl.interceptor.&lt;Host&gt;InterceptorGenerated. */
public class DGInterceptorCenter {

    private static final DGInterceptorCenter INSTANCE = new DGInterceptorCenter();

    private final Map<String, ModuleInterceptorImpl> hosts = new HashMap<>();
    private final List<InterceptorBean> globals = new ArrayList<>();

    public static DGInterceptorCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (hosts.containsKey(host)) {
            return;
        }
        ModuleInterceptorImpl module = Utils.newGenerated(
                ModuleInterceptorImpl.class.getPackage().getName(), host, "InterceptorGenerated");
        if (module != null) {
            module.initList();
            hosts.put(host, module);
            globals.addAll(module.globalInterceptorList);
            // Stable: equal priorities keep the order in which their hosts started.
            Collections.sort(globals, (a, b) -> Integer.compare(b.priority, a.priority));
        }
    }

    public synchronized void unregister(String host) {
        ModuleInterceptorImpl module = hosts.remove(host);
        if (module != null) {
            globals.removeAll(module.globalInterceptorList);
        }
    }

    /** The global interceptors, highest priority first, each wrapped for its RetryAnno. */
    public synchronized List<RouterInterceptor> getGlobalInterceptorList() {
        List<RouterInterceptor> list = new ArrayList<>(globals.size());
        for (InterceptorBean bean : globals) {
            list.add(RouterRetrySupport.assemblyRetry(bean.interceptor));
        }
        return list;
    }
}
