/*
 * Declares one method that derives a string from an Android Context.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

/**
 *
 * 根据上下文返回字符串。
 */
public interface ContextStringProvider {
    String getOaid(Context context);
}
