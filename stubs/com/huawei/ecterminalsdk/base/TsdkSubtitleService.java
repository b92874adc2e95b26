// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkSubtitleService {
    private int isSubtitleEnable;
    private String srcLang;

    public int getIsSubtitleEnable() {
        return isSubtitleEnable;
    }

    public void setIsSubtitleEnable(int isSubtitleEnable) {
        this.isSubtitleEnable = isSubtitleEnable;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }
}
