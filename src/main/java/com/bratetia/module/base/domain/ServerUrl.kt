package com.bratetia.module.base.domain

import com.ixdario.fido.client.core.AppMetaDataUtils

/**
 * Server addresses: the manifest meta-data of the given key when set, else the built-in address.
 */
object ServerUrl {

    @JvmStatic
    fun get(key: String, default: String): String {
        val value = AppMetaDataUtils.getAppMetaData(key)
        return if (value.isNullOrEmpty() || value == "null") default else value
    }
}
