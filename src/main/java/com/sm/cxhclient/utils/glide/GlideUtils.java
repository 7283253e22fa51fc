/*
 * Four one-call Glide loads of a URL into an ImageView, each showing a drawable resource as
 * placeholder while the image loads; they differ only in the transform or transition applied. The
 * variants taking an ImageView tie the request to that view's lifecycle, and those taking a
 * Context tie it to the context's.
 */
package com.sm.cxhclient.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载图片
 */
public class GlideUtils {

    /**
     * 圆角图片
     * @param radius 圆角半径（px）
     */
    public static void showRound(ImageView imageView, String url, int placeholder, int radius) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; the
        // other order would crop them away whenever the aspect ratios differ.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void showCircle(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    /**
     * 带占位图
     */
    public static void showPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholder))
                .into(imageView);
    }

    /**
     * 淡入显示
     */
    public static void showAnimation(ImageView imageView, String url, int placeholder) {
        // The cross-fade blends from the placeholder into the loaded image.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
