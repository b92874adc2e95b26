package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * Converts text (JSON) to a value.
 */
public interface Converter<T> {
    @Nullable
    T convert(@Nullable String value);
}
