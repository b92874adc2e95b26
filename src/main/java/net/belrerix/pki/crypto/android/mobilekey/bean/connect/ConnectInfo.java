/*
 * Holds one SystemInfo reference, which stays null until setSystem stores one and is returned
 * unchanged by getSystem.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.connect;

public class ConnectInfo {
    SystemInfo system;

    public SystemInfo getSystem() {
        return system;
    }

    public void setSystem(SystemInfo system) {
        this.system = system;
    }
}
