/*
 * Public marker interface with no members and no supertypes.
 */
package com.ixdario.fido.client.core

public interface Marker2
