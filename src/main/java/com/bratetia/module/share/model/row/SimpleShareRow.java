/*
 * Concrete row with no extra behavior; the list constructor keeps the caller's list itself, so
 * later changes to that list show in the row.
 */
package com.bratetia.module.share.model.row;

import com.bratetia.module.share.model.item.BaseShareItem;

import java.util.List;

public class SimpleShareRow extends BaseShareRow {

    public SimpleShareRow() {
    }

    public SimpleShareRow(List<BaseShareItem> items) {
        this.items = items;
    }

    @Override
    public List<BaseShareItem> getAll() {
        return super.getAll();
    }
}
