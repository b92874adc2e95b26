/*
 * Turns a UrlModel into load data whose fetcher reads that URL with a timeout taken from the load
 * options. When a model cache is given, equal models are collapsed onto the first instance stored,
 * and the factory gives every loader it builds the same cache.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 *
 * 为 {@link UrlModel} 加载输入流的 {@link ModelLoader}。
 */
public class UrlStreamLoader implements ModelLoader<UrlModel, InputStream> {
    /**
     * 连接超时的选项，默认 2500。
     */
    public static final Option<Integer> timeoutOption =
        Option.withDefault("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
            2500);
    @Nullable
    public final KeyedModelCache<UrlModel, UrlModel> modelCache;

    public UrlStreamLoader() {
        this(null);
    }

    /**
     * Passing null turns off the sharing, so each request uses the model it was given.
     */
    public UrlStreamLoader(@Nullable KeyedModelCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull UrlModel model, int width, int height,
                                               @NonNull LoadOptions options) {
        UrlModel url = model;
        if (modelCache != null) {
            // 优先复用缓存中相同的模型对象，否则将其放入缓存。
            UrlModel cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        int timeout = options.get(timeoutOption);
        return new LoadData<>(url, new UrlFetcher(url, timeout));
    }

    /**
     * 处理所有的 URL，总是返回 true。
     */
    @Override
    public boolean handles(@NonNull UrlModel url) {
        return true;
    }

    /**
     * The default factory for {@link UrlStreamLoader}s.
     */
    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * Created once per factory with 500 and shared by every loader build returns; teardown
         * leaves it in place.
         */
        public final KeyedModelCache<UrlModel, UrlModel> cache = new KeyedModelCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<UrlModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlStreamLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
