/*
 * Holds the vendor and product id pair used to match USB devices.
 */
package net.belrerix.pki.otg;

public class UsbDeviceId {
    public int vendorId;
    public int productId;

    public UsbDeviceId(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
