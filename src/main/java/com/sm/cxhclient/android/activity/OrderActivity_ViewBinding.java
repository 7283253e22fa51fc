/*
 * Binds the order screen's views from a root view into the OrderActivity fields and wires their
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in
 * source, assigns the TextView, LinearLayout, RelativeLayout and Button fields on target, and
 * attaches DebouncingOnClickListener instances that forward to onViewClicked, relocation or
 * selectGunNum. Views that carry listeners are also kept in this object's own fields so that
 * unbind can detach those listeners later. unbind may run only once per instance: it clears target
 * first, then nulls every bound field and listener.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private OrderActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove their click handlers; tv_relocation
   * and rl_oil_gun_num have no matching field on the target.
   */
  private View tvPriceView;
  private View tvPrice100View;
  private View tvPriceCustomView;
  private View tvRelocationView;
  private View rlOilGunNumView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from source
   * or the view has another type, so layout changes must keep these ids and classes in step with
   * the fields.
   */
  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so each one is cast and stored
    // before the next lookup overwrites it.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ll_oil_info = Utils.findRequiredViewAsType(source, R.id.ll_oil_info, "field 'll_oil_info'", LinearLayout.class);
    target.tv_station_name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tv_station_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_vip_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_unit, "field 'tv_vip_price_unit'", TextView.class);
    target.tv_discount_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_discount_price_unit, "field 'tv_discount_price_unit'", TextView.class);
    target.tv_real_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_real_price_unit, "field 'tv_real_price_unit'", TextView.class);
    target.tv_oil_num = Utils.findRequiredViewAsType(source, R.id.oil_num, "field 'tv_oil_num'", TextView.class);
    target.tv_oil_gun = Utils.findRequiredViewAsType(source, R.id.oil_gun, "field 'tv_oil_gun'", TextView.class);
    target.tv_discounts_price = Utils.findRequiredViewAsType(source, R.id.tv_discounts_price, "field 'tv_discounts_price'", TextView.class);
    // The three price options share onViewClicked, so the activity must tell them apart by the
    // clicked view's id; the description string names both the field and the method for the
    // exception message.
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'onViewClicked'");
    target.tv_price = Utils.castView(view, R.id.tv_price, "field 'tv_price'", TextView.class);
    tvPriceView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_100, "field 'tv_price_100' and method 'onViewClicked'");
    target.tv_price_100 = Utils.castView(view, R.id.tv_price_100, "field 'tv_price_100'", TextView.class);
    tvPrice100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_custom, "field 'tv_price_custom' and method 'onViewClicked'");
    target.tv_price_custom = Utils.castView(view, R.id.tv_price_custom, "field 'tv_price_custom'", TextView.class);
    tvPriceCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_oil_mass = Utils.findRequiredViewAsType(source, R.id.tv_oil_mass, "field 'tv_oil_mass'", TextView.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.tv_distance_from_you = Utils.findRequiredViewAsType(source, R.id.tv_distance_from_you, "field 'tv_distance_from_you'", TextView.class);
    target.rlZdy = Utils.findRequiredViewAsType(source, R.id.rl_zdy, "field 'rlZdy'", RelativeLayout.class);
    // Only a listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_relocation, "method 'relocation'");
    tvRelocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relocation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_gun_num, "method 'selectGunNum'");
    rlOilGunNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGunNum(p0);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because the first call nulls target before doing anything
   * else.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.ll_oil_info = null;
    target.tv_station_name = null;
    target.tv_address = null;
    target.tv_vip_price_unit = null;
    target.tv_discount_price_unit = null;
    target.tv_real_price_unit = null;
    target.tv_oil_num = null;
    target.tv_oil_gun = null;
    target.tv_discounts_price = null;
    target.tv_price = null;
    target.tv_price_100 = null;
    target.tv_price_custom = null;
    target.tv_oil_mass = null;
    target.tv_real_price = null;
    target.tv_discount_price = null;
    target.btn_pay = null;
    target.tv_distance_from_you = null;
    target.rlZdy = null;

    // Listeners are detached so these views stop holding anonymous classes that capture the
    // activity, and then the references are dropped.
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvPrice100View.setOnClickListener(null);
    tvPrice100View = null;
    tvPriceCustomView.setOnClickListener(null);
    tvPriceCustomView = null;
    tvRelocationView.setOnClickListener(null);
    tvRelocationView = null;
    rlOilGunNumView.setOnClickListener(null);
    rlOilGunNumView = null;
  }
}
