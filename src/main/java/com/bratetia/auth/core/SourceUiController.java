/*
 * Gives handlers a source's root view and a way to register lifecycle callbacks, which the shake
 * handler uses to pause and resume detection.
 */
package com.bratetia.auth.core;

import android.view.View;

import androidx.annotation.NonNull;

public interface SourceUiController {

    /**
     * 获取事件源根View
     * @return 返回根View
     */
    View sourceView();

    /**
     * 注册生命周期回调
     */
    void registerSourceLifecycleCallback(@NonNull SourceLifecycleCallback lifecycleCallback);
}
