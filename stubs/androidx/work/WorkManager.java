// Stand-in for androidx.work (not served): unique periodic work run in this process on one background
// thread, first at once and then every interval, until cancelled; nothing survives the process.
package androidx.work;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> unique = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
                                                       PeriodicWorkRequest request) {
        ScheduledFuture<?> existing = unique.get(uniqueWorkName);
        if (existing != null && !existing.isDone()) {
            if (policy == ExistingPeriodicWorkPolicy.KEEP) {
                return;
            }
            existing.cancel(false);
        }
        unique.put(uniqueWorkName, executor.scheduleAtFixedRate(() -> run(request), 0,
                request.intervalMillis, TimeUnit.MILLISECONDS));
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        ScheduledFuture<?> existing = unique.remove(uniqueWorkName);
        if (existing != null) {
            existing.cancel(false);
        }
    }

    public synchronized boolean isScheduled(String uniqueWorkName) {
        ScheduledFuture<?> f = unique.get(uniqueWorkName);
        return f != null && !f.isDone();
    }

    private void run(PeriodicWorkRequest request) {
        try {
            Worker worker = (Worker) request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.id, request.tags));
            worker.doWork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
