/*
 * Configures a BaseOptionsView at construction with both span slop values set to 1, long-press off
 * and the view disabled.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class ConfigurableWidget extends BaseOptionsView implements SelectableItem {
    
    public ConfigurableWidget(Context context, GestureListener listener) {
        super(context, listener);
        setMinSpanSlop(1);
        setSpanSlop(1);
        setLongpressEnabled(false);
        setEnabled(false);
    }
}
