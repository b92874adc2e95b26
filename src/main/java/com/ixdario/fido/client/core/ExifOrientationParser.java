/*
 * Glide header parser that reads only the EXIF orientation. Both getType overloads always report
 * UNKNOWN, so it never identifies the format. The ByteBuffer overload of getOrientation wraps the
 * buffer as a stream and delegates to the InputStream overload, which parses the EXIF data with
 * ExifInterface.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 基于 Exif 信息进行头文件解析
 * */
@RequiresApi(27)
public final class ExifOrientationParser implements ImageHeaderParser {
    @NonNull
    @Override
    public ImageType getType(@NonNull ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull InputStream inputStream) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool arrayPool) throws IOException {
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
    }

    @Override
    public int getOrientation(@NonNull InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);
        int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        // A missing tag yields ORIENTATION_NORMAL (1). An explicit 0 (ORIENTATION_UNDEFINED)
        // becomes -1, which is Glide's unknown-orientation value.
        return orientation == 0 ? -1 : orientation;
    }
}
