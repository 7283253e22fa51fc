/*
 * Binds the view fields of GasStationDetailsNewActivity to views looked up by id in a layout, and
 * later clears them again. The constructor finds each required view, casts it to the field's type
 * and stores it in the activity. Four of those views also get a click listener that forwards to
 * target.onViewClicked, and this object keeps them in its own fields so that unbind can detach the
 * listeners. unbind can run only once per binding, because a second call throws.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class GasStationDetailsNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private GasStationDetailsNewActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View viewToolbarLeftImg;

  private View viewRlDaohang;

  private View viewBtnRefuel1;

  private View viewBtnRefuel2;

  @UiThread
  public GasStationDetailsNewActivity_ViewBinding(GasStationDetailsNewActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationDetailsNewActivity_ViewBinding(final GasStationDetailsNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
    // the quoted description is used in that error message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.activity_gas_station_details_rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_gas_station_details_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.activity_gas_station_details_tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.activity_gas_station_details_tv_content, "field 'tvContent'", WebView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.activity_gas_station_details_iv_head, "field 'ivHead'", ImageView.class);
    // Lookup and cast are split here, unlike the plain fields, so the raw View can be kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg' and method 'onViewClicked'");
    target.toolbarLeftImg = Utils.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'", ImageView.class);
    viewToolbarLeftImg = view;
    // All four clickable views call the same onViewClicked, so the activity has to tell them apart
    // by the id of the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daohang, "field 'rl_daohang' and method 'onViewClicked'");
    target.rl_daohang = Utils.castView(view, R.id.rl_daohang, "field 'rl_daohang'", RelativeLayout.class);
    viewRlDaohang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuel1, "field 'btn_refuel1' and method 'onViewClicked'");
    target.btn_refuel1 = Utils.castView(view, R.id.btn_refuel1, "field 'btn_refuel1'", Button.class);
    viewBtnRefuel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuel2, "field 'btn_refuel2' and method 'onViewClicked'");
    target.btn_refuel2 = Utils.castView(view, R.id.btn_refuel2, "field 'btn_refuel2'", Button.class);
    viewBtnRefuel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are bound without listeners, so unbind only has to null them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_oil1 = Utils.findRequiredViewAsType(source, R.id.rl_oil1, "field 'rl_oil1'", RelativeLayout.class);
    target.rl_oil2 = Utils.findRequiredViewAsType(source, R.id.rl_oil2, "field 'rl_oil2'", RelativeLayout.class);
    target.tv_oil_num1 = Utils.findRequiredViewAsType(source, R.id.tv_oil_num1, "field 'tv_oil_num1'", TextView.class);
    target.tv_original_price1 = Utils.findRequiredViewAsType(source, R.id.tv_original_price1, "field 'tv_original_price1'", TextView.class);
    target.tv_discount_price1 = Utils.findRequiredViewAsType(source, R.id.tv_discount_price1, "field 'tv_discount_price1'", TextView.class);
    target.tv_vip_price1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price1, "field 'tv_vip_price1'", TextView.class);
    target.tv_oil_num2 = Utils.findRequiredViewAsType(source, R.id.tv_oil_num2, "field 'tv_oil_num2'", TextView.class);
    target.tv_original_price2 = Utils.findRequiredViewAsType(source, R.id.tv_original_price2, "field 'tv_original_price2'", TextView.class);
    target.tv_discount_price2 = Utils.findRequiredViewAsType(source, R.id.tv_discount_price2, "field 'tv_discount_price2'", TextView.class);
    target.tv_vip_price2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price2, "field 'tv_vip_price2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeated call hit the null check and
    // throw, instead of running the teardown twice.
    GasStationDetailsNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.toolbarTitle = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.ivHead = null;
    target.toolbarLeftImg = null;
    target.rl_daohang = null;
    target.btn_refuel1 = null;
    target.btn_refuel2 = null;
    target.recyclerView = null;
    target.tv_distance = null;
    target.rl_oil1 = null;
    target.rl_oil2 = null;
    target.tv_oil_num1 = null;
    target.tv_original_price1 = null;
    target.tv_discount_price1 = null;
    target.tv_vip_price1 = null;
    target.tv_oil_num2 = null;
    target.tv_original_price2 = null;
    target.tv_discount_price2 = null;
    target.tv_vip_price2 = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity through the captured target.
    viewToolbarLeftImg.setOnClickListener(null);
    viewToolbarLeftImg = null;
    viewRlDaohang.setOnClickListener(null);
    viewRlDaohang = null;
    viewBtnRefuel1.setOnClickListener(null);
    viewBtnRefuel1 = null;
    viewBtnRefuel2.setOnClickListener(null);
    viewBtnRefuel2 = null;
  }
}
