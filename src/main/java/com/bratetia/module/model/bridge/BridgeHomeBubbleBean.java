/*
 * Holds the state of one tagged bubble, a tag plus optional text and red-point flag. Both
 * constructors are private, so new instances come only from hide or show, though the setters can
 * change any field afterwards.
 */
package com.bratetia.module.model.bridge;

public class BridgeHomeBubbleBean {

    private String tag;
    private String text;
    private boolean showRedPoint;

    private BridgeHomeBubbleBean(String tag) {
        this.tag = tag;
    }

    private BridgeHomeBubbleBean(String tag, String text, boolean showRedPoint) {
        this.tag = tag;
        this.text = text;
        this.showRedPoint = showRedPoint;
    }

    /**
     * A hidden bubble keeps only its tag: text stays null and showRedPoint stays false, and no
     * other field marks it as hidden.
     */
    public static BridgeHomeBubbleBean hide(String tag) {
        return new BridgeHomeBubbleBean(tag);
    }

    /**
     * Stores the three values as given, with no check for null or empty text.
     */
    public static BridgeHomeBubbleBean show(String tag, String text, boolean showRedPoint) {
        return new BridgeHomeBubbleBean(tag, text, showRedPoint);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

}
