package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * 每个站点 (host) 可调用的桥接函数表.
 * 函数来自 META-INF/services 中登记的 {@link BridgeModule}, 站点配置的白名单 (whitelistNames) 决定收录哪些模块.
 */
public final class PermissionStore {

    private static final Map<String, PermissionStore> stores = new HashMap<>();

    private final String host;
    private final Map<String, JsFunctionParser> functions = new LinkedHashMap<>();
    private final Map<String, Set<String>> namesByPermission = new HashMap<>();

    private PermissionStore(String host) {
        this.host = host;
    }

    /**
     * 站点已有的函数表, 未创建时为 null
     */
    @Nullable
    public static synchronized PermissionStore forHost(@Nullable String host) {
        return stores.get(host);
    }

    /**
     * 站点的函数表, 首次使用时从模块加载
     */
    @NonNull
    public static synchronized PermissionStore of(@NonNull EventHostContext hostContext) {
        PermissionStore store = stores.get(hostContext.sourceHost());
        if (store == null) {
            store = register(hostContext.sourceHost());
            store.loadModules();
        }
        return store;
    }

    @NonNull
    static synchronized PermissionStore register(@NonNull String host) {
        PermissionStore store = stores.get(host);
        if (store == null) {
            store = new PermissionStore(host);
            stores.put(host, store);
        }
        return store;
    }

    static synchronized void remove(@NonNull String host) {
        stores.remove(host);
    }

    private void loadModules() {
        List<String> whitelist = BridgeManager.getInstance().getConfig(host).getWhitelistNames();
        Iterator<BridgeModule> modules = ServiceLoader.load(BridgeModule.class, BridgeModule.class.getClassLoader()).iterator();
        while (modules.hasNext()) {
            BridgeModule module;
            try {
                module = modules.next();
            } catch (ServiceConfigurationError e) {
                // A listed module that is not in this build: its functions stay unserved.
                DebugLog.logInfo(DefaultBridge.TAG, "bridge module skipped: %s", e.getMessage());
                continue;
            }
            String permission = module.getUserAgentTag();
            if (!whitelist.isEmpty() && !whitelist.contains(permission)) {
                DebugLog.logDebug(DefaultBridge.TAG, "host[%s] not support module[%s]", host, permission);
                continue;
            }
            add(permission, module.getConverterFactory(), module.getFunctions());
        }
    }

    private void add(String permission, @Nullable Converter2.ConverterFactory factory,
                     Collection<? extends ResultTask<?>> list) {
        for (ResultTask<?> function : list) {
            String name = function.getId();
            if (name.isEmpty()) {
                continue;
            }
            functions.put(name, new JsFunctionParser(host, permission, function, factory));
            Set<String> names = namesByPermission.get(permission);
            if (names == null) {
                names = new HashSet<>();
                namesByPermission.put(permission, names);
            }
            names.add(name);
        }
    }

    /**
     * 以站点上下文登记函数 (见 {@link JsBridge2#register()})
     */
    @NonNull
    public PermissionStore withContext(@NonNull EventHostContext hostContext) {
        return hostContext.sourceHost().equals(host) ? this : of(hostContext);
    }

    public void register(@NonNull Collection<? extends ResultTask<?>> list) {
        add(host, null, list);
    }

    @Nullable
    public JsFunctionParser getFunction(@Nullable String name) {
        return functions.get(name);
    }

    @NonNull
    public Collection<ResultTask<?>> getHandlers() {
        Set<ResultTask<?>> handlers = new HashSet<>();
        for (JsFunctionParser parser : functions.values()) {
            handlers.add(parser.getHandler());
        }
        return handlers;
    }

    /**
     * @param permission 模块标识, null 时为全部函数
     */
    @NonNull
    public Set<String> getFunctionNames(@Nullable String permission) {
        return getPermissionSet(permission);
    }

    @NonNull
    public Set<String> getApiNames(@Nullable String permission) {
        return getPermissionSet(permission);
    }

    @NonNull
    public Set<String> getPermissionSet(@Nullable String permission) {
        if (permission == null) {
            return new HashSet<>(functions.keySet());
        }
        Set<String> names = namesByPermission.get(permission);
        return names == null ? new HashSet<>() : new HashSet<>(names);
    }
}
