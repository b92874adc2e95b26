// Stand-in for the NetEase IM SDK (not served): direction of a history query.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
