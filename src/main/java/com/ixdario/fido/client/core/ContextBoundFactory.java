/*
 * Adds nothing of its own; it passes a config builder and an Android Context straight to
 * ContextFactoryBase.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class ContextBoundFactory extends ContextFactoryBase {
    public ContextBoundFactory(ContextFactoryConfig.Builder builder,
                               Context context) {
        super(builder, context);
    }
}
