/*
 * Carries one set of call quality statistics: send and receive speech and noise levels, jitter,
 * several loss counters, byte counts, delay, MOS scores and the codec name. It is filled either
 * through the seventeen-argument constructor or one setter per field, and read back through
 * matching getters; nothing is computed or checked. toString prints every field, with callId alone
 * passed through the log helper's filter.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 音视频QoS质量信息
 *
 */
public class TsdkLocalQosInfo {
    /**< 发送语音均值*/
    private long sendMeanSpeechLevel;

    /**< 接收jitter*/
    private int jitterValue;

    /**< 接收字节数*/
    private int recvBytes;

    /**< 呼叫ID*/
    private int callId;

    /**< 实际丢包*/
    private int rtpLossValue;

    /**< 发送字节数*/
    private long bytesSend;

    /**< 接收噪声电平*/
    private long recvMeanNoiseLevel;

    /**< 发送jitter*/
    private int sendJitterValue;

    /**< Mos值*/
    private float mosValue;

    /**< 发送丢包*/
    private int sendLostValue;

    /**< 接收丢包*/
    private int lostValue;

    /**< 编码*/
    private String audioCodec;

    /** < 	时延*/
    private int delayValue;

    /**< 发送噪声电平*/
    private long sendMeanNoiseLevel;

    /**< 接收语音均值*/
    private long recvMeanSpeechLevel;

    /**< 发送Mos值*/
    private float sendMosValue;

    /**< 网络丢包*/
    private int netLostValue;

    /**
     * Leaves every number at 0 and audioCodec null, so an unset MOS reads 0.0.
     */
    public TsdkLocalQosInfo() {
    }

    /**
     * Arguments follow field declaration order, which mixes send and receive values: after
     * sendMeanSpeechLevel come the receive jitter, receive bytes and callId. Runs of same-typed
     * ints, such as jitterValue, recvBytes, callId, rtpLossValue, let a swapped argument compile
     * without error, so match positions by name when calling it.
     */
    public TsdkLocalQosInfo(long sendMeanSpeechLevel, int jitterValue, int recvBytes, int callId, int rtpLossValue, long bytesSend, long recvMeanNoiseLevel, int sendJitterValue, float mosValue, int sendLostValue, int lostValue, String audioCodec, int delayValue, long sendMeanNoiseLevel, long recvMeanSpeechLevel, float sendMosValue, int netLostValue) {
        this.sendMeanSpeechLevel = sendMeanSpeechLevel;
        this.jitterValue = jitterValue;
        this.recvBytes = recvBytes;
        this.callId = callId;
        this.rtpLossValue = rtpLossValue;
        this.bytesSend = bytesSend;
        this.recvMeanNoiseLevel = recvMeanNoiseLevel;
        this.sendJitterValue = sendJitterValue;
        this.mosValue = mosValue;
        this.sendLostValue = sendLostValue;
        this.lostValue = lostValue;
        this.audioCodec = audioCodec;
        this.delayValue = delayValue;
        this.sendMeanNoiseLevel = sendMeanNoiseLevel;
        this.recvMeanSpeechLevel = recvMeanSpeechLevel;
        this.sendMosValue = sendMosValue;
        this.netLostValue = netLostValue;
    }

