package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 空转换工厂
 */
public final class EmptyTransitionFactory {
    /**
     * Always returns null whatever module holds, so callers must accept a null factory.
     */
    @Nullable
    public static Converter2.ConverterFactory createEmpty(BridgeModule module) {
        return null;
    }
}
