/*
 * Reshapes a bitmap to the outline of a mask drawable for an image-loading pipeline. A pooled ARGB
 * bitmap the size of the source gets the mask drawn into it, and the source is then drawn over it
 * with SRC_IN, so only pixels where the mask has alpha remain. The requested output size is
 * ignored. Equality, hash code and disk cache key depend only on the mask resource id, so two
 * instances with the same mask count as the same transformation.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation
{
    public static final int VERSION = 1;
    public static final String ID = "jp.wasabeef.glide.transformations.MaskTransformation.1";
    /**
     * Shared by all instances; the static block at the end sets its transfer mode to SRC_IN.
     */
    public static final Paint MASK_PAINT = new Paint();
    public final int maskId;
    
    public MaskTransformation(final int maskId) {
        this.maskId = maskId;
    }
    
    @Override
    public Bitmap transform(@NonNull final Context context, @NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth, final int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        final Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        final Drawable maskDrawable = context.getDrawable(this.maskId);
        copyAlpha(toTransform, bitmap);
        // Draw the mask first, then keep the source only where the mask is opaque.
        final Canvas canvas = new Canvas(bitmap);
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(canvas);
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, MaskTransformation.MASK_PAINT);
        return bitmap;
    }
    
    @Override
    public boolean equals(final Object obj) {
        return obj instanceof MaskTransformation && ((MaskTransformation)obj).maskId == this.maskId;
    }
    
    @Override
    public int hashCode() {
        // Example: maskId 3 gives -1949385457 + 30 = -1949385427.
        return -1949385457 + this.maskId * 10;
    }
    
    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + this.maskId + ")";
    }
    
    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // The key is the ID string followed by the mask id, such as ID plus "7" for maskId 7, so
        // cached results for different masks don't collide.
        messageDigest.update((MaskTransformation.ID + this.maskId).getBytes(Encoding.CHARSET));
    }
    
    static {
        MASK_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }
}
