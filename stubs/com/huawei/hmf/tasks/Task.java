// Stand-in for the HMS task API (not served): a result that arrives later, to success or failure listeners.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public interface OnSuccessListener<T> { void onSuccess(T result); }
    public interface OnFailureListener { void onFailure(Exception e); }

    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (complete) {
            if (exception == null) listener.onSuccess(result);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) listener.onFailure(exception);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public void setResult(T result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener<T> l : successListeners) l.onSuccess(result);
    }

    public void setException(Exception e) {
        this.exception = e;
        complete = true;
        for (OnFailureListener l : failureListeners) l.onFailure(e);
    }
}
