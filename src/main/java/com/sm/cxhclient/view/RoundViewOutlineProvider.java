/*
 * Supplies a rounded-rectangle outline over the view's full bounds, with a radius fixed at
 * construction.
 */
package com.sm.cxhclient.view;

import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundViewOutlineProvider extends ViewOutlineProvider {

    /**
     * Corner radius in pixels, passed straight to Outline.setRoundRect.
     */
    private float mRadius;

    public RoundViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
