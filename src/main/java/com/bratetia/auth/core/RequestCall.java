/*
 * Turns an AbstractRequestCall into an OkHttp Call and queues it. execute builds the body, wraps
 * it for progress, builds the Request, picks a client, notifies the callback through onRequest,
 * and then hands itself to the shared requester's enqueue. The Call is exposed through getCall. A
 * per-call client is derived only when a timeout or the redirect flag differs from its default.
 */
package com.bratetia.auth.core;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {

    private final AbstractRequestCall task;
    private Call call;
    /**
     * Timeouts are in milliseconds, and a value of 0 or less means unset.
     */
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;
    private Request okRequest;
    private boolean followRedirects=true;


    public RequestCall(AbstractRequestCall task) {
        this.task = task;
    }



    public RequestCall  setFollowRedirects(boolean followRedirects){
        this.followRedirects=followRedirects;
        return  this;
    }

    public <T> void execute(Callback2<T> callback) {
        okRequest = task.buildRequest(task.wrapBody(task.buildBody(), callback));
        // Any custom timeout, or disabled redirects, makes a per-call client from newBuilder,
        // which keeps the base client's connection pool and dispatcher. Unset timeouts then get
        // 10000 ms each; for example, readTimeout 5000 alone gives read 5000 and write and connect
        // 10000 each.
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0|| followRedirects==false) {
            // The defaults are written back into the fields, so a later execute on this object
            // sees them as set.
            readTimeout = readTimeout > 0 ? readTimeout : 10000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10000;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10000;

            OkHttpClient.Builder builder = OkHttpRequester.getInstance(null).getClient().newBuilder();
            //设置超时分别为10秒
            call =builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .followRedirects(followRedirects).build().newCall(okRequest);
        } else {
            call = OkHttpRequester.getInstance(null).getClient().newCall(okRequest);
        }
        // callback is dereferenced here and in wrapBody's wrapper, so execute needs a non-null
        // callback.
        callback.onRequest(okRequest,task.requestId);
        OkHttpRequester.getInstance(null).enqueue(this, callback);
    }


    public Call getCall() {
        return call;
    }

    public AbstractRequestCall getTask() {
        return task;
    }

}
