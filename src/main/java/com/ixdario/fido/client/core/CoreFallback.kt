/*
 * A concrete, empty subclass of FallbackBase that adds no behavior of its own.
 */
package com.ixdario.fido.client.core

public class CoreFallback : FallbackBase()
