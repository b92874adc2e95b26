/*
 * Provides default behavior for view creation: createView returns null and invoke throws
 * UnsupportedOperationException. Subclasses override whichever calls they support.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * 布局:UI 控件创建工厂
 */
public abstract class ViewFactory {

    public View createView(Context context, String tag) {
        return null;
    }

    public void invoke(Context context, String json1, String id, Map<String, Object> json2, Callback2<Void> callback) {
        throw new UnsupportedOperationException();
    }
}
