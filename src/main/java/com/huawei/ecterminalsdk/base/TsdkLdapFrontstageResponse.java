/*
 * Wraps a reply to an LDAP subscription command: description, result code, operation code and a
 * nested Param holding a search session number. It implements TsdkCmdBase and holds data only,
 * with accessors and a toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * ldap订阅响应实体类
 *
 */
public class TsdkLdapFrontstageResponse implements TsdkCmdBase {
    /** < 	描述*/
    private String description;

    private Param param;

    /** < 	结果码*/
    private int result;

    /** < 	操作码*/
    private int rsp;

    /**
     * Parameters come as description, rsp, result, param, with rsp ahead of result; both are ints,
     * so swapping them still compiles.
     */
    public TsdkLdapFrontstageResponse(String description, int rsp, int result, Param param) {
        this.description = description;
        this.rsp = rsp;
        this.result = result;
        this.param = param;
    }

    @Override
    public String toString() {
        return "TsdkLdapFrontstageResponse{" +
                "description='" + description + '\'' +
                ", rsp=" + rsp +
                ", result=" + result +
                ", param=" + (param == null ? "null" : param.toString()) +
                '}';
    }

    public String getDescription() {
        return description;
    }

    public Param getParam() {
        return param;
    }

    public int getResult() {
        return result;
    }

    public int getRsp() {
        return rsp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRsp(int rsp) {
        this.rsp = rsp;
    }

    /**
     * 实体类
     *
     */
    public class Param {
        /** < 搜索会话号*/
        private int seqNo;

        /**
         * Param is a non-static inner class, so outside this class it must be created from a
         * response instance, as in response.new Param(5).
         */
        public Param(int seqNo) {
            this.seqNo = seqNo;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        @Override
        public String toString() {
            return "{" +
                    "seqNo=" + seqNo +
                    '}';
        }
    }
}
