/*
 * Starts up the app process. attachBaseContext hands the framework facade a router initializer.
 * onCreate then sets up the framework, UI kit and storage unless the startup guard blocks them,
 * and starts the SDK on its own once the privacy helper allows fetching. The initializer starts
 * stats reporting before it builds the router configuration.
 */
package com.bratetia.app;

import android.app.Application;
import android.content.Context;

import com.bratetia.library.base.AppConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.DGRouterConfig;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.library.uikit.DGUIKit;
import com.ixdario.fido.client.core.AppMetaDataUtils;
import com.ixdario.fido.client.core.PrivacyDialogHelper;
import com.ixdario.fido.client.core.SdkConfig2;
import com.ixdario.fido.client.core.StartupGuard;
import com.ixdario.fido.client.core.StatsReporter;

public class DGAppApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registered here, before onCreate, so the facade already holds the callback when setup
        // runs. The method reference binds it to this instance.
        FrameworkFacade.INSTANCE.setInitializer(this::initRouter);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!StartupGuard.isBlocked()) {
            FrameworkFacade.INSTANCE.setup(this, new AppConfig.Builder().build());
            DGUIKit.getInstance().initialize(this);

            DGStorage.INSTANCE.init(this, new StorageConfig.Builder(this)
                    .build());
        }

        // Checked apart from the startup guard, so the SDK step depends only on the privacy
        // helper.
        if (PrivacyDialogHelper.canFetch()) {
            FrameworkFacade.INSTANCE.initSdk();
        }

    }

    private void initRouter(Context context) {
        // Stats use the application instance as context, not the passed one. The router's default
        // scheme comes from the DG_APP_SCHEME meta-data value.
        StatsReporter.getInstance().init(this, new SdkConfig2.SdkConfigBuilder(this).withStatsEnabled(true).build());
        DGRouterConfig config = DGRouterConfig.with(this)
                .optimizeInit(true)//开启优化初始化
                .autoRegisterModule(true)// 自动注册
                .notifyModuleChangedDelayTime(3000)//周期性模块同步更新时间
                .defaultScheme(AppMetaDataUtils.getAppMetaData("DG_APP_SCHEME"))
                .build();
        DGComponent.init(false, config);
    }
}
