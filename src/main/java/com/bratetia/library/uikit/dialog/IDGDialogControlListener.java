package com.bratetia.library.uikit.dialog;

import androidx.annotation.NonNull;

/**
 * Both the button and the fragment are non-null; which gives the button's position.
 */
public interface IDGDialogControlListener {
    /**
     * 点击事件
     *
     * @param which    按钮位置
     * @param button   被点击的按钮
     * @param fragment 所属弹窗
     */
    void onClick(int which, @NonNull DGDialogConfig.Button button, @NonNull DGDialogFragment fragment);
}
