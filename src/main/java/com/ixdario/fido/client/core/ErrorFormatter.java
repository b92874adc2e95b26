package com.ixdario.fido.client.core;

import com.bratetia.module.hwlink.bean.AnonymousJoinInfo;

/**
 * 会议门户错误的提示文字
 */
public class ErrorFormatter {
    public static String format(AnonymousJoinInfo info) {
        if (info == null) {
            return "获取入会信息失败";
        }
        String desc = info.getErrorDesc() == null ? "获取入会信息失败" : info.getErrorDesc();
        return info.getErrorNo() == null ? desc : desc + "(" + info.getErrorNo() + ")";
    }
}
