/*
 * Passes true to CloudLinkCertificateManager.verifyCertificates and returns its result unchanged.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager

private suspend fun verifyCertsTask(): Boolean {
    return CloudLinkCertificateManager.verifyCertificates(true)
}
