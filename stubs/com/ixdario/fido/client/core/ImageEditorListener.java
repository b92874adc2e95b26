// Stand-in for the picture selector's image-editor listener (library absent, not served).
package com.ixdario.fido.client.core;

import com.bratetia.library.media.picture.entity.LocalMedia;

public interface ImageEditorListener {
    interface Callback {
        void onResult(LocalMedia mediaFile);

        void onCancel();

        void onError(String error);
    }
}
