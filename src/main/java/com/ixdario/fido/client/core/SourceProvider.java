/*
 * Declares one method returning a Kotlin Function, marked as available since Kotlin 1.4.
 */
package com.ixdario.fido.client.core;

import kotlin.Function;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface SourceProvider {
    Function<?> getSource();
}
