// Stand-in for the Hoofoo soft-key SDK (not served): a container key's validity window (0 = unlimited).
package com.melrorix.hoofooCommonSdk;

public class KeyAttributes {
    /** Start of validity, in milliseconds since the epoch; 0 when the key has no start. */
    public long expiredNotBefore;
    /** End of validity, in milliseconds since the epoch; 0 when the key never expires. */
    public long expiredNotAfter;

    public KeyAttributes(long expiredNotBefore, long expiredNotAfter) {
        this.expiredNotBefore = expiredNotBefore;
        this.expiredNotAfter = expiredNotAfter;
    }
}
