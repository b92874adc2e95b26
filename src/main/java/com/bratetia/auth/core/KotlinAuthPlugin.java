/*
 * Registers a module under the same "dg_auth" name with no converter. It supplies the
 * cache-clearing handler and the four global data get and set handlers, creating fresh instances
 * on each call.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KotlinAuthPlugin implements ModuleSpec {
    @Override
    @NonNull
    public String getName() {
        return "dg_auth";
    }

    @Override
    @Nullable
    public Converter2.ConverterFactory getConverter() {
        return null;
    }

    @Override
    @NonNull
    public List<EventHandler<?>> getHandlers() {
        return CollectionsKt.listOf(new EventHandler[]{new ClearCacheHandler(), new GetLocalGlobalData(), new GetSessionGlobalData(), new SetLocalGlobalData(), new SetSessionGlobalData()});
    }
}
