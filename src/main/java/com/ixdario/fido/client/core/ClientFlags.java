/*
 * Empty final class: no fields or methods, only the implicit default constructor.
 */
package com.ixdario.fido.client.core;

public final class ClientFlags {
}
