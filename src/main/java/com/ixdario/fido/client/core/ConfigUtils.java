package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class ConfigUtils {

    /**
     * 检查两个配置选项优先级是否为同一级别。
     *
     * <p><ul> <br> - 如果两个优先级均为ALWAYS_OVERRIDE，则返回true <br> -
     * 如果两个优先级都为REQUIRED，则返回true <br> - 在其他情况下，返回false </ul>
     *
     * @param priority1 First priority.
     * @param priority2 Second priority.
     * @return True if both are ALWAYS_OVERRIDE or both are REQUIRED.
     */
    public static boolean areBothOverrideOrRequired(@NonNull Config.OptionPriority priority1, @NonNull Config.OptionPriority priority2) {
        // Any mixed pair, or a pair of any other priority, gives false.
        return (priority1 == Config.OptionPriority.ALWAYS_OVERRIDE && priority2 == Config.OptionPriority.ALWAYS_OVERRIDE)
                || (priority1 == Config.OptionPriority.REQUIRED && priority2 == Config.OptionPriority.REQUIRED);
    }

    /**
     * 根据两个合并选项组合结果存储在OptionsBundle。
     *
     * @param extendedConfig 扩展配置，其选项连同优先级插入到基础配置之上。
     * @param baseConfig     基础配置。
     * @return 一个{@link Config}与组合选项。或者空的{@link OptionsBundle}如果extendedConfig和baseConfig都为空。
     * @see MutableOptionsBundle
     * @see Config.OptionPriority
     */
    @NonNull
    public static Config mergeConfigs(@Nullable Config extendedConfig, @Nullable Config baseConfig) {
        // Both null gives the shared empty bundle rather than a new one.
        if (extendedConfig == null && baseConfig == null) {
            return OptionsBundle.emptyBundle();
        }

        MutableOptionsBundle newMutableConfig;
        if (baseConfig != null) {
            // Extracts all the options from baseConfig.
            newMutableConfig = MutableOptionsBundle.from(baseConfig);
        } else {
            newMutableConfig = MutableOptionsBundle.create();
        }


        if (extendedConfig != null) {
            // Insert all options into MutableOptionsBundle with their corresponding priority.
            for (Config.Option<?> option : extendedConfig.listOptions()) {
                @SuppressWarnings("unchecked") // Options and values are from the same source
                        Config.Option<Object> objectOpt = (Config.Option<Object>) option;

                newMutableConfig.insertOption(
                        objectOpt,
                        extendedConfig.getOptionPriority(objectOpt),
                        extendedConfig.retrieveOption(objectOpt));
            }
        }

        // Returns an OptionsBundle built from the merged options rather than the mutable bundle
        // itself.
        return OptionsBundle.from(newMutableConfig);
    }

}
