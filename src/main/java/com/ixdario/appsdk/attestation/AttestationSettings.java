/*
 * Holds the security types and configuration records used for attestation. The two security-type
 * setters take an int and store KeyASecurityType.convert of it, so callers pass raw codes and read
 * back the converted type. The two AttestationData configs are stored and returned exactly as
 * given.
 */
package com.ixdario.appsdk.attestation;

public class AttestationSettings {

    private KeyASecurityType authSecurityType;

    private KeyASecurityType transSecurityType;

    private AttestationData appConfig;

    private AttestationData backupConfig;

    public KeyASecurityType getAuthSecurityType() {
        return authSecurityType;
    }

    public KeyASecurityType getTransSecurityType() {
        return transSecurityType;
    }

    public void setTransSecurityType(int transSecurityType) {
        this.transSecurityType = KeyASecurityType.convert(transSecurityType);
    }

    public void setRawData(byte[] rawData) {
    }

    public void setReservedValue(int reservedValue) {

    }

    public void setReservedFlag(int reservedFlag) {

    }

    /**
     * This applies the same int-to-type conversion as setTransSecurityType, but to the
     * authentication security type.
     */
    public void setAuthSecurityType(int securityType) {
        this.authSecurityType = KeyASecurityType.convert(securityType);
    }

    public void setBackupConfig(AttestationData backupConfig) {
        this.backupConfig = backupConfig;
    }

    public AttestationData getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AttestationData appConfig) {
        this.appConfig = appConfig;
    }

    public AttestationData getBackupConfig() {
        return backupConfig;
    }
}
