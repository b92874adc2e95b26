/*
 * Lets an image-loading pipeline accept raw byte arrays as models and pass them on as either an
 * InputStream or a ByteBuffer. A ModelLoaderFactory builds a ByteArrayLoader around a Converter2.
 * The loader pairs each array with a cache key and a ByteArrayFetcher, and the fetcher runs the
 * converter synchronously when data is requested. Only the converter differs between the two
 * factories: it names the output class and wraps the bytes.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data>
{
    public final Converter2<Data> converter;

    public ByteArrayLoader(final Converter2<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull final byte[] model, final int width, final int height, @NonNull final Options options) {
        // The key wraps the array object itself, and width, height and options are ignored because
        // the bytes are already the full data.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, this.converter));
    }
    
    @Override
    public boolean handles(@NonNull final byte[] model) {
        // Accepts every byte array, including an empty one; an empty array only fails later, when
        // a decoder reads the wrapped data.
        return true;
    }
    
    public interface Converter2<Data>
    {
        Class<Data> getDataClass();
        
        Data convert(final byte[] model);
    }
    
    public static class ByteArrayFetcher<Data> implements DataFetcher<Data>
    {
        public final byte[] modelBytes;
        public final Converter2<Data> converter;
        
        public ByteArrayFetcher(final byte[] model, final Converter2<Data> converter) {
            this.modelBytes = model;
            this.converter = converter;
        }
        
        @Override
        public void loadData(@NonNull final Priority priority, @NonNull final DataCallback<? super Data> callback) {
            // The conversion runs on the caller's thread and reports success directly.
            // onLoadFailed is never called, so an exception from convert propagates out of
            // loadData.
            callback.onDataReady(this.converter.convert(this.modelBytes));
        }
        
        /**
         * Nothing to release here, because the wrappers hold nothing beyond the array.
         */
        @Override
        public void cleanup() {
        }
        
        /**
         * Loading finishes inside loadData, so there is no pending work to cancel.
         */
        @Override
        public void cancel() {
        }
        
        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }
        
        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as LOCAL because the bytes are already in memory and nothing is fetched
            // over the network.
            return DataSource.LOCAL;
        }
    }
    
    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream>
    {
        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull final MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Converter2<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
                
                @Override
                public InputStream convert(final byte[] model) {
                    // Wraps the array without copying, so later changes to the array are visible
                    // through the stream.
                    return new ByteArrayInputStream(model);
                }
            });
        }
        
        @Override
        public void teardown() {
        }
    }
    
    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer>
    {
        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull final MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Converter2<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }
                
                @Override
                public ByteBuffer convert(final byte[] model) {
                    // Wraps the array without copying, with position 0 and limit equal to the
                    // array length.
                    return ByteBuffer.wrap(model);
                }
            });
        }
        
        @Override
        public void teardown() {
        }
    }
}
