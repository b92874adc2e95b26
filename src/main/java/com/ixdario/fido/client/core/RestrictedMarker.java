/*
 * Empty marker interface; RestrictTo limits its use to the same library.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface RestrictedMarker {}
