package com.ixdario.fido.client.core;

import android.content.Context;

/**
 * 配置帮助类
 */
public class ConfigHelper extends BaseConfigHelper {

    /**
     * 获取SDK版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public synchronized static String getSdkVersion(Context context) {
        // getSdkVersion and getConfigHolder are static synchronized, so they lock
        // ConfigHelper.class and never run at the same time; the other methods here take no lock.
        return BaseConfigHelper.getSdkVersion(context);
    }

    /**
     * 获取配置持有者
     *
     * @param context 上下文
     * @return ConfigValues
     */
    public static synchronized ConfigValues getConfigHolder(Context context) {
        // Wraps the result of loadConfigHolder in a ConfigValues on every call; nothing is cached
        // in this method.
        return ConfigValues.of(loadConfigHolder(context));
    }

    /**
     * 重置配置
     *
     * @param context 上下文
     */
    public static void reset(Context context) {
        BaseConfigHelper.reset(context);
    }

    /**
     * 获取用户id
     *
     * @param context 上下文
     * @return 用户 ID 字符串
     */
    public static String getUserId(Context context) {
        return BaseConfigHelper.getUserId(context);
    }

    /**
     * 获取会话 ID
     *
     * @param context 上下文
     * @return 会话 ID 字符串
     */
    public static String getSessionId(Context context) {
        return BaseConfigHelper.getSessionId(context);
    }

    /**
     * 获取应用 ID
     *
     * @param context 上下文
     * @return 应用 ID 字符串
     */
    public static String getAppId(Context context) {
        return BaseConfigHelper.getAppId(context);
    }

    /**
     * 获取渠道
     *
     * @param context 上下文
     * @return 渠道
     */
    public static String getChannel(Context context) {
        return BaseConfigHelper.getChannel(context);
    }

    /**
     * 是否配置完成
     *
     * @param context 上下文
     * @return boolean true 为已配置
     * @throws Exception 配置异常
     */
    public static boolean isReady(Context context) throws Exception {
        // Any exception from the base check reaches the caller unchanged.
        return BaseConfigHelper.isReady(context);
    }

    /**
     * 获取配置
     *
     * @param context 上下文
     * @return ConfigValues
     */
    public static ConfigValues getSettings(Context context) {
        // Like getConfigHolder, this wraps a new ConfigValues each call, but without the lock.
        return ConfigValues.of(loadSettings(context));
    }

    /**
     * 获取本地存储
     *
     * @param context 上下文
     * @return ConfigValues
     */
    public static ConfigValues getLocalStore(Context context) {
        return ConfigValues.of(loadLocalStore(context));
    }

}
