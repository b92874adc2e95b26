package com.bratetia.module.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.model.config.AppEnvironmentConfigBean;
import com.bratetia.standin.im.ImBackendStandIn;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Test setup: the IM backend stand-in on 127.0.0.1, the app's environment setting pointed at it, and the
 * user signed in to IM through DGNimSDK.login.
 */
final class ChatTestEnv {
    final ImBackendStandIn backend;

    ChatTestEnv(String me) throws Exception {
        // What the launcher does once the user has agreed to the privacy policy.
        FrameworkFacade.INSTANCE.initSdk();
        backend = new ImBackendStandIn(0);
        IDGConfigService config = DGServiceManager.requiredGet(IDGConfigService.class);
        AppEnvironmentConfigBean env = new AppEnvironmentConfigBean(config.getAppEnvironmentConfig());
        env.appBaseUrl = backend.start();
        config.setAppEnvironmentConfig(env);
        backend.signIn(me, me, "", "org-" + me);
    }

    /** Signs in through the app's own path; fails the test when the login does not finish. */
    LoginInfo login() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        DGNimSDK.instance.login(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                result.set(param);
            }

            @Override
            public void onFailed(int code) {
                result.set(code);
            }

            @Override
            public void onException(Throwable exception) {
                result.set(exception);
            }
        });
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!(result.get() instanceof LoginInfo)) {
            throw new AssertionError("IM login failed: " + result.get());
        }
        return (LoginInfo) result.get();
    }

    void stop() {
        backend.stop();
        DGNimSDK.instance.logout();
    }

    static <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean loggedIn() {
        return NIMClient.getStatus().name().equals("LOGINED");
    }
}
