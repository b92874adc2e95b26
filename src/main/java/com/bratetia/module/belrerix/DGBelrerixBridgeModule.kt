package com.bratetia.module.belrerix

import com.ixdario.fido.client.core.HoofooYstFunction

import com.ixdario.fido.client.core.BaseBridgeModule
import com.ixdario.fido.client.core.BelrerixCryptoProvider
import com.ixdario.fido.client.core.CryptoProvider
import com.ixdario.fido.client.core.ResultTask

/**
 * The bridge functions of certificates and seals: the five belrerix* names, which all hand
 * {action, data} to CertSignBridge, and hoofooYST (seal signing).
 */
class DGBelrerixBridgeModule : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> {
        return listOf(
            BelrerixCryptoProvider(),
            provider("belrerixDevice"),
            provider("belrerixCertificate"),
            provider("belrerixSigned"),
            provider("belrerixMobileSign"),
            HoofooYstFunction(),
        )
    }

    private fun provider(name: String): CryptoProvider = object : CryptoProvider() {
        override fun getProviderName(): String = name
    }
}
