/*
 * Static entry points over the BridgeManager singleton. They create JsBridge2 connections,
 * register and look up per-host BridgeConfig entries, hold the shared context and enabled flag,
 * and query or clear per-host permissions kept in PermissionStore. Methods that take an
 * EventHostContext or BridgeSource read its sourceHost and delegate to the host-based variant.
 * Configs are added only through init.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public final class BridgeHelper2 {

    /**
     * Obtains the manager singleton first and discards it, then returns a new JsBridge2 over the
     * two contexts, so each call builds a fresh connection.
     */
    @NonNull
    public static BridgeConnection createBridge(@NonNull EventHostContext hostContext,
                                                @NonNull BridgeContext bridgeContext) {
        BridgeManager.getInstance();
        return new JsBridge2(hostContext, bridgeContext);
    }

    /**
     * 获取 host 站点指定权限的权限集合
     *
     * @param originHost 来源站点
     * @param permission 权限名称
     * @return 传入的host拥有的对应权限集合，无记录时返回空集合
     */
    @NonNull
    public static Set<String> getPermissionSet(@Nullable
                                               String originHost, @Nullable String permission) {
        BridgeManager.getInstance();
        // A host without a PermissionStore yields a new empty HashSet. Otherwise the store's set
        // for the permission is returned; getPermissionsByHost passes a null permission to get the
        // host's full set.
        PermissionStore permissionStore = PermissionStore.forHost(originHost);
        return permissionStore == null ? new HashSet<>() : permissionStore.getPermissionSet(permission);
    }

    /**
     * 获取 host 站点是否包含指定权限
     *
     * @param permission 权限名称
     * @return 传入的host是否拥有权限
     */
    public static boolean containsPermission(@Nullable String host, String permission) {
        BridgeManager.getInstance();
        // Always looks up the host's set with a null permission and tests membership in it, so the
        // check runs against the same set getPermissionsByHost returns.
        PermissionStore permissionStore = PermissionStore.forHost(host);
        Set<String> permissionSet = permissionStore == null ? new HashSet<>() : permissionStore
                .getPermissionSet(null);
        return permissionSet.contains(permission);
    }

    /**
     * Config 可以在组件初始化时添加
     *
     * @param configs 要添加的配置
     */
    public static void init(@NonNull Context context, @NonNull BridgeConfig... configs) {
        // Stores the application context rather than the one passed in. Configs are then checked
        // and added one at a time, so an empty prefix throws only after the earlier configs in the
        // array have already been added.
        BridgeManager.getInstance().initContext(context.getApplicationContext());

        for (BridgeConfig config : configs) {
            if (TextUtils.isEmpty(config.prefix)) {
                throw new IllegalArgumentException("BridgeConfig#bridgeSourceHost 需指定值");
            }

            BridgeManager.getInstance().addConfig(config);
        }
    }

    /**
     * see {@link #init(Context, BridgeConfig...)}中的configs配置
     *
     * @param hostContext 宿主上下文
     * @return BridgeConfig 配置的内容
     */
    @NonNull
    public static BridgeConfig getConfig(@NonNull EventHostContext hostContext) {
        // Resolves the host from the event context and uses the same lookup as getConfigByHost.
        return getConfigByHost(hostContext.sourceHost());
    }

    /**
     * see {@link #init(Context, BridgeConfig...)}中的configs配置
     *
     * @param host 来源站点
     * @return BridgeConfig 配置的内容
     */
    @NonNull
    public static BridgeConfig getConfigByHost(@NonNull String host) {
        return BridgeManager.getInstance().getConfig(host);
    }

    /**
     * Passes the context as given, unlike init, which first takes its application context.
     */
    public static void initContext(Context context) {
        BridgeManager.getInstance().initContext(context);
    }

    public static Context getContext() {
        return BridgeManager.getInstance().getContext();
    }

    /**
     * @param enabled 是否开启 JsBridge
     */
    public static void setEnabled(boolean enabled) {
        // Sets the flag that isEnabled reads back from the same manager singleton.
        BridgeManager.getInstance().setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return BridgeManager.getInstance().isEnabled();
    }

    /**
     * 获取当前站点的拥有权限的权限集合
     *
     * @return 当前站点的host拥有的所有权限
     */
    @NonNull
    public static Set<String> getPermissions(@NonNull BridgeSource hostContext) {
        return getPermissionsByHost(hostContext.sourceHost());
    }

    /**
     * 获取当前站点指定权限的权限集合
     *
     * @return 当前站点的host拥有的对应权限
     */
    @NonNull
    public static Set<String> getPermissionsFor(@NonNull EventHostContext hostContext, @Nullable String permission) {
        return getPermissionSet(hostContext.sourceHost(), permission);
    }

    /**
     * 获取指定站点的拥有权限的权限集合
     *
     * @return 该host拥有的所有权限
     */
    @NonNull
    public static Set<String> getPermissionsByHost(@Nullable String host) {
        return getPermissionSet(host, null);
    }

    /**
     * 获取当前站点是否包含指定权限
     *
     * @param permission jsBridge对外接口的权限名称
     * @return 当前站点的 host 是否拥有权限
     */
    public static boolean hasPermission(@NonNull EventHostContext hostContext, String permission) {
        // Same membership test as containsPermission, keyed by the context's source host.
        return containsPermission(hostContext.sourceHost(), permission);
    }

    /**
     * 清除当前站点的拥有的所有权限
     */
    public static void clearPermissions(@NonNull EventHostContext hostContext) {
        clearPermissionsByHost(hostContext.sourceHost());
    }

    /**
     * 清除指定站点的拥有的所有权限
     */
    public static void clearPermissionsByHost(@NonNull String host) {
        // Clears through the manager directly rather than through PermissionStore.forHost.
        BridgeManager.getInstance().clearPermissions(host);
    }
}
