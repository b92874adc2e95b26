package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 桥接模块
 */
public interface ModuleSpec {

    /**
     * 模块名称
     *
     * @return name
     */
    @NonNull
    String getName();

    /**
     * 获取参数转换器
     *
     * @return converter
     */
    @Nullable
    Converter2.ConverterFactory getConverter();

    /**
     * 获取处理器
     *
     * @return handlers
     */
    @NonNull
    List<EventHandler<?>> getHandlers();
}
