package com.ixdario.fido.client.core;

/**
 * 视图切换回调的基础类型
 */
public interface TransitionListener {
    /**
     * 切换过程回调
     */
    interface Callback {
    }

    /**
     * 切换回调的标记
     */
    interface Base {
    }
}
