/*
 * Holds the auth SDK's process-wide state in one lazily created instance, reached through
 * getInstance: the config, a token service, a registry of host-supplied services keyed by
 * interface class, and the current auth session. init builds the session and routes page status
 * events from the activity tracker into it. It also copies each non-null service from the config
 * into the registry, where getService later finds it by class. finishAuth ends a flow: it reports
 * the result to the session's callback, clears the session and closes the tracked activities.
 */
package com.bratetia.auth.core;

import android.app.Application;

import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthConfig;
import com.bratetia.auth.IDGAuthCallback;
import com.bratetia.auth.service.DGAuthLaunchService;
import com.bratetia.auth.service.DGAuthShareService;
import com.bratetia.auth.service.DGAuthSystemService;
import com.bratetia.auth.service.IDGAuthService;
import com.bratetia.auth.utils.DGActivityManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthSdkManager {

    private DGAuthConfig config;
    private TokenService tokenService;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private Task authSession;

    /**
     * Must run before getTokenService, getService or finishAuth. A second call replaces the
     * registry and session and registers the lifecycle callbacks again. Services are only added,
     * never removed, so one left out of the new config stays registered.
     */
    public void init(Application application, DGAuthConfig config) {
        tokenService = new TokenService();
        authSession = new AuthSession();
        this.config = config;
        application.registerActivityLifecycleCallbacks(DGActivityManager.getInstance());
        // Page status events are bound to the session created just above, so after a repeated init
        // they reach the newest session, not the old one.
        DGActivityManager.getInstance().setPageStatusListener(authSession::invoke);

        //auth sdk service
        if (config.dgAuthShareService != null) {
            services.put(DGAuthShareService.class, config.dgAuthShareService);
        }
        if (config.dgAuthLaunchService != null) {
            services.put(DGAuthLaunchService.class, config.dgAuthLaunchService);
        }
        if (config.dgAuthSystemService != null) {
            services.put(DGAuthSystemService.class, config.dgAuthSystemService);
        }
    }

    public static final class SdkHolder {
        /**
         * Holder idiom: SdkHolder is initialized on first access, so the single instance is
         * created lazily and once without explicit locking.
         */
        private static final AuthSdkManager instance = new AuthSdkManager();

        public static AuthSdkManager getInstance() {
            return instance;
        }
    }

    public static AuthSdkManager getInstance() {
        return SdkHolder.getInstance();
    }


    public TokenService getTokenService() {
        return tokenService;
    }

    /**
     * 服务方法获取
     * @param clazz 类型
     * @param <T> 类型
     * @return 需要的类型
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends IDGAuthService> T getService(Class<T> clazz) {
        // The key must be the exact class that init registered, such as DGAuthShareService.class;
        // any other class finds nothing. Null comes back when nothing is stored or the stored
        // object is not an instance of clazz.
        Object service = services.containsKey(clazz) ? services.get(clazz) : null;
        if (service == null) return null;
        if (!clazz.isInstance(service)) return null;
        return clazz.cast(service);
    }


    public void finishAuth(int code, String msg, JSONObject data) {
        // The callback is read before clearSession runs, and is skipped when none is set.
        IDGAuthCallback callback = ((AuthSession) authSession).getCallback();
        if (callback != null) {
            callback.onAuthResult(code, msg, data);
        }
        ((AuthSession) authSession).clearSession();
        // Runs after the session is cleared, so activities close only once the result has been
        // delivered.
        DGActivityManager.getInstance().finishAll();
    }


    public Task getAuthSession() {
        return authSession;
    }
}
