/*
 * Rounds its own corners at 3dp through ViewStyleSetter on Android 5.0 and later; older versions
 * get no rounding from this code.
 */
package com.sm.cxhclient.view.imageview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.sm.cxhclient.view.ViewStyleSetter;

/**
 * 圆角ImageView（圆角3dp）
 */
public class RCImageView extends ImageView {

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On a density-2.0 screen, 3dp becomes 6 px.
            new ViewStyleSetter(this).setRound(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        }
    }
}
