/*
 * Runs work on a shared background thread pool and posts the results back to the Android main
 * thread. AsyncTask2.execute first posts onPreExecute to the main looper and then submits
 * doInBackground to the pool. When doInBackground returns, its result is posted to the main thread
 * and passed to onResult. The static executor and handler are created lazily on first use and are
 * shared by every task. DialogAsyncTask shows its progressDialog before the work starts and
 * dismisses it when the result arrives.
 */
package com.ixdario.fido.client.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskRunner {

    /**
     * Asynchronous Task.
     */
    public abstract static class AsyncTask2<Result> {

        public abstract Result doInBackground();

        public void onResult(Result param) {

        }

        public Runnable mRunnable;

        public void onPreExecute() {

        }

        /**
         * onPreExecute is posted, not run inline, so doInBackground may start before it runs.
         * onResult still follows it, because both are posted to the same main-thread handler in
         * order.
         */
        public final AsyncTask2<Result> execute() {
            mRunnable = () -> {
                final Result result = doInBackground();
                AsyncTaskRunner.runOnMain(() -> deliverResult(result));
            };
            AsyncTaskRunner.runOnMain(this::onPreExecute);
            AsyncTaskRunner.runInBackground(mRunnable);
            return this;
        }

        private void deliverResult(Result result) {
            onResult(result);
        }

    }

    public static ExecutorService backgroundExecutor;
    public static Handler mainHandler;

    /**
     * The pool has a fixed size of five threads, so at most five tasks run at once and the rest
     * wait in its queue.
     */
    public static void runInBackground(Runnable runnable) {
        if(backgroundExecutor == null) {
            backgroundExecutor = Executors.newFixedThreadPool(5);
        }
        backgroundExecutor.execute(runnable);
    }

    /**
     * The handler is bound to the main looper, so the runnable always runs later on the main
     * thread, even when the caller is already on it.
     */
    public static void runOnMain(Runnable runnable) {
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static abstract class DialogAsyncTask<T> extends AsyncTask2<T> {
        public Dialog progressDialog = null;
        /**
         * The context is not stored. progressDialog stays null unless a subclass assigns it before
         * execute.
         */
        public DialogAsyncTask(Context context) {
        }

        @Override
        public void onResult(T t) {
            super.onResult(t);
            ShareUtils.dismissDialog(progressDialog);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ShareUtils.showDialog(progressDialog);
        }
    }
}
