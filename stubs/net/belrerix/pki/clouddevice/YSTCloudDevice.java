// Stand-in for the BELRERIX PKI SDK (not served): cloud key device settings; the cloud key service itself is not available here.
package net.belrerix.pki.clouddevice;

public class YSTCloudDevice {
    private static String logFile;

    /** Remembers where cloud key calls would be logged; no cloud key call is ever made here. */
    public static void setCloudKeyLog(int enable, int level, String file) {
        logFile = enable == 0 ? null : file;
    }
}
