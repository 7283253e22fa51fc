/*
 * Connects the article details screen's layout to its fields and click handler. The constructor
 * looks up each required view in the window's decor view and assigns it to the matching field of
 * the activity. It attaches debounced click listeners to the comment link and the reply button,
 * and both listeners forward to onViewClicked. unbind reverses this: it clears the fields and
 * listeners and may run only once.
 */
package com.sm.cxhclient.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.cxhclient.R;

public class BBSArticleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private BBSArticleDetailsActivity target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View llCommentView;
    private View showDialogView;

    @UiThread
    public BBSArticleDetailsActivity_ViewBinding(BBSArticleDetailsActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BBSArticleDetailsActivity_ViewBinding(final BBSArticleDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if the view is missing or of the wrong
        // type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_tv_title, "field 'tvTitle'", WebView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_tv_name, "field 'tvNickName'", TextView.class);
        target.tvLookAndTime = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_tv_time_and_look, "field 'tvLookAndTime'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_post_article_tv_content, "field 'webView'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.activity_bbs_article_details_tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_bbs_article_details_ll_comment, "method 'onViewClicked'");
        llCommentView = view;
        // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_bbs_article_details_tv_showdialog, "method 'onViewClicked'");
        showDialogView = view;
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
        BBSArticleDetailsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvTitle = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.tvLookAndTime = null;
        target.webView = null;
        target.recyclerView = null;
        target.tvComment = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        showDialogView.setOnClickListener(null);
        showDialogView = null;
    }
}
