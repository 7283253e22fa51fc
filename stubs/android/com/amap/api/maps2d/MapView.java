// Small stand-in for the AMap 2D map SDK (a map renderer with network tiles): a plain view showing the markers placed by the camera bounds.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Lifecycle calls do nothing here, unlike the AMap SDK, whose map view needs them for
     * rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * Places markers linearly within the camera box rather than by the SDK's map projection.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CameraUpdate camera = mMap.mCamera;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng p = ((Marker) child.getTag()).getPosition();
            double fx = 0.5, fy = 0.5;
            if (camera != null && camera.bounds.northeast.longitude > camera.bounds.southwest.longitude)
                fx = (p.longitude - camera.bounds.southwest.longitude) / (camera.bounds.northeast.longitude - camera.bounds.southwest.longitude);
            if (camera != null && camera.bounds.northeast.latitude > camera.bounds.southwest.latitude)
                fy = (camera.bounds.northeast.latitude - p.latitude) / (camera.bounds.northeast.latitude - camera.bounds.southwest.latitude);
            int padding = camera == null ? 0 : camera.padding;
            int x = padding + (int) (fx * (getWidth() - 2 * padding));
            int y = padding + (int) (fy * (getHeight() - 2 * padding));
            child.layout(x - child.getMeasuredWidth() / 2, y - child.getMeasuredHeight(), x + (child.getMeasuredWidth() + 1) / 2, y);
        }
    }
}
