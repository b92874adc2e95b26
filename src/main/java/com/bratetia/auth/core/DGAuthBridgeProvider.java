/*
 * Registers the dg_auth bridge module with a name, no converter factory, and the six
 * navigation-bar event handlers it serves.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DGAuthBridgeProvider implements ModuleSpec {

    @Override
    @NonNull
    public String getName() {
        return "dg_auth";
    }

    @Override
    public Converter2.ConverterFactory getConverter() {
        return null;
    }

    @NonNull
    @Override
    public List<EventHandler<?>> getHandlers() {
        // A new list with new handler instances is built on each call, so callers may modify it
        // without affecting later calls.
        List<EventHandler<?>> handlers = new ArrayList<>();

        handlers.add(new NavBarLeftItemClickEvent());
        handlers.add(new NavBarRightItemClickEvent());
        handlers.add(new NavBarDesignSizeHandler());
        handlers.add(new SetNavbarAttributesHandler());
        handlers.add(new SetNavBarLeftItemsHandler());
        handlers.add(new SetNavBarRightItemsHandler());
        return handlers;
    }
}
