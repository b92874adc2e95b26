/*
 * Adapts MKGeneralDevice to ISignHash by forwarding cert, algo and hash to SignHash; param is not
 * passed on.
 */
package net.belrerix.pki.mkey;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.ISignHash;
import net.belrerix.pki.PkiException;

public class MKSignHash implements ISignHash {

    private MKGeneralDevice m_dev;

    public MKSignHash(MKGeneralDevice dev) {
        m_dev = dev;
    }

    @Override
    public byte[] sign(Certificate cert, int algo, Object param, byte[] hash) throws PkiException {

        try {
            return m_dev.SignHash(cert, algo, hash);
        } catch (PkiException e) {
            // On failure the message is stored on the device and null is returned, so callers must
            // check for null.
            m_dev.setErrorInfo(e.getMessage());
        }

        return null;
    }
}
