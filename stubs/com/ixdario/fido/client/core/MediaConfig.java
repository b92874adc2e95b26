// Stand-in for the picture selector's choose modes (library absent, not served).
package com.ixdario.fido.client.core;

public final class MediaConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private MediaConfig() {
    }

    public static int getImageType() {
        return TYPE_IMAGE;
    }
}
