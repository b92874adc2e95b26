package com.ixdario.fido.client.core;

import android.content.Context;

/**
 * 会议页面 Presenter 的基类
 */
public class BasePresenter {
    public final Object baseView;
    public final Context context;

    public BasePresenter(Object view, Context context) {
        this.baseView = view;
        this.context = context;
    }

    public void releaseSensors() {
    }
}
