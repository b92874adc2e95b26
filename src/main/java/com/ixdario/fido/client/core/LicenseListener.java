package com.ixdario.fido.client.core;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface LicenseListener {
    /**
     * @param string 授权证书
     */
    void onGetLicense(String string);
}
