package com.melrorix.gmsdk.request;

/**
 * One authorization package for an operator: the package, its PIN and the licensee.
 */
public class KeyAuth {
    private String keyPack;
    private String pin;
    private String licenseeId;

    public String getKeyPack() {
        return keyPack;
    }

    public void setKeyPack(String keyPack) {
        this.keyPack = keyPack;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getLicenseeId() {
        return licenseeId;
    }

    public void setLicenseeId(String licenseeId) {
        this.licenseeId = licenseeId;
    }
}
