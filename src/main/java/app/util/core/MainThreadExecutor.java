/*
 * Runs each task later on the main thread, in posting order, by posting it to the main looper.
 */
package app.util.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        mainHandler.post(task);
    }
}
