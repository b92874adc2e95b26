/*
 * Request holder for querying a page of conferences up to an end time. toString masks the end time
 * through TsdkLogHelper.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkQueryConfListReq {
    private String queryEndTime;
    private int pageIndex;
    private int pageSize;

    @Override
    public String toString() {
        return "TsdkQueryConfListReq{" +
                "queryEndTime='" + TsdkLogHelper.sensitiveInfoFilter(this.queryEndTime).get() + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getQueryEndTime() {
        return queryEndTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryEndTime(String queryEndTime) {
        this.queryEndTime = queryEndTime;
    }
}
