package com.ixdario.fido.client.core;

/**
 * Placeholder class
 */
public final class Placeholder5 {}
