package com.ixdario.fido.client.core

/**
 * A read-only list of the constants of an enum class.
 */
@SinceKotlin("1.8")
interface EnumValueList<E : Enum<E>> : List<E>
