/*
 * Callable that performs one form request after setting 10-second connect and read timeouts
 * through NetUtil. It returns a map with the response under "result" and the caller's isEnd flag,
 * which UploadThread reads.
 */
package app.liveness.task;

import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.network.NetUtilConfig;
import com.belnenix.lib.network.simple.FormRequest;
import com.belnenix.lib.util.AWLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class UploadTask implements Callable<Object> {

    public final boolean isEnd;
    public final FormRequest.Api api;

    public UploadTask(FormRequest.Api api, boolean isEnd) {
        this.api = api;
        this.isEnd = isEnd;
    }

    @Override
    public Object call() throws Exception {
        Map<String, Object> result = new HashMap<>();
        NetUtilConfig config = NetUtilConfig.newBuilder().connectionTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        NetUtil.setConfig(config);
        // Exceptions here are not caught, so Future.get in UploadThread throws ExecutionException
        // for this task.
        String respone = api.perform();
        AWLogger.d("respone is " + respone);
        result.put("result", respone);
        result.put("isEnd", isEnd);
        return result;
    }
}
