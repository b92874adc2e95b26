/*
 * Class wrapping one State, exposed as a public JVM field without accessors.
 */
package com.ixdario.fido.client.core

class StateHolder(@JvmField val state: State)
