/*
 * Looks up a NamedEntry by name within an entry container; the result may be null.
 */
package com.ixdario.fido.client.core

@SinceKotlin("1.1")
interface NamedLookup : EntryContainer {
    fun get(name: String): NamedEntry?
}
