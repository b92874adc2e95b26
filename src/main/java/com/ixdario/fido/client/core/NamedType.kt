package com.ixdario.fido.client.core

import java.lang.reflect.Type

/**
 * A [Type] that reports its own type name.
 */
@ExperimentalStdlibApi
interface NamedType : Type {

    /**
     * Returns the name of this type
     */
    override fun getTypeName(): String
}
