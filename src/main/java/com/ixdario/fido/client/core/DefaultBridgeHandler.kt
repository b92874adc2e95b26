/*
 * Concrete bridge handler that keeps BaseBridgeHandler's behaviour unchanged.
 */
package com.ixdario.fido.client.core

class DefaultBridgeHandler : BaseBridgeHandler()
