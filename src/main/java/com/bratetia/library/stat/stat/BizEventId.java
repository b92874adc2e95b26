package com.bratetia.library.stat.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:统计上报的业务事件
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BizEventId {
    /**
     * 启动事件
     */
    String EVT_STARTUP = "evt_startup";
    /**
     * 用户活跃事件
     */
    String EVT_ACTIVE = "evt_active";
}
