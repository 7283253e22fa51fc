/*
 * Butter Knife view binding for FactoryMapActivity. The constructor looks up each required view in
 * the source view and assigns it to the activity's fields. It also sends clicks on the bottom card
 * and on the navigation icon to onViewClicked. unbind reverses all of this exactly once.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.sm.cxhclient.R;

public class FactoryMapActivity_ViewBinding implements Unbinder {
  private FactoryMapActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View llBottomView;
  private View navigationView;

  @UiThread
  public FactoryMapActivity_ViewBinding(FactoryMapActivity target) {
    // The window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryMapActivity_ViewBinding(final FactoryMapActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_factorymap_mapview, "field 'mapView'", MapView.class);
    // Fails with an error naming the field and method if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.activity_factorymap_ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.activity_factorymap_ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.factory_iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_factorymap_tv_name, "field 'tvName'", TextView.class);
    target.tvDiatance = Utils.findRequiredViewAsType(source, R.id.activity_factorymap_tv_distance, "field 'tvDiatance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.activity_factorymap_tv_address, "field 'tvAddress'", TextView.class);
    // The navigation icon only receives a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.activity_factorymap_iv_navigation, "method 'onViewClicked'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryMapActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mapView = null;
    target.llBottom = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDiatance = null;
    target.tvAddress = null;

    // Listeners are detached before the references are dropped.
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
