// Stand-in for the BELRERIX PKI SDK (not served): opening PKCS#7 EnvelopedData with an installed encryption key.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.PkiException;

public interface EnvelopedDataDecryptInterface {
    byte[] decrypt(String pin, byte[] data, int offset, int length) throws PkiException;
}
