/*
 * A Glide bitmap transformation that center-crops the input to the target aspect ratio at the
 * input's own resolution. It then draws the crop through a shader as a rounded rectangle onto a
 * bitmap taken from Glide's pool. The corner radius is scaled from target pixels to the crop size,
 * and each corner flagged by setCorners is then painted back square.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    /**
     * Given in target pixels, meaning relative to outWidth by outHeight, not to the input bitmap.
     */
    public float cornerRadius;
    public boolean topLeft;
    public boolean topRight;
    public boolean bottomLeft;
    public boolean bottomRight;

    public RoundedCornersTransformation(Context context, float cornerRadius) {
        this.bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        this.cornerRadius = cornerRadius;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap inBitmap = resource.get();
        int inBitmapWidth = inBitmap.getWidth();
        int inBitmapHeight = inBitmap.getHeight();
        int cleanOutWidth;
        int cleanOutHeight;
        // For a wide target, the crop keeps the full input width and derives its height from the
        // target ratio. Example: input 400x300 and target 200x100 give ratio 0.5 and a 400x200
        // crop. If the height would exceed the input, the full height is kept instead: input
        // 400x150 gives a 300x150 crop.
        if (outWidth > outHeight) {
            float ratioParam = (float) outHeight / outWidth;
            cleanOutWidth = inBitmapWidth;
            cleanOutHeight = (int) (inBitmap.getWidth() * ratioParam);
            if (cleanOutHeight > inBitmap.getHeight()) {
                cleanOutHeight = inBitmap.getHeight();
                cleanOutWidth = (int) (inBitmap.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            float ratioParam2 = (float) outWidth / outHeight;
            cleanOutHeight = inBitmapHeight;
            cleanOutWidth = (int) (inBitmap.getHeight() * ratioParam2);
            if (cleanOutWidth > inBitmap.getWidth()) {
                cleanOutWidth = inBitmap.getWidth();
                cleanOutHeight = (int) (inBitmap.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // An equal target gives a square whose side is the shorter input side.
            cleanOutWidth = Math.min(inBitmap.getWidth(), inBitmap.getHeight());
            cleanOutHeight = cleanOutWidth;
        }
        // Scales the radius by crop height over target height: radius 10, crop height 200 and
        // target height 100 give a radius of 20.
        float radius = this.cornerRadius * ((float) cleanOutHeight / outHeight);
        // Reuses a pooled bitmap of exactly this size when one is available, and otherwise
        // allocates a new one.
        Bitmap result = this.bitmapPool.get(cleanOutWidth, cleanOutHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cleanOutWidth, cleanOutHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The offsets center the crop, and translating the shader by them brings that center
        // region to the canvas origin. Example: 400x300 cropped to 400x200 gives top 50.
        int left = (inBitmap.getWidth() - cleanOutWidth) / 2;
        int top = (inBitmap.getHeight() - cleanOutHeight) / 2;
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Corners flagged here are painted square over the rounded ones
        if (this.topLeft) {
            // Each square is radius by radius, which exactly covers the arc drawn at that corner.
            canvas.drawRect(0.0f, 0.0f, radius, radius, paint);
        }
        if (this.topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0.0f, canvas.getWidth(), radius, paint);
        }
        if (this.bottomLeft) {
            canvas.drawRect(0.0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (this.bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wrapping the result with the pool lets Glide return the bitmap to the pool when it is
        // released.
        return BitmapResource.obtain(result, this.bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
