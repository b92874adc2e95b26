/*
 * A callback interface that gives the implementer a Context together with an action string.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public interface ContextCallback {
    void onAction(Context context, String action);
}
