// Stand-in for the NetEase IM SDK (not served): order of search results.
package com.netease.nimlib.sdk.msg.model;

public enum SearchOrderEnum {
    ASC, DESC
}
