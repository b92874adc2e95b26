/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not the miss value (-1 or UNKNOWN). The stream entry points
 * mark the stream and reset it after each parser, so every parser reads from the start. The file
 * descriptor entry points instead open a fresh buffered stream per parser and rewind the
 * descriptor before and after. Every entry point wraps its per-parser read in an f or g callback
 * and passes it to the shared loop c or g.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.ixdario.fido.client.core.BufferPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
    // Read limit for mark(), so the stream can be reset after each parser looks at the header.
    public static final int a = 5242880;

    /**
     * Returns -1 for a null stream. A stream without mark support is wrapped in a buffered stream
     * backed by the given pool, so reset can work.
     */
    public static int b(@NonNull final List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final BufferPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Same limit as the constant a. If a parser reads more than this many bytes before the
        // reset, the reset may throw.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return c(list, new f() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, pool);
                } finally {
                    // Reset runs even when the parser throws, so the stream goes back to the mark
                    // either way. The exception still propagates and ends the loop, so later
                    // parsers are not asked.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The first parser with a value other than -1 wins. For example, parsers returning -1, 6, 3
     * give 6, and the third parser is never called. An empty list gives -1.
     */
    public static int c(@NonNull final List<ImageHeaderParser> list, final f orientationCallback) throws IOException {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final int value = orientationCallback.a(list.get(i));
            if (value != -1) {
                return value;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull final List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final BufferPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return g(list, new g() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull final List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new g() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull final List<ImageHeaderParser> list, final g typeCallback) throws IOException {
        // Same first-answer rule as c, with UNKNOWN as the miss value. An empty list gives
        // UNKNOWN.
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser.ImageType type = typeCallback.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @RequiresApi(21)
    public static int a(@NonNull final List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final BufferPool pool) throws IOException {
        return c(list, new f() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    // Each parser gets a new stream over the freshly rewound descriptor, so one
                    // parser's reads do not move another's starting point.
                    final InputStream bufferedStream = inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    return imageHeaderParser.getOrientation(bufferedStream, pool);
                } finally {
                    if (inputStream != null) {
                        try {
                            // Close failures are ignored so they cannot replace the parser's
                            // result or exception.
                            inputStream.close();
                        }
                        catch (IOException ex) {
                        }
                    }
                    // Rewinds again after each parser so the descriptor is back at the start for
                    // its next user.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType d(@NonNull final List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final BufferPool pool) throws IOException {
        return g(list, new g() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    // Same per-parser open, close and rewind as in a, but asking for the type
                    // instead of the orientation.
                    final InputStream bufferedStream = inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    return imageHeaderParser.getType(bufferedStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException ex) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Callback for the loop c: it returns one parser's orientation, with -1 meaning no answer.
     */
    public interface f {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Callback for the loop g, where UNKNOWN means no answer.
     */
    public interface g {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
