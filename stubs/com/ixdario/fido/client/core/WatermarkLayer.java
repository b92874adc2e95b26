// Stand-in for the video composer's watermark layer (library absent, not served): holds the picture; the composer
// stand-in draws no frames.
package com.ixdario.fido.client.core;

public class WatermarkLayer {
    private final WatermarkImage image;

    public WatermarkLayer(WatermarkImage image) {
        this.image = image;
    }
}
