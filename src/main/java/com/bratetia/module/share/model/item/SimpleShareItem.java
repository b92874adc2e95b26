/*
 * Entry built at runtime from a label, icon and tag; its drawable id is 0, so only the icon string
 * gives it an image.
 */
package com.bratetia.module.share.model.item;

public class SimpleShareItem extends BaseShareItem {

    /**
     * The implicit super() first caches the getters while these fields are still null; the
     * assignments below then replace those values.
     */
    public SimpleShareItem(String text, String icon, String tagName) {
        this.mText = text;
        this.mIcon = icon;
        this.mTagName = tagName;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public int getImageRes() {
        return 0;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
