// Stand-in for the Tencent map SDK (not served): a marker placed on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) { this.options = options; }

    public LatLng getPosition() { return options.position; }

    public String getTitle() { return options.title; }

    public String getSnippet() { return options.snippet; }
}
