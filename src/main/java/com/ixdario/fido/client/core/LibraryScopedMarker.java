package com.ixdario.fido.client.core;

import androidx.annotation.RestrictTo;

/**
 * Empty interface; RestrictTo limits its use to code inside the same library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScopedMarker {
}
