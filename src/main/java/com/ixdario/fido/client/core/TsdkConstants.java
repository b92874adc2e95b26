package com.ixdario.fido.client.core;

import com.huawei.ecterminalsdk.models.TsdkNotify;

/**
 * SDK 初始化常量
 */
public class TsdkConstants {
    /** SDK 事件的接收者 */
    public static final TsdkNotify NOTIFY_HANDLER = CloudLinkServiceNotify.INSTANCE;
}
