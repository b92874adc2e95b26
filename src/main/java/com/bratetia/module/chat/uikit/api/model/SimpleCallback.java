package com.bratetia.module.chat.uikit.api.model;

/**
 * 通用回调：成功与否、结果和错误码
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
