/*
 * Source-only int constants that choose where a JS method runs: the main thread, a single-thread
 * executor, or IO threads.
 */
package com.mpaas.library.bridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MPDispatcher {
    /**
     * 在主线程执行
     */
    int MAIN = 0;
    /**
     * 使用单线程Executor调度
     */
    int SERIAL = 1;
    /**
     * 使用IO线程调度
     */
    int IO = 2;
}
