// Stand-in for the BELRERIX PKI SDK (not served): certificate lists and parsing.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.crypto.android.constant.BelrerixCertInfo;

import java.util.List;

public interface CertInterface {
    List<Certificate> getSignCertList() throws PkiException;

    List<Certificate> getEncCertList() throws PkiException;

    BelrerixCertInfo parseCertInfo(Certificate certificate) throws PkiException;

    boolean isSm2(Certificate certificate) throws PkiException;

    byte[] verifyCertByOcsp(Certificate certificate, String ocspUrl) throws PkiException;
}
