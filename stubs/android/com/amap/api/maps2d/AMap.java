// Small stand-in for the AMap 2D map SDK (a map renderer with network tiles): keeps the markers and the camera; a tap on a marker goes to the listener.
package com.amap.api.maps2d;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class AMap {
    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private OnMarkerClickListener mListener;
    CameraUpdate mCamera;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mListener = listener;
    }

    public void clear() {
        mMapView.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView view = new ImageView(mMapView.getContext());
        if (options.getIcon() != null) view.setImageResource(options.getIcon().getResId());
        view.setTag(marker);
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onMarkerClick(marker);
        });
        mMapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /**
     * Only stores the bounds and asks for a new layout; unlike the AMap SDK, no map is drawn or
     * moved.
     */
    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        mMapView.requestLayout();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
