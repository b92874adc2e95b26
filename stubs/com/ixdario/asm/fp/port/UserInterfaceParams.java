// Stand-in for the fingerprint ASM's prompt settings (vendor SDK, not served).
package com.ixdario.asm.fp.port;

public class UserInterfaceParams {
    public static int stringIdHintNormal;

    public static void setStringIdHintNormal(int stringId) {
        stringIdHintNormal = stringId;
    }
}
