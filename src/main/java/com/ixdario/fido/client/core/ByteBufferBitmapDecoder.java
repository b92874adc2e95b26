/*
 * Decodes Bitmaps from in-memory ByteBuffers by turning each buffer into an InputStream for the
 * wrapped Downsampler, which also decides which buffers are accepted.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;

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
                                     @NonNull Options options) throws IOException {
        // The stream view lets the stream-based Downsampler.decode read the buffer; width, height
        // and options pass through unchanged as the target size.
        InputStream is = ByteBufferUtil.toStream(source);
        return decoder.decode(is, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        // Acceptance is left entirely to the Downsampler's own ByteBuffer check, so both methods
        // follow its rules.
        return decoder.handles(source);
    }
}
