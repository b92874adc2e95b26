/*
 * Holds the two rows a share panel shows, a row of share targets and a row of other actions,
 * either of which may stay null; SharePanelLayout reads both through the getters.
 */
package com.bratetia.module.share.model;

import com.bratetia.module.share.model.row.BaseShareRow;

public class SharePanelModel {

    /**
     * 默认分享消息列表
     */
    private BaseShareRow shareRow;

    /**
     * 其他操作（如自定义菜单、刷新、复制链接）
     */
    private BaseShareRow customRow;

    public SharePanelModel() {

    }

    public SharePanelModel(BaseShareRow shareRow, BaseShareRow customRow) {
        this.shareRow = shareRow;
        this.customRow = customRow;
    }

    public BaseShareRow getCustomRow() {
        return customRow;
    }

    public BaseShareRow getShareRow() {
        return shareRow;
    }

    /**
     * Returns this so both setters can be chained after the no-argument constructor.
     */
    public SharePanelModel setCustomRow(BaseShareRow customRow) {
        this.customRow = customRow;
        return this;
    }

    public SharePanelModel setShareRow(BaseShareRow shareRow) {
        this.shareRow = shareRow;
        return this;
    }
}
