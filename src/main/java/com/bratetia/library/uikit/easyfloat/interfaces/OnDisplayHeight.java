/*
 * Lets a caller supply its own real display height for a given context.
 */
package com.bratetia.library.uikit.easyfloat.interfaces;

import android.content.Context;

import com.ixdario.fido.client.core.NonNull2;

public interface OnDisplayHeight {

    /**
     *  实现此接口，用于处理异形屏全面屏 高度的剪切问题；
     */

    int getDisplayRealHeight(@NonNull2 Context context);
}
