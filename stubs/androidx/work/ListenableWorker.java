// Stand-in for androidx.work (not served): base of a unit of background work and its result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() { return appContext; }

    public final WorkerParameters getWorkerParams() { return params; }

    public abstract static class Result {
        Result() {}

        public static Result success() { return new Success(); }
        public static Result failure() { return new Failure(); }
        public static Result retry() { return new Retry(); }

        public static final class Success extends Result {}
        public static final class Failure extends Result {}
        public static final class Retry extends Result {}
    }
}
