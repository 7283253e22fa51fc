/*
 * Connects BillInfoActivity's fields to views in its layout and routes clicks on the GPS icon and
 * the station row to target.onViewClicked. The constructor looks up each view by id, so it must
 * run after the layout is inflated. A missing view or one of the wrong type fails with an
 * exception that names the field. unbind() reverses this: it nulls every bound field, removes both
 * click listeners and may be called only once per binding.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;
import com.sm.cxhclient.view.imageview.RCImageView;

public class BillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null to mark the binding as cleared.
   */
  private BillInfoActivity target;

  /**
   * The two clickable views are held here so unbind() can detach their listeners after the
   * target's fields have been nulled.
   */
  private View ivGpsView;

  private View rlOilView;

  @UiThread
  public BillInfoActivity_ViewBinding(BillInfoActivity target) {
    // Searches the activity's whole window, so any view placed by its content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillInfoActivity_ViewBinding(final BillInfoActivity target, View source) {
    this.target = target;

    // Reused for both clickable views, which need the raw View for the listener as well as the
    // typed field.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.tvAddRefuelValue = Utils.findRequiredViewAsType(source, R.id.tv_add_refuel_value, "field 'tvAddRefuelValue'", TextView.class);
    target.tvRefuelNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_refuel_number_value, "field 'tvRefuelNumberValue'", TextView.class);
    target.tvAddRefuelMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_add_refuel_money_value, "field 'tvAddRefuelMoneyValue'", TextView.class);
    target.tvDiscountsMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_discounts_money_value, "field 'tvDiscountsMoneyValue'", TextView.class);
    target.tvDiscountsBottomValue = Utils.findRequiredViewAsType(source, R.id.tv_discounts_bottom_value, "field 'tvDiscountsBottomValue'", TextView.class);
    target.tvAllMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_all_money_value, "field 'tvAllMoneyValue'", TextView.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    target.toolbarLeftImg = Utils.findRequiredViewAsType(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'", ImageView.class);
    target.toolbarLl = Utils.findRequiredViewAsType(source, R.id.toolbar_ll, "field 'toolbarLl'", LinearLayout.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RCImageView.class);
    target.tvOilName = Utils.findRequiredViewAsType(source, R.id.tv_oil_name, "field 'tvOilName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Looked up once as a plain View and then cast, so the same object serves both the field and
    // the listener; the description names both and appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_gps, "field 'ivGps' and method 'onViewClicked'");
    target.ivGps = Utils.castView(view, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    ivGpsView = view;
    // Taps that arrive before the debounce resets are dropped, so a double tap does not open the
    // station page or start navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the two views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvOilNumberOne = Utils.findRequiredViewAsType(source, R.id.tv_oil_number_one, "field 'tvOilNumberOne'", TextView.class);
    target.tvMemeberMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_memeber_money_tag, "field 'tvMemeberMoneyTag'", TextView.class);
    target.tvMemberMoney = Utils.findRequiredViewAsType(source, R.id.tv_member_money, "field 'tvMemberMoney'", TextView.class);
    target.tvOilstationMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money_tag, "field 'tvOilstationMoneyTag'", TextView.class);
    target.tvOilstationMoney = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money, "field 'tvOilstationMoney'", TextView.class);
    target.llOilInfoOne = Utils.findRequiredViewAsType(source, R.id.ll_oil_info_one, "field 'llOilInfoOne'", RelativeLayout.class);
    target.tvOilNumberTwo = Utils.findRequiredViewAsType(source, R.id.tv_oil_number_two, "field 'tvOilNumberTwo'", TextView.class);
    target.tvMemeberMoneyTwoTag = Utils.findRequiredViewAsType(source, R.id.tv_memeber_money_two_tag, "field 'tvMemeberMoneyTwoTag'", TextView.class);
    target.tvMemberMoneyTwo = Utils.findRequiredViewAsType(source, R.id.tv_member_money_two, "field 'tvMemberMoneyTwo'", TextView.class);
    target.tvOilstationMoneyTwoTag = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money_two_tag, "field 'tvOilstationMoneyTwoTag'", TextView.class);
    target.tvOilstationMoneyTwo = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_money_two, "field 'tvOilstationMoneyTwo'", TextView.class);
    target.llOilInfoTwo = Utils.findRequiredViewAsType(source, R.id.ll_oil_info_two, "field 'llOilInfoTwo'", RelativeLayout.class);
    // Same pattern as the GPS icon: one lookup feeds both the rlOil field and its click listener.
    view = Utils.findRequiredView(source, R.id.rl_oil, "field 'rlOil' and method 'onViewClicked'");
    target.rlOil = Utils.castView(view, R.id.rl_oil, "field 'rlOil'", LinearLayout.class);
    rlOilView = view;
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
    BillInfoActivity target = this.target;
    // A second unbind() throws instead of touching the already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of its layout.
    target.toolbarTitle = null;
    target.toolbarRightTv = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.llUserInfo = null;
    target.tvAddRefuelValue = null;
    target.tvRefuelNumberValue = null;
    target.tvAddRefuelMoneyValue = null;
    target.tvDiscountsMoneyValue = null;
    target.tvDiscountsBottomValue = null;
    target.tvAllMoneyValue = null;
    target.toolbarLeftTv = null;
    target.toolbarLeftImg = null;
    target.toolbarLl = null;
    target.llOrderInfo = null;
    target.ivImg = null;
    target.tvOilName = null;
    target.tvTime = null;
    target.tvKm = null;
    target.tvAddress = null;
    target.ivGps = null;
    target.tvOilNumberOne = null;
    target.tvMemeberMoneyTag = null;
    target.tvMemberMoney = null;
    target.tvOilstationMoneyTag = null;
    target.tvOilstationMoney = null;
    target.llOilInfoOne = null;
    target.tvOilNumberTwo = null;
    target.tvMemeberMoneyTwoTag = null;
    target.tvMemberMoneyTwo = null;
    target.tvOilstationMoneyTwoTag = null;
    target.tvOilstationMoneyTwo = null;
    target.llOilInfoTwo = null;
    target.rlOil = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captured as target.
    ivGpsView.setOnClickListener(null);
    ivGpsView = null;
    rlOilView.setOnClickListener(null);
    rlOilView = null;
  }
}
