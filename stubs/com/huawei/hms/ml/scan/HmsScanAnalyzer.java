// Stand-in for the HMS Scan Kit (not served): decodes the codes in a picture with zxing, off the main thread.
package com.huawei.hms.ml.scan;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hmsscankit.ZxingDecoder;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HmsScanAnalyzer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        Task<List<HmsScan>> task = new Task<>();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                List<HmsScan> result = ZxingDecoder.decode(frame.getBitmap(), options.scanTypes);
                main.post(() -> task.setResult(result));
            } catch (Exception e) {
                main.post(() -> task.setException(e));
            }
        });
        return task;
    }
}
