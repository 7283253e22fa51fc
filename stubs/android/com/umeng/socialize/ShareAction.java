// Small stand-in for the Umeng share SDK (share service, not served): the share board shows the page and lists the platforms; none is installed here, which the listener is told.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private UMShareListener mListener;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) names[i] = mDisplayList[i].toString();
        new AlertDialog.Builder(mActivity)
                .setTitle(mWeb == null ? null : mWeb.getTitle() + "\n" + mWeb.toUrl())
                .setItems(names, (dialog, which) -> share(mDisplayList[which]))
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (mListener == null) return;
        mListener.onStart(platform);
        mListener.onError(platform, new Throwable("没有安装应用"));
    }
}
