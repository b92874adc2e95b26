package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.auth.service.AuthServiceImpl;
import com.bratetia.module.base.service.IDGAuthService;

@Keep
@ComponentGeneratedAnno
public final class AuthServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGAuthService.class, new SingletonFunction1<Application, IDGAuthService>() {
            @Override
            public IDGAuthService applyRaw(Application application) {
                return new AuthServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGAuthService.class);
    }

    @Override
    public String getHost() {
        return "auth";
    }
}
