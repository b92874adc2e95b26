package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.module.share.ShareServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class ShareServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGShareService.class, new SingletonFunction1<Application, IDGShareService>() {
            @Override
            public IDGShareService applyRaw(Application application) {
                return new ShareServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGShareService.class);
    }

    @Override
    public String getHost() {
        return "share";
    }
}
