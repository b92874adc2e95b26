// Stand-in for the Tencent map SDK (not served): where and what a marker shows.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions(LatLng position) { this.position = position; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
}
