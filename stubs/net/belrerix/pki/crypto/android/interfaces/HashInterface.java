// Stand-in for the BELRERIX PKI SDK (not served): message digests.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.PkiException;

public interface HashInterface {
    byte[] hash(int algorithm, byte[] data) throws PkiException;
}
