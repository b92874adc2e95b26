// Stand-in for the BELRERIX PKI SDK (not served): an X.509 certificate, read with BouncyCastle.
package net.belrerix.pki;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.util.encoders.Base64;

import java.util.Date;

public class Certificate {
    private final X509CertificateHolder holder;

    /** From the Base64 of the DER encoding. */
    public Certificate(String base64) throws PkiException {
        this(decode(base64));
    }

    public Certificate(byte[] der) throws PkiException {
        try {
            holder = new X509CertificateHolder(der);
        } catch (Exception e) {
            throw new PkiException("证书格式错误", e);
        }
    }

    private static byte[] decode(String base64) throws PkiException {
        try {
            return Base64.decode(base64.trim());
        } catch (Exception e) {
            throw new PkiException("证书Base64编码错误", e);
        }
    }

    public X509CertificateHolder getHolder() {
        return holder;
    }

    public byte[] derEncode() throws PkiException {
        try {
            return holder.getEncoded();
        } catch (Exception e) {
            throw new PkiException("证书编码失败", e);
        }
    }

    public int getVersion() {
        return holder.getVersionNumber();
    }

    public boolean isInValidity() {
        return holder.isValidOn(new Date());
    }

    public String getSubject() {
        return holder.getSubject().toString();
    }

    public String getSubjectO() {
        return rdn(holder.getSubject(), "O");
    }

    public String getSubjectCN() {
        return rdn(holder.getSubject(), "CN");
    }

    public String getIssuer() {
        return holder.getIssuer().toString();
    }

    public Date getValidityStart() {
        return holder.getNotBefore();
    }

    public Date getValidityEnd() {
        return holder.getNotAfter();
    }

    private static String rdn(X500Name name, String type) {
        RDN[] rdns = name.getRDNs("CN".equals(type) ? BCStyle.CN : BCStyle.O);
        return rdns.length == 0 ? null : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Certificate && holder.equals(((Certificate) o).holder);
    }

    @Override
    public int hashCode() {
        return holder.hashCode();
    }
}
