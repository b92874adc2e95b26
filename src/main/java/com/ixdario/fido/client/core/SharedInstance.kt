/*
 * Memberless singleton object whose only content is its single instance.
 */
package com.ixdario.fido.client.core

@SinceKotlin("1.3")
object SharedInstance
