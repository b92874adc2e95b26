package com.ixdario.fido.client.core;

/**
 * 加载状态回调
 */
public interface LoadingCallback {
    /**
     * 显示与隐藏加载中
     */
    interface Listener {
        void showLoading();

        void hideLoading();
    }
}
