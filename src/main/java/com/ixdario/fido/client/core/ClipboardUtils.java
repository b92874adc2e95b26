/*
 * Static helpers over the system clipboard. Each one looks up ClipboardManager from the
 * application that Utils.getApp() returns, so that must be set up before any call. Writes replace
 * the primary clip with a plain-text clip, and reads return an empty string instead of null.
 */
package com.ixdario.fido.client.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * <pre>
 *     desc  : 剪切板相关工具类
 * </pre>
 */
public final class ClipboardUtils {

    /**
     * Throws so that the class is used only through its static methods.
     */
    public ClipboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 复制文本到剪切板
     *
     * @param text 文本
     */
    public static void copy(final CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // The app's package name is used as the clip label.
        ClipData clipData = ClipData.newPlainText(Utils.getApp().getPackageName(), text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 复制文本到剪切板
     *
     * @param label [label]
     * @param text  文本
     */
    public static void copyWithLabel(final CharSequence label, final CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 获取剪切板文本
     *
     * @return 文本
     */
    public static CharSequence getText() {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Only the first item is read; a missing clip or one with no items falls through to the
        // empty string.
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns a non-text item, such as a URI or an intent, into text.
            CharSequence text = clip.getItemAt(0).coerceToText(Utils.getApp());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * 获取剪切板Label
     *
     * @return [label]
     */
    public static CharSequence getLabel() {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipDescription clipDescription = cm.getPrimaryClipDescription();
        // A missing clip description yields an empty label.
        if (clipDescription == null) return "";
        CharSequence label = clipDescription.getLabel();
        return label == null ? "" : label;
    }

    /**
     * 移除剪切板监听器监听
     *
     * @param listener 回调
     */
    public static void removeListener(final ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // Removal needs the same listener instance that was passed to addListener.
        cm.removePrimaryClipChangedListener(listener);
    }

    /**
     * 添加剪切板监听器监听
     *
     * @param listener 回调
     */
    public static void addListener(final ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(listener);
    }

    /**
     * 清除内容
     */
    public static void clear() {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clip with empty text and a null label rather than removing it.
        ClipData clipData = ClipData.newPlainText(null, "");
        cm.setPrimaryClip(clipData);
    }
}
