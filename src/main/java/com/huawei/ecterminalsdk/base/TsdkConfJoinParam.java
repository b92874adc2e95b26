/*
 * Holds an access number and a confPassword for joining a conference, with plain accessors and no
 * checks.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfJoinParam {
    private String accessNumber;
    private String confPassword;

    /**
     * Only accessNumber is printed, through sensitiveInfoFilter; confPassword never appears in the
     * string.
     */
    @Override
    public String toString() {
        return "TsdkConfJoinParam{" +
            "accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(this.accessNumber).get() + '\'' +
            '}';
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }
}
