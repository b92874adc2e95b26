package com.bratetia.library.router.impl.interceptor;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.InterceptorBean;
import com.bratetia.module.chat.Interceptor.RouterChatInterceptor;

@Keep
@ComponentGeneratedAnno
public final class ChatInterceptorGenerated extends ModuleInterceptorImpl {
    @Override
    public void initList() {
        super.initList();
        globalInterceptorList.add(new InterceptorBean(0, new RouterChatInterceptor()));
    }

    @Override
    public String getHost() {
        return "chat";
    }
}
