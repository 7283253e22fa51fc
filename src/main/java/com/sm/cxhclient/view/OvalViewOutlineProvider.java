/*
 * Supplies an oval outline that fills the view's current width and height; a view clips to it only
 * when clipping to outline is turned on.
 */
package com.sm.cxhclient.view;

import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 椭圆轮廓
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class OvalViewOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
