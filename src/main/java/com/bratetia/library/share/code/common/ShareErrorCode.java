/*
 * Share error kinds, each with a fixed numeric code. buildMessage gives a prefix holding the code,
 * and getMessage appends a Chinese description for each constant, e.g. ShareFailed yields "错误码：2
 * 错误信息：分享失败".
 */
package com.bratetia.library.share.code.common;

public enum ShareErrorCode {

    UnKnowCode(0),
    AuthorizeFailed(1),
    ShareFailed(2),
    RequestForUserProfileFailed(3),
    ShareDataNil(4),
    ShareDataTypeIllegal(5),
    NotInstall(6);
    private final int code;

    ShareErrorCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        if (this == UnKnowCode) {
            return buildMessage() +"未知错误";
        } else if (this == ShareErrorCode.AuthorizeFailed) {
            return buildMessage() +"授权失败";
        } else if (this == ShareErrorCode.ShareFailed) {
            return buildMessage() +"分享失败";
        } else if (this == ShareErrorCode.RequestForUserProfileFailed) {
            return buildMessage() +"获取用户资料失败";
        } else if (this == ShareErrorCode.ShareDataNil) {
            return buildMessage() +"分享内容为空";
        } else if (this == ShareErrorCode.ShareDataTypeIllegal) {
            return buildMessage() +"分享内容不合法";
        } else if (this == ShareErrorCode.NotInstall) {
            return buildMessage() +"没有安装应用";
        } else {
            return "unkonw";
        }
    }

    /**
     * The prefix alone ends right after "错误信息："; DGShareException's one-argument constructor uses
     * it as its whole message.
     */
    public String buildMessage() {
        return "错误码：" + code + " 错误信息：";
    }
}
