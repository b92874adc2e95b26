// Stand-in for the BELRERIX PKI SDK (not served): one data abstract of a mobile-sign business.
package net.belrerix.pki.crypto.android.constant;

public class MobileSignBusinessDataModel {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
