/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.ixdario.fido.client.core;

public final class Placeholder0 {}
