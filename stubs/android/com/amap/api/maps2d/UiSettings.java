// Small stand-in for the AMap 2D map SDK (a map renderer with network tiles): the map shows no zoom controls.
package com.amap.api.maps2d;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
