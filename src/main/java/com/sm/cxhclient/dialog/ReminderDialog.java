/*
 * Confirmation dialog built on the flyco BaseAlertDialog. onCreateView inflates the layout, binds
 * the views with ButterKnife and gives the root white 5 dp rounded corners. setUiBeforShow then
 * paints the inner layout, wires the cancel button to dismiss and copies the stored title into the
 * view. Because of that, setTitle has to be called before the dialog is shown.
 */
package com.sm.cxhclient.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.sm.cxhclient.R;

public class ReminderDialog extends BaseAlertDialog<ReminderDialog> {
    protected int mBgColor = Color.parseColor("#ffffff");
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    String title;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;

    public ReminderDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // A width scale of 0.85 sizes the dialog relative to the screen width rather than to the
        // layout's own width.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_custom_reminder, null);
        ButterKnife.bind(this, inflate);
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp2px(mCornerRadius);
        // The inner layout uses mBgColor with the base class's mCornerRadius, converted from dp,
        // drawn over the root's fixed 5 dp background.
        llLogout.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle.setText(title);
    }

    /**
     * tvConfirm is bound only in onCreateView, so this must run after the view exists; before that
     * the field is null. Confirm does not dismiss on its own, so the listener has to call
     * dismiss() if the dialog should close.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
    }

    public void setTitle(String text) {
        title = text;
    }
}
