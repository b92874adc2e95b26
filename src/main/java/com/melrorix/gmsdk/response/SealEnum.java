package com.melrorix.gmsdk.response;

/**
 * Error codes and messages that GomanServerSdk reports in a MobiResponse, one per action and per
 * kind of failure.
 */
public enum SealEnum {
    SDK_APP_PNULL("10001", "本机未找到当前用户的应用，请先设置PIN并创建应用"),
    SDK_PIN_PNULL("10002", "PIN码不能为空"),
    SDK_DEVICE_FROZEN("10003", "当前设备已冻结"),
    SDK_IMPORT_SECRET_ERROR("10004", "导入加密密钥对失败"),
    SDK_SERVICE_EXCEPTION("10005", "服务端返回异常："),
    SDK_SERVICE_SECRET_KEY("10006", "服务端获取加密密钥对失败："),
    SDK_SERVER_DATA_EXCEPTION("10007", "服务端返回数据为空："),
    SDK_SAVE_SIGN_EXCEPTION("10008", "提交签章申请失败："),
    SDK_SIGN_FILE_EXCEPTION("10009", "签署文件失败："),
    SDK_SIGN_VALUE_EXCEPTION("10010", "回推签章结果失败："),
    SDK_MODIFYPIN("20001", "修改PIN失败"),
    SDK_AUTHTAKEOVER("20002", "印章超级管理权限接管失败"),
    SDK_AUTHTAKEOVERAPPLY("20003", "印章超级管理权限接管申请失败"),
    SDK_CHANGENORMALSEALMANAGER("20004", "变更普通印章管理员失败"),
    SDK_CREATESEALTASK("20005", "创建签章任务失败"),
    SDK_ENUMAPPLICATION("20006", "读取应用失败"),
    SDK_GENSEALP10("20007", "生成印章P10失败"),
    SDK_GENTAKEOVERSEALP10("20008", "生成接管印章P10失败"),
    SDK_GETCURRENTSEALCODEANDPUBKEY("20009", "查询印章编码和公钥失败"),
    SDK_GETDEVICEFINGERPRINT("20010", "获取设备标识失败"),
    SDK_GETUSERCONTAINER("20011", "获取用户应用失败"),
    SDK_NEWSELFAUTHPACK("20012", "创建印章授权失败"),
    SDK_NONEDEVICESIGN("20013", "无感签章失败"),
    SDK_P7SIGN("20014", "签名失败"),
    SDK_RESETPIN("20015", "重置PIN失败"),
    SDK_SEALMAKE("20016", "印章制作失败"),
    SDK_SETPINANDCREATEAPPLICATION("20017", "设置PIN并创建应用失败"),
    SDK_SUBMITSCANQRCODERESULT("20018", "提交二维码扫描结果失败"),
    SDK_SYNSTATUS("20019", "状态同步失败");

    private final String code;
    private final String message;

    SealEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
