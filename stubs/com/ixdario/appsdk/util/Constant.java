// Stand-in for the FIDO UAF client core's shared flags (vendor SDK, not served).
package com.ixdario.appsdk.util;

public class Constant {
    public static boolean HIDE_TRANSACTION_TEXT = false;
}
