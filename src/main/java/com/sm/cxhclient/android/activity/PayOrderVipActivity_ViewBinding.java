/*
 * Binds PayOrderVipActivity's views by id from a root view and routes clicks on the three payment
 * rows to its onViewClicked. unbind reverses every step: it nulls the activity's view fields,
 * detaches the row listeners and refuses a second call.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class PayOrderVipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private PayOrderVipActivity target;

  /**
   * The clickable rows are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View rlAccPayView;

  private View rlWxPayView;

  private View rlAliPayView;

  @UiThread
  public PayOrderVipActivity_ViewBinding(PayOrderVipActivity target) {
    // Uses the activity window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderVipActivity_ViewBinding(final PayOrderVipActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name goes into the error raised when a required view is missing or has the
    // wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_discounts = Utils.findRequiredViewAsType(source, R.id.tv_order_discounts, "field 'tv_order_discounts'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.rbAccPay = Utils.findRequiredViewAsType(source, R.id.rb_acc_payorder_vip, "field 'rbAccPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_acc_payorder_vip, "field 'rlAccPay' and method 'onViewClicked'");
    target.rlAccPay = Utils.castView(view, R.id.rl_acc_payorder_vip, "field 'rlAccPay'", RelativeLayout.class);
    rlAccPayView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, and all three rows call the
    // same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbWxPay = Utils.findRequiredViewAsType(source, R.id.rb_wx_pay_payorder_vip, "field 'rbWxPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_wx_pay_payorder_vip, "field 'rlWxPay' and method 'onViewClicked'");
    target.rlWxPay = Utils.castView(view, R.id.rl_wx_pay_payorder_vip, "field 'rlWxPay'", RelativeLayout.class);
    rlWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay_payorder_vip, "field 'rbAliPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_ali_pay_payorder_vip, "field 'rlAliPay' and method 'onViewClicked'");
    target.rlAliPay = Utils.castView(view, R.id.rl_ali_pay_payorder_vip, "field 'rlAliPay'", RelativeLayout.class);
    rlAliPayView = view;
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
    PayOrderVipActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tv_price = null;
    target.tv_order_price = null;
    target.tv_order_discounts = null;
    target.btn_pay = null;
    target.rbAccPay = null;
    target.rlAccPay = null;
    target.rbWxPay = null;
    target.rlWxPay = null;
    target.rbAliPay = null;
    target.rlAliPay = null;

    // Removing the listeners stops the row views from keeping a reference to the activity.
    rlAccPayView.setOnClickListener(null);
    rlAccPayView = null;
    rlWxPayView.setOnClickListener(null);
    rlWxPayView = null;
    rlAliPayView.setOnClickListener(null);
    rlAliPayView = null;
  }
}
