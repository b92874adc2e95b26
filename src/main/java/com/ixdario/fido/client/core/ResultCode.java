/*
 * Shared integer codes for an operation's outcome; the three values are distinct, so callers can
 * compare them with ==.
 */
package com.ixdario.fido.client.core;

public class ResultCode {
    /**
     * 操作成功
     */
    public final static int RESULT_OK = 1;
    /**
     * 操作失败
     */
    public final static int RESULT_ERROR = -1;
    /**
     * 操作未完成
     */
    public final static int RESULT_PENDING = 2;
}
