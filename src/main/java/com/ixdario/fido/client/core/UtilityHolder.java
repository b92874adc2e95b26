package com.ixdario.fido.client.core;

/**
 * Declares an empty final class that has no members or behaviour.
 */
public final class UtilityHolder {}
