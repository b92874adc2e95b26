/*
 * Declares a factory that builds a non-null SwitchHost from a context and a SwitchListener.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ServiceFactory {
    @NonNull
    SwitchHost create(@NonNull Context context, @NonNull SwitchHost.SwitchListener listener);
}
