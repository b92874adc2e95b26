package com.bratetia.module.belrerix.bean;

/**
 * Parameters of the belrerix "pdfSign" action, read from the page's JSON by field name.
 */
public class BridgeBelrerixPdfSignParam {
    public String pdfFilePath;
    public String certCode;
    public String pin;
    public String imageFilePath;
    public String byteSeal;
    public int pageIndex;
    public boolean needVerifyCert;
    public String ocspURL;
    public String TSAUrl;
    public String filedName;
    public float left;
    public float top;
    public float width;
    public float height;
}
