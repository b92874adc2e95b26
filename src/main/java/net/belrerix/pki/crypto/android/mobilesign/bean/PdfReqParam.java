/*
 * Wraps one BusinessInfo so it can sit as the signPdf part of SignReqParam; the field stays null
 * until setBusinessInfo is called.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean;

public class PdfReqParam {
    BusinessInfo businessInfo;

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }
}
