package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * A resource encoder that also reports which EncodeStrategy to use for the given load options.
 */
public interface EncodeStrategyProvider<T> extends ResourceEncoder<Resource<T>>  {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull LoadOptions options);
}
