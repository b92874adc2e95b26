/*
 * Tile overlay subclass built from a map context and options, whose h() returns an empty string
 * and whose b(zoom) returns the zoom unchanged.
 */
package com.ixdario.fido.client.core;

import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;

public final class TileOverlayImpl extends com.tencent.mapsdk.internal.qf {

    public TileOverlayImpl(com.tencent.mapsdk.internal.qk mapContext, TileOverlayOptions options) {
        super(mapContext, options);
    }

    @Override
    public final String h() {
        return "";
    }

    @Override
    public final int b(int zoom) {
        return zoom;
    }
}
