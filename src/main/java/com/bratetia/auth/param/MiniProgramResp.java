/*
 * Holds an error code, error message and extra message as a mutable result, the type the share
 * service's mini program jump hands to its callback. The no-argument constructor leaves all three
 * null, so isEmpty is true until a setter assigns one. The three-argument constructor boxes its
 * int code, so isEmpty is then false.
 */
package com.bratetia.auth.param;

public class MiniProgramResp {
    private Integer errCode;
    private String errMsg;
    private String extMsg;

    public MiniProgramResp() {}

    public MiniProgramResp(int errCode, String errMsg, String extMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.extMsg = extMsg;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getExtMsg() {
        return extMsg;
    }

    public boolean isEmpty() {
        return errCode == null && errMsg == null && extMsg == null;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setExtMsg(String extMsg) {
        this.extMsg = extMsg;
    }
}
