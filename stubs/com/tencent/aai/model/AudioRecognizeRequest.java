// Stand-in for the Tencent speech recognition SDK (not served): one recognition request and its options.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    AudioRecordDataSource dataSource;
    int filterDirty, filterModal, filterPunc, convertNumMode, vadSilenceTime, needvad;
    String hotWordId;
    AudioRecognizeTemplate template;

    public int getRequestId() { return requestId; }

    public static class Builder {
        private final AudioRecognizeRequest r = new AudioRecognizeRequest();

        public Builder pcmAudioDataSource(AudioRecordDataSource source) { r.dataSource = source; return this; }
        public Builder template(AudioRecognizeTemplate t) { r.template = t; return this; }
        public Builder setFilterDirty(int v) { r.filterDirty = v; return this; }
        public Builder setFilterModal(int v) { r.filterModal = v; return this; }
        public Builder setFilterPunc(int v) { r.filterPunc = v; return this; }
        public Builder setConvert_num_mode(int v) { r.convertNumMode = v; return this; }
        public Builder setVadSilenceTime(int v) { r.vadSilenceTime = v; return this; }
        public Builder setHotWordId(String v) { r.hotWordId = v; return this; }
        public Builder setNeedvad(int v) { r.needvad = v; return this; }
        public AudioRecognizeRequest build() { return r; }
    }
}
