package com.bratetia.library.uikit;

import com.bratetia.library.uikit.base.DGImageEngine;
import com.bratetia.library.uikit.base.IDGImageEngine;

/**
 * DGUIKit's settings: the image engine the views load pictures with and the pages' theme (0 for
 * the views' own default style).
 */
public final class UikitConfig {

    public final IDGImageEngine mDGImageEngine;
    public final int pageThemeId;

    private UikitConfig(Builder builder) {
        this.mDGImageEngine = builder.imageEngine;
        this.pageThemeId = builder.pageThemeId;
    }

    public static final class Builder {
        private IDGImageEngine imageEngine = new DGImageEngine();
        private int pageThemeId;

        public Builder setImageEngine(IDGImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public Builder setPageThemeId(int pageThemeId) {
            this.pageThemeId = pageThemeId;
            return this;
        }

        public UikitConfig build() {
            return new UikitConfig(this);
        }
    }
}
