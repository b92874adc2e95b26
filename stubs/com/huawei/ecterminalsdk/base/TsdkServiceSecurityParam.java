// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkServiceSecurityParam {
    private int bfcpTransportMode;
    private int mediaSrtpMode;

    public int getBfcpTransportMode() {
        return bfcpTransportMode;
    }

    public void setBfcpTransportMode(int bfcpTransportMode) {
        this.bfcpTransportMode = bfcpTransportMode;
    }

    public int getMediaSrtpMode() {
        return mediaSrtpMode;
    }

    public void setMediaSrtpMode(int mediaSrtpMode) {
        this.mediaSrtpMode = mediaSrtpMode;
    }

    public void setMediaSrtpMode(TsdkMediaSrtpMode mode) {
        this.mediaSrtpMode = mode.getIndex();
    }
}
