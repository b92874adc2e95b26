package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Adapts a {@link Downsampler} to a {@link
 * ResourceDecoder} that decodes {@link ByteBuffer}s only.
 */
public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final Downsampler decoder;

    public ByteBufferBitmapDecoder(Downsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
                                     @NonNull LoadOptions options) throws IOException {
        InputStream is = ByteBufferStreams.toStream(source);
        return decoder.decode(is, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull LoadOptions options) {
        return decoder.handles(source);
    }
}
