/*
 * Declares no members; implementing it only adds this type to a class.
 */
package com.ixdario.fido.client.core

internal interface OpaqueMarker
