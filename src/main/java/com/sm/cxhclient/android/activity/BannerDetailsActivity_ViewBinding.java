/*
 * Binds the WebView field of a BannerDetailsActivity to the view with id
 * activity_banner_details_webview and clears it on unbind. The constructor must run after the
 * layout is inflated, because the lookup fails with an exception naming the field if the view is
 * missing.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class BannerDetailsActivity_ViewBinding implements Unbinder {
  private BannerDetailsActivity target;

  @UiThread
  public BannerDetailsActivity_ViewBinding(BannerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerDetailsActivity_ViewBinding(BannerDetailsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_banner_details_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw instead of quietly nulling the field
    // again.
    this.target = null;

    target.webView = null;
  }
}
