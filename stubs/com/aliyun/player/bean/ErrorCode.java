// Stand-in for the Aliyun player SDK (not served): error codes the stand-in reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000), ERROR_DATASOURCE_EMPTY(0x20030001);

    private final int value;

    ErrorCode(int value) { this.value = value; }

    public int getValue() { return value; }
}
