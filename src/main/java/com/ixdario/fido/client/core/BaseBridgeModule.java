/*
 * Gives BridgeModule implementations two defaults: a converter factory from
 * EmptyTransitionFactory.createEmpty for this module, and the shared user agent tag from
 * BridgeConstant. Subclasses may override either one.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.module.bridge.BridgeConstant;

public abstract class BaseBridgeModule implements BridgeModule {
    @Override
    public Converter2.ConverterFactory getConverterFactory() {
        return EmptyTransitionFactory.createEmpty(this);
    }

    @NonNull
    @Override
    public String getUserAgentTag() {
        return BridgeConstant.INSTANCE.getUserAgentTag();
    }
}
