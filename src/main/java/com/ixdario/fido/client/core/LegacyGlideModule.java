package com.ixdario.fido.client.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Marks classes that use the legacy GlideModule API.
 */
@Deprecated
public interface LegacyGlideModule {
    /**
     * Receives the Glide instance and its registry so implementations can register components.
     */
    void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
