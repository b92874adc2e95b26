// Stand-in for the BELRERIX PKI SDK (not served): a mobile-sign business fetched from the mobile-sign server.
package net.belrerix.pki.crypto.android.constant;

import java.util.List;

public class MobileSignBusinessModel {
    private String reqId;
    private String proId;
    private int status;
    private List<MobileSignBusinessDataModel> dataAbstracts;
    private MergeInfo mergeInfo;

    public String getReqId() {
        return reqId;
    }

    public String getProId() {
        return proId;
    }

    public int getStatus() {
        return status;
    }

    public List<MobileSignBusinessDataModel> getDataAbstracts() {
        return dataAbstracts;
    }

    public MergeInfo getMergeInfo() {
        return mergeInfo;
    }

    public static class MergeInfo {
        private int sum;
        private int index;

        public int getSum() {
            return sum;
        }

        public int getIndex() {
            return index;
        }
    }
}
