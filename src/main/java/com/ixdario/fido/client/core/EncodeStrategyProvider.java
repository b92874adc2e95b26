/*
 * A Glide resource encoder for Resource<T>, where implementers pick the encode strategy from the
 * given Options.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

public interface EncodeStrategyProvider<T> extends ResourceEncoder<Resource<T>>  {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
