package com.ixdario.asm.gesture.model;

import android.content.Context;

/**
 * String-keyed storage. The shown implementations return null when nothing is stored, and one
 * implementation may wrap another.
 */
public interface IGestureDataModel {

    /**
     * 读取数据
     *
     * @param context 上下文环境
     * @param key 关键key
     * @return 存放的数据
     */
    String read(Context context, String key);

    /**
     * 写入数据
     * @param context 上下文环境
     * @param key 关键key
     * @param data 写入的数据
     */
    void save(Context context, String key, String data);

}
