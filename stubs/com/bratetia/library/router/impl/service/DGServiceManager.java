// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.service;

import android.app.Application;

import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.support.AutoInitializer;
import com.bratetia.library.router.support.Function1;

import java.util.HashMap;
import java.util.Map;

/** Services by interface; each factory is called on every get (the generated ones cache). */
public class DGServiceManager {

    private static final Map<Class<?>, Function1<Application, ?>> SERVICES = new HashMap<>();

    public static <T> void register(Class<T> type, Function1<Application, ? extends T> factory) {
        synchronized (SERVICES) {
            SERVICES.put(type, factory);
        }
    }

    public static void unregister(Class<?> type) {
        synchronized (SERVICES) {
            SERVICES.remove(type);
        }
    }

    /** The service, or null when no started module serves it. */
    public static <T> T get(Class<T> type) {
        Function1<Application, ?> factory;
        synchronized (SERVICES) {
            factory = SERVICES.get(type);
        }
        return factory == null ? null : type.cast(factory.apply(DGComponent.getApplication()));
    }

    public static <T> T requiredGet(Class<T> type) {
        T service = get(type);
        if (service == null) {
            throw new IllegalStateException("no service for " + type.getName());
        }
        return service;
    }

    /** Creates a ServiceAnno(autoInit = true) service at module start, calling init if it has one. */
    public static void autoInit(Class<?> type) {
        Object service = get(type);
        if (service instanceof AutoInitializer) {
            ((AutoInitializer) service).init(DGComponent.getApplication());
        }
    }
}
