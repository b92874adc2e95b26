/*
 * A Glide bitmap transformation that first scales the decoded bitmap by an ImageView scale type,
 * then draws it into an ARGB_8888 bitmap shaped as a rounded rectangle with a separate radius for
 * each corner. Pixels outside the rounded corners stay transparent. equals, hashCode and
 * updateDiskCacheKey all use the four radii and the scale type, so Glide's memory and disk caches
 * keep results with different corners or scaling apart.
 */
package com.bratetia.auth.uikit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {

    private final float topLeftRadius;
    private final float topRightRadius;
    private final float bottomRightRadius;
    private final float bottomLeftRadius;

    /**
     * Never null after construction: a null argument becomes FIT_CENTER, which hashCode and
     * updateDiskCacheKey rely on when they read ordinal and name.
     */
    private final ImageView.ScaleType scaleType;

    public RoundedCornersTransform(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, ImageView.ScaleType scaleType) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.scaleType = scaleType==null? ImageView.ScaleType.FIT_CENTER : scaleType;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap squaredBitmap;
        // Only CENTER_INSIDE and CENTER_CROP get their own scaling; FIT_CENTER, FIT_XY and every
        // other scale type go through fitCenter.
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE){
            squaredBitmap = TransformationUtils.centerInside(pool,toTransform,outWidth,outHeight);
        }else if (scaleType == ImageView.ScaleType.CENTER_CROP){
            squaredBitmap = TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight);
        }else{
            squaredBitmap = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
            // FIT_XY stretches only when fitCenter left the bitmap smaller than the target in some
            // dimension. A 100x50 source for 200x200 becomes 200x100 from fitCenter, then 200x200
            // here. Non-positive target sizes skip the stretch.
            if (scaleType == ImageView.ScaleType.FIT_XY && outWidth > 0 && outHeight > 0) {
                if (outWidth > squaredBitmap.getWidth() || outHeight > squaredBitmap.getHeight()) {
                    squaredBitmap = Bitmap.createScaledBitmap(squaredBitmap, outWidth, outHeight, true);
                }
            }
        }

        Bitmap result = null;
        if (squaredBitmap != null) {
            int width = squaredBitmap.getWidth();
            int height = squaredBitmap.getHeight();

            try {
                // The output takes the scaled bitmap's size, not outWidth by outHeight, so a
                // centerInside result smaller than the target stays smaller. If the pool throws or
                // gives nothing, a new bitmap is allocated.
                result = pool.get(squaredBitmap.getWidth(), squaredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }catch (Exception e){
                // 创建失败
            }

            if (result == null) {
                result = Bitmap.createBitmap(squaredBitmap.getWidth(), squaredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader bitmap has the same size as the canvas, so filling the path copies the
            // scaled image pixel for pixel, and CLAMP only matters at the edges.
            paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            Path path = new Path();

            // Path.addRoundRect reads x and y radius pairs clockwise from the top-left, so each
            // corner gets a circular arc with equal x and y radii.
            float[] radius = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            path.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Float.compare keeps equals consistent with hashCode's floatToIntBits: NaN counts as
        // equal to itself, and -0f as unequal to 0f.
        return Float.compare(topLeftRadius, other.topLeftRadius) == 0
                && Float.compare(topRightRadius, other.topRightRadius) == 0
                && Float.compare(bottomRightRadius, other.bottomRightRadius) == 0
                && Float.compare(bottomLeftRadius, other.bottomLeftRadius) == 0
                && scaleType == other.scaleType;
    }

    @Override
    public int hashCode() {
        // Folds each radius's bits and the scale type ordinal in with the multiply-by-31 step,
        // over the same fields equals compares.
        int result = 76705497;
        result = 31 * result + Float.floatToIntBits(topLeftRadius);
        result = 31 * result + Float.floatToIntBits(topRightRadius);
        result = 31 * result + Float.floatToIntBits(bottomRightRadius);
        result = 31 * result + Float.floatToIntBits(bottomLeftRadius);
        result = 31 * result + scaleType.ordinal();
        return result;
    }

    /**
     * Prefix for the disk cache key; changing it makes results this transform cached earlier
     * unreachable.
     */
    private static final byte[] ID = "com.bratetia.authGlideRoundedTransform.1".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The 16 bytes hold the four radii at 4 bytes each, in constructor order, and the scale
        // type name follows them.
        messageDigest.update(ByteBuffer.allocate(16)
                .putFloat(topLeftRadius)
                .putFloat(topRightRadius)
                .putFloat(bottomRightRadius)
                .putFloat(bottomLeftRadius)
                .array());
        messageDigest.update(scaleType.name().getBytes(Key.CHARSET));
    }
}
