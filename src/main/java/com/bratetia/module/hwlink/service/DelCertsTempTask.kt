package com.bratetia.module.hwlink.service

import com.ixdario.fido.client.core.HwLinkPrefs

/**
 * Clears the five temporary certificate version and private key entries, leaving other stored
 * entries untouched.
 */
private suspend fun delCertsTempTask() {
    HwLinkPrefs.remove("temp_ca_cert_version")   // temporary CA certificate version number
    HwLinkPrefs.remove("temp_in_cert_version")   // Temporary device certificate version number
    HwLinkPrefs.remove("temp_gm_cert_version")   // Temporary national secret certificate version number
    HwLinkPrefs.remove("temp_gm_cert_private_key")// Temporary national secret certificate private key
    HwLinkPrefs.remove("temp_in_cert_private_key")// Temporary device certificate private key

}
