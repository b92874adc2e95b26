package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.json.JSONException;

/**
 * 处理请求并返回结果的任务
 *
 * @param <T> 请求数据类型
 */
public interface ResultTask<T> {

    /**
     * 任务标识
     */
    @NonNull
    String getId();

    /**
     * 处理请求，结果通过 callback 返回
     */
    void execute(@NonNull BridgeSource source, @NonNull T data, @NonNull final BridgeCallback callback)
            throws IOException, InterruptedException, JSONException;

    /**
     * 同步返回消息对象
     */
    @Nullable
    BridgeResult createResult(@NonNull BridgeSource source, @NonNull T data)
            throws IOException, InterruptedException, JSONException;

}
