// Small stand-in for the AMap 2D map SDK (a map renderer with network tiles): a marker icon from a drawable resource.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
