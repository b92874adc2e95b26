/*
 * Callbacks for an input box's layout, visibility, text and commit events. Most methods are
 * deprecated legacy variants; onBoundsChanged, onVisibilityChanged, onReset and onInputCommitted
 * are not.
 */
package com.ixdario.fido.client.core;

import android.graphics.Rect;

/**
 * 输入框改变回调接口
 */
public interface InputViewCallback {
    /**
     * Short constants matching the short state parameter of onBoundsChangedLegacy and
     * onLayoutLegacy.
     */
    short STATE_NONE = -1;
    short STATE_IDLE = 0;
    short STATE_ACTIVE = 1;

    int MODE_DEFAULT = 0;
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;
    int MODE_EXTENDED = 3;
    int MODE_FULL = 4;

    /**
     * 布局位置发生改变时回调
     */
    @Deprecated
    void onBoundsChangedLegacy(Rect inputRect, Rect cursorRect, int cursorAnchor, int imeTarget, short state);

    /**
     * 布局和位置发生改变时回调
     */
    void onBoundsChanged(Rect inputRect, Rect highlightRect);

    /**
     * 输入框大小发生改变回调
     */
    @Deprecated
    void onSizeChangedLegacy(int visibleWidth, int visibleHeight);

    /**
     * 输入框隐藏时回调
     */
    @Deprecated
    void onFinishLegacy();

    /**
     * Takes the same parameters as onBoundsChangedLegacy.
     */
    @Deprecated
    void onLayoutLegacy(Rect inputRect, Rect cursorRect, int cursorAnchor, int imeTarget, short state);

    /**
     * text 内容改变回调
     */
    @Deprecated
    void onTextChangedLegacy(String text, boolean fromInputConnection);

    /**
     * 获取文本内容
     */
    @Deprecated
    String getText();

    /**
     * 可见性更改
     * @param rect 需要接触事件的布局
     * @param state 可见性状态
     */
    void onVisibilityChanged(Rect rect, boolean state);

    void onReset();

    /**
     * 文本内容提交回调
     */
    void onInputCommitted(String commitText, String composingText, int mode);
}
