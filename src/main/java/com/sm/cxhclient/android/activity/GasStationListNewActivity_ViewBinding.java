/*
 * Binds the view fields of GasStationListNewActivity to the views with matching ids under a root
 * view, and sets those fields back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so the activity's layout must already be set when it
 * runs. Each required lookup throws, naming the field, if no view with that id exists under the
 * root. An instance unbinds once; a second unbind throws because the stored target is already
 * null.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class GasStationListNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private GasStationListNewActivity target;

  @UiThread
  public GasStationListNewActivity_ViewBinding(GasStationListNewActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationListNewActivity_ViewBinding(GasStationListNewActivity target, View source) {
    this.target = target;

    // Finds the view by id under source and casts it to the given class; the quoted text appears
    // in the error if the view is missing.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    target.toolbarLeftImg = Utils.findRequiredViewAsType(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLl = Utils.findRequiredViewAsType(source, R.id.toolbar_ll, "field 'toolbarLl'", LinearLayout.class);
    target.tvFindGasstationCount = Utils.findRequiredViewAsType(source, R.id.tv_find_gasstation_count, "field 'tvFindGasstationCount'", TextView.class);
    target.rl_distance_sort = Utils.findRequiredViewAsType(source, R.id.rl_distance_sort, "field 'rl_distance_sort'", RelativeLayout.class);
    target.tv_distance_sort = Utils.findRequiredViewAsType(source, R.id.tv_distance_sort, "field 'tv_distance_sort'", TextView.class);
    target.iv_distance_sort = Utils.findRequiredViewAsType(source, R.id.iv_distance_sort, "field 'iv_distance_sort'", ImageView.class);
    // The view_* fields take a plain View with no cast, so any widget type at these ids is
    // accepted.
    target.view_distance_sort = Utils.findRequiredView(source, R.id.view_distance_sort, "field 'view_distance_sort'");
    target.rl_price_sort = Utils.findRequiredViewAsType(source, R.id.rl_price_sort, "field 'rl_price_sort'", RelativeLayout.class);
    target.tv_price_sort = Utils.findRequiredViewAsType(source, R.id.tv_price_sort, "field 'tv_price_sort'", TextView.class);
    target.iv_price_sort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'iv_price_sort'", ImageView.class);
    target.view_price_sort = Utils.findRequiredView(source, R.id.view_price_sort, "field 'view_price_sort'");
    target.rl_comment_sort = Utils.findRequiredViewAsType(source, R.id.rl_comment_sort, "field 'rl_comment_sort'", RelativeLayout.class);
    target.tv_comment_sort = Utils.findRequiredViewAsType(source, R.id.tv_comment_sort, "field 'tv_comment_sort'", TextView.class);
    target.iv_comment_sort = Utils.findRequiredViewAsType(source, R.id.iv_comment_sort, "field 'iv_comment_sort'", ImageView.class);
    target.view_comment_sort = Utils.findRequiredView(source, R.id.view_comment_sort, "field 'view_comment_sort'");

    // The list and its pull-to-refresh container are required like the rest, so the layout must
    // contain both ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasStationListNewActivity target = this.target;
    // Guards against a second unbind; callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling every field drops the activity's references to views of the discarded layout.
    target.toolbarTitle = null;
    target.toolbarLeftTv = null;
    target.toolbarLeftImg = null;
    target.toolbarRightTv = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.toolbarLl = null;
    target.tvFindGasstationCount = null;

    target.rl_distance_sort = null;
    target.tv_distance_sort = null;
    target.iv_distance_sort = null;
    target.view_distance_sort = null;
    target.rl_price_sort = null;
    target.tv_price_sort = null;
    target.iv_price_sort = null;
    target.view_price_sort = null;
    target.rl_comment_sort = null;
    target.tv_comment_sort = null;
    target.iv_comment_sort = null;
    target.view_comment_sort = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
