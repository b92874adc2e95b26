/*
 * Accumulates timing figures for a WebView. Construction and core init times are set directly,
 * while each recordUrlLoad adds to the running total and count and replaces the last load time and
 * URL.
 */
package com.ixdario.fido.client.core;

/**
 * WebView 性能记录器
 */
public class WebViewPerformanceRecorder {

    // 构造耗时
    public long constructTime = 0;
    // 内核初始化耗时
    public long coreInitTime = 0;
    // 总加载次数
    public long loadCount = 0;
    // 总加载耗时
    public long totalLoadTime = 0;
    // 最后一次加载耗时
    public long lastLoadTime = 0;
    // 最后一次加载的 URL
    public String currentUrl = "unknown";

    public void setConstructTime(long constructTime) {
        this.constructTime = constructTime;
    }

    public void recordUrlLoad(long loadTime, String url) {
        this.totalLoadTime += loadTime;
        this.loadCount++;
        this.lastLoadTime = loadTime;
        this.currentUrl = url;
    }

    public void setCoreInitTime(long coreInitTime) {
        this.coreInitTime = coreInitTime;
    }

    public long getAverageLoadTime() {
        // With no loads yet this returns 0 instead of dividing by zero. Otherwise integer division
        // truncates, e.g. a total of 250 over 3 loads gives 83.
        if (loadCount == 0) {
            return 0;
        }
        return totalLoadTime / loadCount;
    }

    public long getConstructTime() {
        return constructTime;
    }

    public long getCoreInitTime() {
        return coreInitTime;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Includes the last load time under the label currentUrlLoadTime, but leaves out the load
     * count and the average.
     */
    public String toDebugString() {
        return "TbsWebViewPerformanceRecorder{" +
                "constructTime=" + constructTime +
                ", coreInitTime=" + coreInitTime +
                ", currentUrlLoadTime=" + lastLoadTime +
                ", currentUrl='" + currentUrl + '\'' +
                '}';
    }
}
