/*
 * Declares an internal function group that adds nothing to BridgeFunctionGroupBase.
 */
package com.ixdario.fido.client.core

internal class FallbackFunctionGroup : BridgeFunctionGroupBase()
