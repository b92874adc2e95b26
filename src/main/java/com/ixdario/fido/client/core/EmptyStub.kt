/*
 * A concrete stub that adds nothing to what BaseStub provides.
 */
package com.ixdario.fido.client.core

internal class EmptyStub : BaseStub()
