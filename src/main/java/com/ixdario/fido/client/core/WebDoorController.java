/*
 * Holds no state: each setter discards its argument, each getter returns null and release does
 * nothing. The nested interfaces define a web-entry action callback and a scan listener that
 * delivers scanned text through ScanResultCallback.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.View;

/**
 * Web 入口回调的默认空实现
 */
public class WebDoorController {

    /**
     * 设置回调
     * @param callback 传入参数的回调
     */
    public void setWebDoorCallback(WebDoorCallback callback) {

    }

    /**
     * 获取回调
     *
     * @return 结果
     */
    public WebDoorCallback getWebDoorCallback() {
        // Returns null even after setWebDoorCallback, because the setter keeps nothing.
        return null;
    }

    /**
     * 设置扫描监听
     *
     * @param listener 调用
     */
    public void setScanListener(WebDoorScanListener listener) {

    }

    public WebDoorScanListener getScanListener() {
        return null;
    }

    public interface WebDoorCallback {
        /**
         * @param context 调用
         * @param extra   调用
         */
        public void onWebDoorAction(Context context, String extra);
    }


    public interface WebDoorScanListener {
        void onScan(View view, ScanResultCallback callback);

        interface ScanResultCallback {
            void onResult(String data);
        }
    }

    public void release() {

    }

}
