/*
 * Ordered, mutable list of share items with an optional title; both accessors recreate the list if
 * it was set to null, so getAll never returns null.
 */
package com.bratetia.module.share.model.row;

import com.bratetia.module.share.model.item.BaseShareItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareRow {
    public String title;
    protected List<BaseShareItem> items = new ArrayList<>();

    /**
     * Returns this so additions can be chained; no duplicate or null check is made.
     */
    public BaseShareRow addRowData(BaseShareItem item) {
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in the row and its adapter.
     */
    public List<BaseShareItem> getAll() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }
}