    @Override
    public String toString() {
        // callId is filtered; audioCodec is wrapped in quotes and printed raw, showing 'null' when
        // unset.
        return "TsdkLocalQosInfo{" +
                "sendMeanSpeechLevel=" + sendMeanSpeechLevel +
                ", jitterValue=" + jitterValue +
                ", recvBytes=" + recvBytes +
                ", callId=" + TsdkLogHelper.sensitiveInfoFilter(callId).get() +
                ", rtpLossValue=" + rtpLossValue +
                ", bytesSend=" + bytesSend +
                ", recvMeanNoiseLevel=" + recvMeanNoiseLevel +
                ", sendJitterValue=" + sendJitterValue +
                ", mosValue=" + mosValue +
                ", sendLostValue=" + sendLostValue +
                ", lostValue=" + lostValue +
                ", audioCodec='" + audioCodec + '\'' +
                ", delayValue=" + delayValue +
                ", sendMeanNoiseLevel=" + sendMeanNoiseLevel +
                ", recvMeanSpeechLevel=" + recvMeanSpeechLevel +
                ", sendMosValue=" + sendMosValue +
                ", netLostValue=" + netLostValue +
                '}';
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    /**
     * A long counter; getRecvBytes returns an int, so the two byte counts have different types.
     */
    public long getBytesSend() {
        return bytesSend;
    }

    public int getCallId() {
        return callId;
    }

    public int getDelayValue() {
        return delayValue;
    }

    /**
     * Receive jitter; the send-side value lives in sendJitterValue and has its own getter.
     */
    public int getJitterValue() {
        return jitterValue;
    }

    /**
     * Receive-side loss; getSendLostValue, getRtpLossValue and getNetLostValue each read a
     * separate field, and nothing ties them together.
     */
    public int getLostValue() {
        return lostValue;
    }

    /**
     * Float as passed in; no range is enforced, and sendMosValue is held in its own field.
     */
    public float getMosValue() {
        return mosValue;
    }

    public int getNetLostValue() {
        return netLostValue;
    }

    public int getRecvBytes() {
        return recvBytes;
    }

    /**
     * Noise and speech levels are longs for both directions, four fields in all.
     */
    public long getRecvMeanNoiseLevel() {
        return recvMeanNoiseLevel;
    }

    public long getRecvMeanSpeechLevel() {
        return recvMeanSpeechLevel;
    }

    public int getRtpLossValue() {
        return rtpLossValue;
    }

    public int getSendJitterValue() {
        return sendJitterValue;
    }

    public int getSendLostValue() {
        return sendLostValue;
    }

    public long getSendMeanNoiseLevel() {
        return sendMeanNoiseLevel;
    }

    public long getSendMeanSpeechLevel() {
        return sendMeanSpeechLevel;
    }

    public float getSendMosValue() {
        return sendMosValue;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setBytesSend(long bytesSend) {
        this.bytesSend = bytesSend;
    }

    /**
     * Changes only the stored id; toString still filters it on output.
     */
    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setDelayValue(int delayValue) {
        this.delayValue = delayValue;
    }

    public void setJitterValue(int jitterValue) {
        this.jitterValue = jitterValue;
    }

    public void setLostValue(int lostValue) {
        this.lostValue = lostValue;
    }

    /**
     * Accepts any float, including NaN or negatives, and stores it unchanged.
     */
    public void setMosValue(float mosValue) {
        this.mosValue = mosValue;
    }

    public void setNetLostValue(int netLostValue) {
        this.netLostValue = netLostValue;
    }

    /**
     * Takes an int, unlike setBytesSend, which takes a long.
     */
    public void setRecvBytes(int recvBytes) {
        this.recvBytes = recvBytes;
    }

    public void setRecvMeanNoiseLevel(long recvMeanNoiseLevel) {
        this.recvMeanNoiseLevel = recvMeanNoiseLevel;
    }

    public void setRecvMeanSpeechLevel(long recvMeanSpeechLevel) {
        this.recvMeanSpeechLevel = recvMeanSpeechLevel;
    }

    public void setRtpLossValue(int rtpLossValue) {
        this.rtpLossValue = rtpLossValue;
    }

    public void setSendJitterValue(int sendJitterValue) {
        this.sendJitterValue = sendJitterValue;
    }

    public void setSendLostValue(int sendLostValue) {
        this.sendLostValue = sendLostValue;
    }

    public void setSendMeanNoiseLevel(long sendMeanNoiseLevel) {
        this.sendMeanNoiseLevel = sendMeanNoiseLevel;
    }

    public void setSendMeanSpeechLevel(long sendMeanSpeechLevel) {
        this.sendMeanSpeechLevel = sendMeanSpeechLevel;
    }

    /**
     * Last setter; like the others it simply overwrites one field and returns nothing.
     */
    public void setSendMosValue(float sendMosValue) {
        this.sendMosValue = sendMosValue;
    }
}
