// Stand-in for the NetEase IM SDK (not served): what a message search looks for.
package com.netease.nimlib.sdk.msg.model;

public class MsgSearchOption {
    private String searchContent;
    private SearchOrderEnum order = SearchOrderEnum.DESC;
    private int limit;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public SearchOrderEnum getOrder() {
        return order;
    }

    public void setOrder(SearchOrderEnum order) {
        this.order = order;
    }

    /** 0 means no limit. */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
