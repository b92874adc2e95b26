/*
 * Deprecated contract that maps one string to another using a context.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

@Deprecated
public interface StringResolver
{
    String resolve(final Context context, final String value);
}
