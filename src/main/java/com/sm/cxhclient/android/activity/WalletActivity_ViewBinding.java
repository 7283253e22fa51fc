/*
 * Wires WalletActivity to its layout. The constructor looks up each view by id, casts it into the
 * matching field, and attaches debounced click listeners to the iv_bottom and tv_topay views that
 * forward to onViewClicked. unbind reverses this by nulling every field and detaching those two
 * listeners. The single-argument constructor searches the window's decor view, so the activity's
 * content must already be set. A missing id or a wrong view type fails with an exception naming
 * the field, and unbind may be called only once per binding.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that as the marker that the bindings are
   * cleared.
   */
  private WalletActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewIvBottom;
  private View viewTvTopay;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the search root, which contains the layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    target.toolbarLeftImg = Utils.findRequiredViewAsType(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLl = Utils.findRequiredViewAsType(source, R.id.toolbar_ll, "field 'toolbarLl'", LinearLayout.class);
    target.tvDeposits = Utils.findRequiredViewAsType(source, R.id.tv_deposits, "field 'tvDeposits'", TextView.class);
    target.llDeposits = Utils.findRequiredViewAsType(source, R.id.ll_deposits, "field 'llDeposits'", LinearLayout.class);
    target.tvDayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_day_earnings, "field 'tvDayEarnings'", TextView.class);
    target.llDayEarnings = Utils.findRequiredViewAsType(source, R.id.ll_day_earnings, "field 'llDayEarnings'", LinearLayout.class);
    target.tvAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_all_earnings, "field 'tvAllEarnings'", TextView.class);
    target.llLlDayEarnings = Utils.findRequiredViewAsType(source, R.id.ll_ll_day_earnings, "field 'llLlDayEarnings'", LinearLayout.class);
    target.rlTopCard = Utils.findRequiredViewAsType(source, R.id.rl_top_card, "field 'rlTopCard'", RelativeLayout.class);
    target.tvLeftTag = Utils.findRequiredViewAsType(source, R.id.tv_left_tag, "field 'tvLeftTag'", TextView.class);
    target.tvSurplusNumDay = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num_day, "field 'tvSurplusNumDay'", TextView.class);
    target.tvRightTag = Utils.findRequiredViewAsType(source, R.id.tv_right_tag, "field 'tvRightTag'", TextView.class);
    target.tvSurplusNumMay = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num_may, "field 'tvSurplusNumMay'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    target.cardEmptyView = Utils.findRequiredViewAsType(source, R.id.card_empty_view, "field 'cardEmptyView'", CardView.class);
    target.tvContentTag = Utils.findRequiredViewAsType(source, R.id.tv_content_tag, "field 'tvContentTag'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // For clickable views the lookup and the cast are split, because the raw View is also needed
    // to set the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onViewClicked'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    viewIvBottom = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topay, "field 'tvTopay' and method 'onViewClicked'");
    target.tvTopay = Utils.castView(view, R.id.tv_topay, "field 'tvTopay'", TextView.class);
    viewTvTopay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTopTag is bound after the clickable views; the order of the lookups does not change the
    // result.
    target.rlTopTag = Utils.findRequiredViewAsType(source, R.id.rl_top_tag, "field 'rlTopTag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second call to unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before anything else so that any later call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbarTitle = null;
    target.toolbarLeftTv = null;
    target.toolbarLeftImg = null;
    target.toolbarRightTv = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.toolbarLl = null;
    target.tvDeposits = null;
    target.llDeposits = null;
    target.tvDayEarnings = null;
    target.llDayEarnings = null;
    target.tvAllEarnings = null;
    target.llLlDayEarnings = null;
    target.rlTopCard = null;
    target.tvLeftTag = null;
    target.tvSurplusNumDay = null;
    target.tvRightTag = null;
    target.tvSurplusNumMay = null;
    target.llCard = null;
    target.rl_empty_view = null;
    target.cardEmptyView = null;
    target.tvContentTag = null;
    target.recyclerView = null;
    target.ivBottom = null;
    target.tvTopay = null;
    target.rlTopTag = null;

    // Removing the listeners stops the views from calling back into the activity, since the
    // anonymous listeners hold the target.
    viewIvBottom.setOnClickListener(null);
    viewIvBottom = null;
    viewTvTopay.setOnClickListener(null);
    viewTvTopay = null;
  }
}
