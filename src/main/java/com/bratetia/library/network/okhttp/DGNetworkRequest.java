/*
 * Keeps one shared instance that holds an OkHttpClient and the callback executor, and hands each
 * finished call to its response callback on that executor. getDefault or getInstance creates the
 * instance on first use, and dispatchCallback then runs the callback's onResult through the
 * Executor that getExecutor returns.
 */
package com.bratetia.library.network.okhttp;

import core.common.network.http.client.callback.ResponseCallback;
import core.common.network.http.client.support.CallbackExecutor;
import core.common.network.http.client.support.RequestParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 提供默认实例
 */
public class DGNetworkRequest {

	/**
	 * Http Method
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface METHOD {
		String GET = "GET";
		String POST = "POST";
		String HEAD = "HEAD";
		String PUT = "PUT";
		String DELETE = "DELETE";
		String PATCH = "PATCH";
	}
	
	/**
	 * volatile so the unlocked null check in getInstance sees a fully built instance.
	 */
	public static volatile DGNetworkRequest instance;

	public OkHttpClient okHttpClient;
	public final CallbackExecutor executor;
	
	public DGNetworkRequest(OkHttpClient client) {
		// set OkHttpClient, a default one is built when none is given
		if (client == null) {
			// The field is always null in a new object, so a null client always gets a default
			// client from a plain builder.
			if (okHttpClient == null) {
				okHttpClient = new OkHttpClient.Builder()
						.build();
			}
		} else {
			this.okHttpClient = client;
		}
		// set Executors
		this.executor = CallbackExecutor.INSTANCE;
		this.executor.getClass().toString();
	}
	
	public static DGNetworkRequest getDefault() {
		return getInstance(null);
	}

	/**
	 * Only the first call's client is used, and later calls ignore their argument; calling
	 * getDefault() before getInstance(custom) leaves the default client in place.
	 */
	public static DGNetworkRequest getInstance(OkHttpClient client) {
		if (instance == null) {
			synchronized (DGNetworkRequest.class) {
				if (instance == null) {
					instance = new DGNetworkRequest(client);
				}
			}
		}
		return instance;
	}

	public Executor getExecutor() {
		return this.executor.getExecutor();
	}

	/**
	 * dispatch callback
	 */
	public void dispatchCallback(final Call call, final Response response, final RequestParams input, final ResponseCallback<?> callback, final int requestCode) {
		// Without a callback the response is dropped and nothing is queued.
		if (callback == null) { // ignore response
			return;
		}
		// onResult runs on the executor's thread with the same call, response, params and request
		// code.
		executor.getExecutor().execute(()->{
			callback.onResult(call, response, input, requestCode);
		});
	}
}
