package com.bratetia.library.stat.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:业务日志事件类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BizLogEventType {
    /**
     * 客户端 JS 错误
     */
    String T_1000 = "1000";
}
