/*
 * Defines the page lifecycle hooks reported to registered callbacks. Each hook receives the
 * source, and the show hook also carries a pass-through parameter.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SourceLifecycleCallback {
    /**
     * 页面生命周期回调
     * @param sender  事件源
     * */
    void onDestroyView(@NonNull BridgeSource sender);
    /**
     * 页面生命周期回调
     * @param sender   事件源
     * @param param    透传参数
     * */
    void onShowWithData(@NonNull BridgeSource sender, @Nullable Object param);
    /**
     * 页面生命周期回调
     * @param sender  事件源
     * */
    void onStart(@NonNull BridgeSource sender);
    /**
     * 页面生命周期回调
     * @param sender  事件源
     * */
    void onHide(@NonNull  BridgeSource sender);
    /**
     * 页面生命周期回调
     * @param sender  事件源
     * */
    void onDestroy(@NonNull  BridgeSource sender);
    /**
     * 页面生命周期回调
     * @param sender  事件源
     * */
    void onResume(@NonNull  BridgeSource sender);
    /**
     * Implements every hook as a no-op, so a callback can override only the hooks it needs, as the
     * shake handler does for view destruction, show and hide.
     */
    class LifecycleAdapter implements SourceLifecycleCallback {
        @Override
        public void onDestroyView(@NonNull BridgeSource sender) {

        }

        @Override
        public void onShowWithData(@NonNull BridgeSource sender, @Nullable Object param) {

        }

        @Override
        public void onStart(@NonNull BridgeSource sender) {

        }

        @Override
        public void onHide(@NonNull BridgeSource sender) {

        }

        @Override
        public void onDestroy(@NonNull BridgeSource sender) {

        }

        @Override
        public void onResume(@NonNull BridgeSource sender) {

        }
    }
}
