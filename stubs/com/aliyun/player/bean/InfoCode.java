// Stand-in for the Aliyun player SDK (not served): info event codes the app reads.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown(-1), LoopingStart(0), BufferedPosition(1), CurrentPosition(2), AutoPlayStart(3), NetworkRetry(108),
    VideoCodecNotSupport(300), VideoDecoderDeviceError(302), VideoRenderInitError(303);

    private final int value;

    InfoCode(int value) { this.value = value; }

    public int getValue() { return value; }
}
