/*
 * Builds a table for each BridgeSource that maps bridge function names to JsFunctionCall objects,
 * filled from the ModuleSpec implementations that ServiceLoader finds. Registries are cached in a
 * static WeakHashMap keyed by source: getOrCreate builds one on first use, and later lookups go by
 * event name or by module. The source's host config decides which modules load and which may
 * register names without their module prefix. A module that passes the filter but has a wrongly
 * named function makes construction throw, and nothing is cached for that source.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 多独立实例用于管理本地的js桥调用方法
 */
public final class HostFunctionRegistry {
    private final Map<String, JsFunctionCall> functions = new HashMap<>();
    private final Map<String, Set<String>> functionNamesByModule = new HashMap<>();

    /**
     * Weak keys let an entry disappear once its BridgeSource is no longer strongly reachable; the
     * registry itself does not store the source.
     */
    private static final WeakHashMap<BridgeSource, HostFunctionRegistry> instances = new WeakHashMap<>();

    @Nullable
    public static HostFunctionRegistry getInstance(BridgeSource source) {
        return instances.get(source);
    }

    @Nullable
    public static HostFunctionRegistry findBySourceHost(String sourceHost) {
        // Scans the cached sources and returns the registry of the first one whose host matches;
        // if several sources share a host, the winner depends on map iteration order.
        for (BridgeSource source : instances.keySet()) {
            if (null != source && TextUtils.equals(sourceHost, source.sourceHost())) {
                return instances.get(source);
            }
        }
        return null;
    }

    @NonNull
    public static HostFunctionRegistry getOrCreate(BridgeSource source) {
        HostFunctionRegistry instance = instances.get(source);
        if (instance == null) {
            instance = new HostFunctionRegistry(source);
            instances.put(source, instance);
        }
        return instance;
    }

    private HostFunctionRegistry(BridgeSource source) {
        // apiNames lists the modules that are exempt from the prefix rule; extraApiNames, when it
        // is not empty, is an allow-list of module names.
        List<String> supportedPrefixes = HostConfigRegistry.getInstance().getHostConfig(source).getApiNames();
        List<String> supportedProviders =HostConfigRegistry.getInstance().getHostConfig(source).getExtraApiNames();
        ServiceLoader<ModuleSpec> serviceLoader = ServiceLoader.load(ModuleSpec.class);
        String sourceHost = source.sourceHost();
        AuthUtils.logDebug("k", "serviceLoader:" + serviceLoader);
        for (ModuleSpec module : serviceLoader) {
            List<EventHandler<?>> handlers = module.getHandlers();

            // An empty provider list lets every module through. Otherwise a module missing from
            // the list is skipped with a debug log; for example, the list ["ui"] skips module
            // "net".
            if (!supportedProviders.isEmpty() && !supportedProviders.contains(module.getName())) {
                AuthUtils.logDebug("k", "host[%s] not support provider[%s]", sourceHost, module.getName());
                continue;
            }

            for (EventHandler eventHandler : handlers) {
                String functionName = eventHandler.getEventName();
                if (functionName.isEmpty()) {
                    continue;
                }

                //验证 functionName是否合法
                if (!supportedPrefixes.contains(module.getName()) && !functionName.startsWith(module.getName())) {
                    throw new IllegalArgumentException(String.format("function name %s must starts with %s", functionName, module.getName()));
                }

                JsFunctionCall function = new JsFunctionCall(sourceHost, eventHandler, module.getConverter());
                // A later module with the same function name replaces the earlier mapping, while
                // both modules' name sets keep the name.
                functions.put(functionName, function);

                addFunctionName(module.getName(), functionName);
            }
        }
    }

    private void addFunctionName(String moduleName, String functionName) {
        Set<String> names = functionNamesByModule.get(moduleName);
        if (names == null) {
            names = new HashSet<>();
        }
        names.add(functionName);

        functionNamesByModule.put(moduleName, names);
    }

    @NonNull
    public Set<String> getFunctionNames(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            // An empty or null module name returns the map's live key set rather than a copy, so
            // removing from it removes functions.
            return this.functions.keySet();
        }
        Set<String> names = this.functionNamesByModule.get(moduleName);
        if (names == null) {
            // An unknown module gets a fresh empty set that is not stored; a known module returns
            // the registry's own set.
            names = new HashSet<>();
        }
        return names;
    }

    @Nullable
    public JsFunctionCall getFunction(String eventName) {
        return this.functions.get(eventName);
    }
}
