/*
 * Base for one panel entry: subclasses supply label, drawable id and tag through abstract getters,
 * and an optional icon string replaces the drawable when the adapter binds the entry.
 */
package com.bratetia.module.share.model.item;

import androidx.annotation.DrawableRes;

public abstract class BaseShareItem {
    protected String mText;
    protected int mImageRes;
    protected String mTagName;
    protected String mIcon;

    /**
     * Calls the subclass getters before any subclass constructor body runs, so those getters see
     * only default field values at this point.
     */
    public BaseShareItem() {
        mText = getText();
        mImageRes = getImageRes();
        mTagName = getTagName();
    }

    /**
     * Leaves mText, mImageRes and mTagName unset; the adapter reads the getters, not these fields.
     */
    public BaseShareItem(String icon){
        this.mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public abstract String getText();

    @DrawableRes
    public abstract int getImageRes();

    public abstract String getTagName();
}
