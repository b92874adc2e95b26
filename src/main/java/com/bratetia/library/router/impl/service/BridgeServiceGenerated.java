package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonFunction1;
import com.bratetia.module.bridge.service.impl.BridgeNetworkServiceImpl;
import com.bratetia.module.bridge.service.impl.BridgeSystemServiceImpl;
import com.ixdario.fido.client.core.BridgeNetworkService;
import com.ixdario.fido.client.core.BridgeSystemService;

@Keep
@ComponentGeneratedAnno
public final class BridgeServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(BridgeSystemService.class, new SingletonFunction1<Application, BridgeSystemService>() {
            @Override
            public BridgeSystemService applyRaw(Application application) {
                return new BridgeSystemServiceImpl();
            }
        });
        DGServiceManager.register(BridgeNetworkService.class, new SingletonFunction1<Application, BridgeNetworkService>() {
            @Override
            public BridgeNetworkService applyRaw(Application application) {
                return new BridgeNetworkServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(BridgeSystemService.class);
        DGServiceManager.unregister(BridgeNetworkService.class);
    }

    @Override
    public String getHost() {
        return "bridge";
    }
}
