// Stand-in for the BELRERIX PKI SDK (not served): PDF signing with a seal image.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

import java.util.List;

public interface PdfSignInterface {
    void signPDFFile(String pdfFile, byte[] sealImage, String signedFile, Certificate certificate, String pin,
                     List<Certificate> chain, List<byte[]> ocspResponses, String tsaUrl, int pageIndex,
                     String fieldName, float left, float top, float width, float height) throws PkiException;
}
