package com.ixdario.appsdk;

/**
 * Statuses returned in DirectFidoReInfo. NO_MATCH also covers a server statusCode of 1404.
 */
public enum DirectFidoStatus {
    SUCCESS,

    FAILED,

    CANCELED,

    INVALID_PARAM, // 参数设置错误

    NO_MATCH, // 获取不到匹配的认证器

    BIOID_CHANGED, // 生物信息发生了更改

    BIO_NOTSUPPORT, // 设备认证器不支持生物认证

    FIDOSERVER_ERROR, // 与fido 服务器交互中有反馈错误发生

    NETWORKERROR,// 网络错误

    PROTOCOL_ERROR,// 协议错误

    DEVICE_ID_INVALID,// deviceid 错误或者不存在

    INITFIDO_FAILED,// 初始话fidoClient 失败

    FINGER_NOT_PERMISSION,// 无指纹权限

    INTERNAL_ERRPR, //内部错误

    GESTURE_ISLOCKED; //手势鉴权锁定
}
