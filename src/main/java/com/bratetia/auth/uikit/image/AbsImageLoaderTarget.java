/*
 * A callback base for loads into any view. Subclasses must handle the ready resource. The start,
 * failure and clear notices do nothing by default.
 */
package com.bratetia.auth.uikit.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsImageLoaderTarget<R> {

    public abstract void onResourceReady(@NonNull R model);

    public void onLoadStarted(){

    }

    public void onLoadFailed(@Nullable Drawable errorDrawable){

    }

    public void onLoadCleared(@Nullable Drawable placeholder){

    }

}
