package com.bratetia.auth.core;

import com.ixdario.fido.client.core.NonNull2;
import com.ixdario.fido.client.core.Nullable2;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

public final class KotlinAuthPlugin implements ModuleSpec {
    @Override
    @NonNull2
    public String getName() {
        return "dg_auth";
    }

    @Override
    @Nullable2
    public Converter2.ConverterFactory getConverter() {
        return null;
    }

    @Override
    @NonNull2
    public List<EventHandler<?>> getHandlers() {
        return CollectionsKt__CollectionsKt.P(new EventHandler[]{new ClearCacheHandler(), new GetLocalGlobalData(), new GetSessionGlobalData(), new SetLocalGlobalData(), new SetSessionGlobalData()});
    }
}
