/*
 * Supplies the shared empty CreationExtras; the owner argument is not read, so every call returns
 * the same object.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelUtils {

    @NonNull
    public static CreationExtras emptyCreationExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
