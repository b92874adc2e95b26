/*
 * Abstract base that joins ThrowableHandler's behaviour with the Marker2 interface and adds no
 * members.
 */
package com.ixdario.fido.client.core

abstract class BaseBridgeHandler2 : ThrowableHandler(), Marker2
