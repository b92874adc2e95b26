/*
 * Empty final class with no members or behaviour.
 */
package com.ixdario.fido.client.core;

public final class Reserved {}
