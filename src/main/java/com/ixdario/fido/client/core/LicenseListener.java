package com.ixdario.fido.client.core;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface LicenseListener {
    /**
     * @param license 授权证书
     */
    void onGetLicense(String license);
}
