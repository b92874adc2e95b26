/*
 * Pairs a numeric error code from 1001 to 1009 with a fixed Chinese message and renders both as a
 * small JSON object.
 */
package app.util.core;

import java.util.Locale;

public class ErrorCode {
    public int code;
    public String message;
    public ErrorCode(int code){
        this.code = code;
        // Passes an empty extra, so codes that append extra end at their fixed text; for example,
        // 1001 gives "失败,".
        message = getMsg(code,"");
    }

    public final String getMsg(int code,String extra) {
        String msg;
        switch (code) {
            case ERROR_ACTION_FAILED:
                msg = "失败,"+extra;
                break;
            case ERROR_PREPARED_MISSED:
                msg = "prepare() 方法未调用";
                break;
            case ERROR_PARAMETER_MISS:
                msg = "参数缺失:( "+extra+" )";
                break;
            case ERROR_TIMEOUT:
                msg = "网络连接超时,请重试!!!";
                break;
            case ERROR_NET_ERROR:
                msg = "网络出错"+extra;
                break;
            case ERROR_PROTOCAL_ERROR:
                msg = "网络协议出错";
                break;
            case ERROR_CANCELED:
                msg = "取消"+extra;
                break;
            case ERROR_DEVICE_BUSY:
                msg = "设备忙";
                break;
            case ERROR_SDK_CHECK_FAILED:
                msg = "SDK 检查失败!";
                break;
            // Any code outside 1001–1009 gets the unknown-error text.
            default:
                msg = "未知错误.";
        }
        return msg;
    }

    @Override
    public String toString() {
        // The message is placed between the quotes as is; for example, code 1008 prints
        // {"code":1008,"msg":"设备忙"}.
        return String.format(Locale.getDefault(), "{\"code\":%d,\"msg\":\"%s\"}", code, message);
    }

    /**
     * These are compile-time constants, so the switch above can use them as case labels even
     * though they are declared later.
     */
    private static final int ERROR_PREPARED_MISSED = 1009;
    private static final int ERROR_ACTION_FAILED = 1001;
    private static final int ERROR_PARAMETER_MISS = 1002;
    private static final int ERROR_NET_ERROR = 1003;
    private static final int ERROR_TIMEOUT = 1004;
    private static final int ERROR_PROTOCAL_ERROR = 1005;
    private static final int ERROR_SDK_CHECK_FAILED = 1006;
    private static final int ERROR_CANCELED = 1007;
    private static final int ERROR_DEVICE_BUSY = 1008;

}
