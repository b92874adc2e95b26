package com.ixdario.fido.client.core;

/**
 * Activity生命周期监听器
 *
 */
public interface ActivityLifecycleListener {
    /**
     * Activity生命周期变化渠道，onResume方法触发
     */
    void onResume();

    /**
     * Activity生命周期变化渠道，onPause方法触发
     */
    void onPause();

    /**
     * Activity生命周期变化渠道，onDestroy方法触发
     */
    void onDestroy();
}
