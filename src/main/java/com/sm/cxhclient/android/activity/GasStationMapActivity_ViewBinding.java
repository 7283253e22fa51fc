/*
 * Binds the gas-station map screen's views into fields of GasStationMapActivity and clears them
 * again. The constructors look up each required view by id in a source view, cast it and store it
 * on the activity. The bottom bar and the GPS icon also get click listeners that both forward to
 * the activity's onViewClicked. unbind is meant to be called once after binding: it nulls every
 * field it set, detaches the two listeners, and throws on a second call.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.sm.cxhclient.R;

public class GasStationMapActivity_ViewBinding implements Unbinder {
  private GasStationMapActivity target;

  /**
   * Raw reference to the bottom bar, kept so unbind can detach its click listener after the
   * activity's field has been nulled.
   */
  private View llBottomView;

  private View ivGpsView;

  @UiThread
  public GasStationMapActivity_ViewBinding(GasStationMapActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationMapActivity_ViewBinding(final GasStationMapActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_factorymap_mapview, "field 'mapView'", MapView.class);
    // Looked up and cast as separate steps because the uncast view is also needed for the listener
    // and the stored reference; the description string goes into the exception raised when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.activity_factorymap_ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.activity_factorymap_ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks. This listener and the GPS
    // icon's call the same onViewClicked, so that method must tell the two apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gps, "field 'iv_gps' and method 'onViewClicked'");
    target.iv_gps = Utils.castView(view, R.id.iv_gps, "field 'iv_gps'", ImageView.class);
    ivGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOilName = Utils.findRequiredViewAsType(source, R.id.tv_oil_name, "field 'tvOilName'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tv_oil_number_one = Utils.findRequiredViewAsType(source, R.id.tv_oil_number_one, "field 'tv_oil_number_one'", TextView.class);
    target.tv_member_money = Utils.findRequiredViewAsType(source, R.id.tv_member_money, "field 'tv_member_money'", TextView.class);
    target.tv_oilstation_money = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money, "field 'tv_oilstation_money'", TextView.class);
    target.tv_oil_number_two = Utils.findRequiredViewAsType(source, R.id.tv_oil_number_two, "field 'tv_oil_number_two'", TextView.class);
    target.tv_member_money_two = Utils.findRequiredViewAsType(source, R.id.tv_member_money_two, "field 'tv_member_money_two'", TextView.class);
    target.tv_oilstation_money_two = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money_two, "field 'tv_oilstation_money_two'", TextView.class);
    target.ll_oil_info_one = Utils.findRequiredViewAsType(source, R.id.ll_oil_info_one, "field 'll_oil_info_one'", RelativeLayout.class);
    target.ll_oil_info_two = Utils.findRequiredViewAsType(source, R.id.ll_oil_info_two, "field 'll_oil_info_two'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasStationMapActivity target = this.target;
    // target is nulled on the first call, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mapView = null;
    target.llBottom = null;
    target.ivHead = null;
    target.iv_gps = null;
    target.tvOilName = null;
    target.tvKm = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tv_oil_number_one = null;
    target.tv_member_money = null;
    target.tv_oilstation_money = null;
    target.tv_oil_number_two = null;
    target.tv_member_money_two = null;
    target.tv_oilstation_money_two = null;
    target.ll_oil_info_one = null;
    target.ll_oil_info_two = null;

    // Removing the listeners drops the anonymous classes that still hold the activity, so the
    // views no longer keep it reachable.
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    ivGpsView.setOnClickListener(null);
    ivGpsView = null;
  }
}
