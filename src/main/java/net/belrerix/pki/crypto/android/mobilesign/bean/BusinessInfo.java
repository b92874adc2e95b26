/*
 * Holds one nullable seal-type code, nested in PdfReqParam, with a plain getter and setter.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean;

public class BusinessInfo {

    Integer sealType;

    public Integer getSealType() {
        return sealType;
    }

    public void setSealType(Integer sealType) {
        this.sealType = sealType;
    }
}
