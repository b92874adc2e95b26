/*
 * Declares a context element type that adds nothing to ElementBase.
 */
package com.ixdario.fido.client.core

class ContextElement : ElementBase()
