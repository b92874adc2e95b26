/*
 * Runs uploads one after another and reports each outcome to a listener. addImage submits an
 * UploadTask to a single-thread executor and queues its Future. run takes the Futures in the same
 * order, waits on each, and passes a map to onPostResult with isNetError set. Reporting ends after
 * the future marked as the end, or once the stopped flag is seen.
 */
package app.liveness.task;

import com.belnenix.lib.network.simple.FormRequest;
import com.belnenix.lib.util.AWLogger;

import liveness.action.detect.AliveDetector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UploadThread extends Thread {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds at most 3 unconsumed futures; once it is full, addImage blocks in put until run takes
     * one.
     */
    public final ArrayBlockingQueue<Future<Object>> futures = new ArrayBlockingQueue<>(3);
    public boolean started = false;
    public boolean stopped;
    public Listener listener;
    public Future<Object> endFuture;

    public void requestStop() {
        stopped = true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addImage(FormRequest.Api api, boolean isEnd) {
        AWLogger.d("addImage isEnd:" + isEnd);
        try {
            // The single worker thread means uploads execute one at a time in submission order.
            Future<Object> future = executor.submit(new UploadTask(api, isEnd));
            if (isEnd) {
                // Kept so the failure path can tell whether the failed future was the last one.
                endFuture = future;
            }
            futures.put(future);
        } catch (InterruptedException e) {
            e.printStackTrace();
            AWLogger.d(e.getMessage());
        }
    }

    public Future<Object> takeFuture() throws InterruptedException {
        return futures.take();
    }

    public void startOnce() {
        if (!started) {
            started = true;
            this.start();
        }
    }

    @Override
    public void run() {
        super.run();
        // stopped is read only between iterations, so a thread waiting in takeFuture or get keeps
        // waiting.
        while (!stopped) {
            Future<Object> future = null;
            try {
                future = takeFuture();
                Object result = future.get();
                AWLogger.d("result:" + result);
                if (result instanceof Map) {
                    Map<String, Object> attrs = (Map<String, Object>) result;
                    boolean isEnd = (boolean) attrs.get("isEnd");
                    attrs.put("isNetError", false);
                    AWLogger.d("result:" + attrs.get("result") + ",isEnd:" + isEnd);
                    // listener must be set before the first result arrives; it is called on this
                    // thread.
                    listener.onPostResult(attrs);
                    if (isEnd) {
                        break;
                    }
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // The exception means the task threw or the wait was interrupted; the failure ends
                // the loop only when it came from the end future.
                boolean isEnd = future != null && future == endFuture;
                AWLogger.d("addImage error " + isEnd);
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("isNetError", true);
                attrs.put("isEnd", isEnd);
                listener.onPostResult(attrs);
                AWLogger.e(e.getMessage());
                if (isEnd) {
                    break;
                }
            }
        }
        listener = null;
    }

    public interface Listener {

        void onPostResult(Map<String, Object> map);

        void bind(AliveDetector detector);
    }
}
