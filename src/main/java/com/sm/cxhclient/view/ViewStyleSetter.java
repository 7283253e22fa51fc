/*
 * Shapes one wrapped view by its outline. setRound and setOval install a rounded or oval outline
 * provider and turn clipping on. clearShapeStyle turns clipping off but leaves the last provider
 * in place.
 */
package com.sm.cxhclient.view;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

public class ViewStyleSetter {

    private View mView;

    public ViewStyleSetter(View view) {
        mView = view;
    }

    /**
     * 设置圆角
     * @param radius 圆角半径
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRound(float radius) {
        // Without clipping, the outline only affects shadows and the content still draws square
        // corners.
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    /**
     * 设置椭圆
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOval() {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new OvalViewOutlineProvider());
    }

    /**
     * 清除形状相关设置
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearShapeStyle() {
        mView.setClipToOutline(false);
    }
}
