/*
 * Callback contract delivering either a result or an error code with message.
 */
package com.bratetia.module.network.biz;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onFail(int errCode, String errMsg);
}
