/*
 * Empty class with no members, state or behavior.
 */
package com.ixdario.fido.client.core

class UnusedHolder
