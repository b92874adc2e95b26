// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkTlsParam {
    private int openSmVerfity;
    private TsdkTlsInParam inTlsParam;
    private TsdkTlsSmParam smTlsParam;
    private int tlsCompatible;

    public int getOpenSmVerfity() {
        return openSmVerfity;
    }

    public void setOpenSmVerfity(int openSmVerfity) {
        this.openSmVerfity = openSmVerfity;
    }

    public TsdkTlsInParam getInTlsParam() {
        return inTlsParam;
    }

    public void setInTlsParam(TsdkTlsInParam inTlsParam) {
        this.inTlsParam = inTlsParam;
    }

    public TsdkTlsSmParam getSmTlsParam() {
        return smTlsParam;
    }

    public void setSmTlsParam(TsdkTlsSmParam smTlsParam) {
        this.smTlsParam = smTlsParam;
    }

    public int getTlsCompatible() {
        return tlsCompatible;
    }

    public void setTlsCompatible(int tlsCompatible) {
        this.tlsCompatible = tlsCompatible;
    }
}
