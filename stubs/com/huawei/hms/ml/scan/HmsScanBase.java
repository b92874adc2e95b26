// Stand-in for the HMS Scan Kit (not served): the scan-format constants and one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int AZTEC_SCAN_TYPE = 1 << 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;
    public static final int PDF417_SCAN_TYPE = 1 << 3;
    public static final int CODE39_SCAN_TYPE = 1 << 4;
    public static final int CODE93_SCAN_TYPE = 1 << 5;
    public static final int CODE128_SCAN_TYPE = 1 << 6;
    public static final int EAN13_SCAN_TYPE = 1 << 7;
    public static final int EAN8_SCAN_TYPE = 1 << 8;
    public static final int ITF14_SCAN_TYPE = 1 << 9;
    public static final int UPCCODE_A_SCAN_TYPE = 1 << 10;
    public static final int UPCCODE_E_SCAN_TYPE = 1 << 11;
    public static final int CODABAR_SCAN_TYPE = 1 << 12;

    /** Text form of a code: the stand-in reads plain text only. */
    public static final int PURE_TEXT_FORM = 1008;

    public int scanType;
    public int scanTypeForm = PURE_TEXT_FORM;
    public String originalValue;

    public int getScanType() {
        return scanType;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
