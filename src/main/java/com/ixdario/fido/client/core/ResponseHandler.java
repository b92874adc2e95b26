package com.ixdario.fido.client.core;

import com.bratetia.library.network.okhttp.utils.DGException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns the response of a bridge request into its result, and receives it on the main thread.
 *
 * @param <T> the result type
 */
public interface ResponseHandler<T> {

    default boolean isValid(Response response, int requestId) {
        return response.isSuccessful();
    }

    T parseResponse(Response response, int requestId) throws Exception;

    void onSuccess(T result, int requestId);

    void onFailure(Call call, Response response, DGException exception, int requestId);

    default void onFinish(int requestId) {
    }
}
