/*
 * Holds UI settings fixed at build time: an image loader factory and a style resource. Builder
 * defaults to ImageLoaderFactory and R.style.dg_auth_page_style, and offers a setter only for the
 * factory, which does not return the builder.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.R;
import com.bratetia.auth.uikit.image.IImageLoader;
import com.bratetia.auth.uikit.image.ImageLoaderFactory;

public class UiKitConfig {

    public final IImageLoader.Factory imageLoaderFactory;

    public final int styleRes;

    private UiKitConfig(Builder builder) {
        imageLoaderFactory = builder.imageLoaderFactory;
        styleRes = builder.styleRes;
    }

    public static class Builder {

        private IImageLoader.Factory imageLoaderFactory = new ImageLoaderFactory();

        private int styleRes = R.style.dg_auth_page_style;

        public void setImageLoaderFactory(IImageLoader.Factory factory) {
            this.imageLoaderFactory = factory;
        }

        public UiKitConfig build() {
            return new UiKitConfig(this);
        }
    }
}
