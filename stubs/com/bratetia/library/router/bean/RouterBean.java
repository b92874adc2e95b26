// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.bean;

import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.support.CustomerIntentCall;

import java.util.ArrayList;
import java.util.List;

/** One route: an activity class, or a CustomerIntentCall, and the interceptors of that page. */
public class RouterBean {

    private String desc;
    private Class<?> targetClass;
    private CustomerIntentCall customerIntentCall;
    private List<RouterInterceptor> pageInterceptors = new ArrayList<>();

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public CustomerIntentCall getCustomerIntentCall() {
        return customerIntentCall;
    }

    public void setCustomerIntentCall(CustomerIntentCall customerIntentCall) {
        this.customerIntentCall = customerIntentCall;
    }

    public List<RouterInterceptor> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<RouterInterceptor> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
