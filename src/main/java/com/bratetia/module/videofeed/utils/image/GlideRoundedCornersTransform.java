/*
 * Glide bitmap transformation that first center-crops the image through CenterCrop, then redraws
 * it onto an ARGB_8888 bitmap clipped to a rectangle whose chosen corners are rounded. transform
 * passes the cropped bitmap to roundCrop, which builds a shader paint; drawRoundRect picks the
 * corner radii and drawPath fills the path. The stored radius and corner type decide equality, the
 * hash code and the disk cache key together, so instances with the same settings share cached
 * results.
 */
package com.bratetia.module.videofeed.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixdario.fido.client.core.DensityUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {

    public static final int VERSION = 1;

    /**
     * These bytes begin the disk cache key. Changing the string changes the key for every cached
     * result.
     */
    public static final String CACHE_KEY = "com.bratetia.module.videofeedGlideRoundedCornersTransform.1";

    /**
     * Encoded once with Key.CHARSET, so updateDiskCacheKey feeds the same bytes on every call.
     */
    public static final byte[] CACHE_KEY_BYTES = CACHE_KEY.getBytes(Key.CHARSET);

    public enum CornerType {
        // 全部圆角
        ALL,
        // 左上圆角
        TOP_LEFT,
        // 右上圆角
        TOP_RIGHT,
        // 左下圆角
        BOTTOM_LEFT,
        // 右下圆角
        BOTTOM_RIGHT,
        // 上边圆角
        TOP,
        // 下边圆角
        BOTTOM,
        // 左边圆角
        LEFT,
        // 右边圆角
        RIGHT,
        // 左上圆角,右下圆角
        TOP_LEFT_BOTTOM_RIGHT,
        // 右上圆角,左下圆角
        TOP_RIGHT_BOTTOM_LEFT,
        /**
         * Rounds top-left, top-right and bottom-right; bottom-left stays square.
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        /**
         * Rounds top-right, bottom-right and bottom-left; top-left stays square.
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
    }

    public float radius;
    public CornerType cornerType;

    /**
     * The given radius goes through DensityUtil.dp2px, and the stored result is what drawing,
     * equals, hashCode and the cache key all use.
     */
    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = DensityUtil.dp2px(radius);
        this.cornerType = cornerType;
    }

    /**
     * Adds a clockwise rounded rectangle covering the whole bitmap; radii holds eight values, an x
     * and y radius per corner in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects.
     */
    public final void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public final void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        switch (cornerType) {
            case ALL:
                float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                outerRadii = new float[]{radius, radius, 0, 0, 0, 0, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                // With radius 24 this is {0, 0, 24, 24, 0, 0, 0, 0}: only the second pair, the
                // top-right corner, is curved.
                outerRadii = new float[]{0, 0, radius, radius, 0, 0, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                outerRadii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                outerRadii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP:
                outerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                outerRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case LEFT:
                outerRadii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case RIGHT:
                outerRadii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                outerRadii = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                outerRadii = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                outerRadii = new float[]{radius, radius, radius, radius, radius, radius, 0, 0};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                outerRadii = new float[]{0, 0, radius, radius, radius, radius, radius, radius};
                drawPath(outerRadii, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * Returns null for a null source. The result has the source's size and is painted only inside
     * the rounded path; since the path starts at 0,0, shader pixels map one to one onto the
     * source.
     */
    public final Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        drawRoundRect(canvas, paint, new Path(), width, height);
        return result;
    }

    /**
     * Cropping first puts the rounded corners on the edges of the cropped image rather than on the
     * edges of the uncropped source.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal when their radius and cornerType match. hashCode combines the same
        // fields to stay consistent with this.
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // agrees with the floatToIntBits value used in hashCode.
        return Float.compare(radius, other.radius) == 0 && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with the radius bits and the corner type; the enum's hash is
        // identity-based, so the value can differ between process runs but stays stable within
        // one.
        int result = 31 * 1920650070 + Float.floatToIntBits(radius);
        return 31 * result + (cornerType == null ? 0 : cornerType.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes the key bytes, the radius as four big-endian float bytes and the corner type's
        // name, the same fields equals compares, so changing either gives a different disk key; a
        // null corner type is written as the text null.
        messageDigest.update(CACHE_KEY_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        messageDigest.update(String.valueOf(cornerType).getBytes(Key.CHARSET));
    }
}
