/*
 * Bundles signing options: Integer algorithm codes, a detached flag, nested PDF parameters and an
 * include-certificate option. The setters keep the given references, so the algo list is the
 * caller's own list object.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean;

import java.util.List;

public class SignReqParam {

    List<Integer> algo;
    /**
     * Primitive boolean, so it reads false until set, unlike the nullable fields beside it.
     */
    boolean detached;
    PdfReqParam signPdf;
    Integer includeCertOption;

    public List<Integer> getAlgo() {
        return algo;
    }

    public Integer getIncludeCertOption() {
        return includeCertOption;
    }

    public PdfReqParam getSignPdf() {
        return signPdf;
    }

    public boolean isDetached() {
        return detached;
    }

    public void setAlgo(List<Integer> algo) {
        this.algo = algo;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    public void setIncludeCertOption(Integer includeCertOption) {
        this.includeCertOption = includeCertOption;
    }

    public void setSignPdf(PdfReqParam signPdf) {
        this.signPdf = signPdf;
    }
}
