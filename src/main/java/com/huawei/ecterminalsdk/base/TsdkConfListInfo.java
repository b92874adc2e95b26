/*
 * Pairs a list of TsdkConfBaseInfo records with a separate currentCount and prints the list
 * through TsdkLogHelper.listMakeUp.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfListInfo {
    /**
     * Set on its own, so it is neither checked against nor derived from confInfoList.size().
     */
    private int currentCount;
    private List<TsdkConfBaseInfo> confInfoList;

    @Override
    public String toString() {
        return "TsdkConfListInfo{" +
            "currentCount=" + this.currentCount +
            ", confInfoList=" + TsdkLogHelper.listMakeUp(this.confInfoList) +
            '}';
    }

    public List<TsdkConfBaseInfo> getConfInfoList() {
        return confInfoList;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setConfInfoList(List<TsdkConfBaseInfo> confInfoList) {
        this.confInfoList = confInfoList;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}
