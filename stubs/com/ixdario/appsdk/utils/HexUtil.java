// Stand-in for the FIDO UAF client core's hex helper (vendor SDK, not served).
package com.ixdario.appsdk.utils;

public class HexUtil {
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
