/*
 * Binds GuidePageActivity's pager and start button by id and nulls both fields on unbind.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Uses the decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.guidePage = Utils.findRequiredViewAsType(source, R.id.guide_page, "field 'guidePage'", ViewPager.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidePage = null;
    target.tvStart = null;
  }
}
