package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.base.service.IDGXinChuangService;
import com.bratetia.module.config.DGConfigServiceImpl;
import com.bratetia.module.config.DGXinChuangServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class ConfigServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGConfigService.class, new SingletonFunction1<Application, IDGConfigService>() {
            @Override
            public IDGConfigService applyRaw(Application application) {
                return new DGConfigServiceImpl();
            }
        });
        // autoInit = true
        DGServiceManager.autoInit(IDGConfigService.class);
        DGServiceManager.register(IDGXinChuangService.class, new SingletonFunction1<Application, IDGXinChuangService>() {
            @Override
            public IDGXinChuangService applyRaw(Application application) {
                return new DGXinChuangServiceImpl();
            }
        });
        // autoInit = true
        DGServiceManager.autoInit(IDGXinChuangService.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGConfigService.class);
        DGServiceManager.unregister(IDGXinChuangService.class);
    }

    @Override
    public String getHost() {
        return "config";
    }
}
