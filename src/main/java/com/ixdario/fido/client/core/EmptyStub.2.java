package com.ixdario.fido.client.core;

/**
 * Final class with no members; it carries no state and cannot be subclassed.
 */
public final class EmptyStub {}
