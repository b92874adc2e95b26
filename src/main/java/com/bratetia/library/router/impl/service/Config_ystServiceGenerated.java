package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.base.service.IDGConfigYSTService;
import com.bratetia.module.base.service.IDGXinChuangYSTService;
import com.bratetia.module.config.yst.DGConfigYSTServiceImpl;
import com.bratetia.module.config.yst.DGXinChuangYSTServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class Config_ystServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGConfigYSTService.class, new SingletonFunction1<Application, IDGConfigYSTService>() {
            @Override
            public IDGConfigYSTService applyRaw(Application application) {
                return new DGConfigYSTServiceImpl();
            }
        });
        // autoInit = true
        DGServiceManager.autoInit(IDGConfigYSTService.class);
        DGServiceManager.register(IDGXinChuangYSTService.class, new SingletonFunction1<Application, IDGXinChuangYSTService>() {
            @Override
            public IDGXinChuangYSTService applyRaw(Application application) {
                return new DGXinChuangYSTServiceImpl();
            }
        });
        // autoInit = true
        DGServiceManager.autoInit(IDGXinChuangYSTService.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGConfigYSTService.class);
        DGServiceManager.unregister(IDGXinChuangYSTService.class);
    }

    @Override
    public String getHost() {
        return "config-yst";
    }
}
