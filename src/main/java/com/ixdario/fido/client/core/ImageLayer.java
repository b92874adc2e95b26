/*
 * Lottie layer that draws one bitmap, looked up in the drawable by the layer model's image id and
 * scaled by ScaleUtils.getScale(). getBounds and drawLayer fetch the bitmap again on every call,
 * so a missing bitmap leaves the base bounds and draws nothing. A color filter supplied through
 * addValueCallback is kept as an animation and applied to the shared paint on each draw.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;

public class ImageLayer extends BaseLayer {
    public final Paint paint = new FlagPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect src = new Rect();
    public final Rect dst = new Rect();
    @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Nullable
    public final Bitmap loadBitmap() {
        String imagePath = layerModel.k();
       return lottieDrawable.getBitmapForId(imagePath);
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(bounds, parentMatrix, applyParents);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            // Bounds are the scaled bitmap size mapped through boundsMatrix; a 100x50 bitmap at
            // scale 2 gives 200x100 before mapping.
            bounds.set(0, 0, bitmap.getWidth() * ScaleUtils.getScale(), bitmap.getHeight() * ScaleUtils.getScale());
            boundsMatrix.mapRect(bounds);
        }
    }

    @Override public <T> void addValueCallback(
            T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                // A null callback drops the color filter animation; any other callback is wrapped
                // in a StaticKeyframeAnimation that is read on each draw.
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<ColorFilter, ColorFilter>(callback);
            }
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = ScaleUtils.getScale();
        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        // save and restore keep the parentMatrix concatenation local to this bitmap. dst is the
        // source size times density, truncated to int, so 33 px at 1.5 becomes 49.
        canvas.save();
        canvas.concat(parentMatrix);
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

}
