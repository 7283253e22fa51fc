/*
 * Binds the five view fields of PostArticleActivity by id from a source view; the one-argument
 * constructor uses the window's decor view. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, and the quoted field name labels that error. unbind sets the fields back to
 * null.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class PostArticleActivity_ViewBinding implements Unbinder {
  private PostArticleActivity target;

  @UiThread
  public PostArticleActivity_ViewBinding(PostArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostArticleActivity_ViewBinding(PostArticleActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.activity_post_article_et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.activity_post_article_tv_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostArticleActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbarRightTv = null;
    target.etTitle = null;
    target.etContent = null;
    target.recyclerView = null;
  }
}
