package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.auth.yst.DGAuthServiceImpl;
import com.bratetia.module.base.service.IDGAuthYSTService;

@Keep
@ComponentGeneratedAnno
public final class Auth_ystServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGAuthYSTService.class, new SingletonFunction1<Application, IDGAuthYSTService>() {
            @Override
            public IDGAuthYSTService applyRaw(Application application) {
                return new DGAuthServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGAuthYSTService.class);
    }

    @Override
    public String getHost() {
        return "auth-yst";
    }
}
