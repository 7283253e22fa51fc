/*
 * Contact screen with a back button and a call button. Tapping call shows a confirmation dialog.
 * Confirming opens the phone dialer with the service number filled in and closes the dialog.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.dialog.ReminderDialog;

/**
 * description: 联系客服
 */
public class ContactCustomerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.btn_call_phone)
    Button btnCallPhone;
    /**
     * Created on first use in showPhone and reused after that.
     */
    ReminderDialog dialog;

    @Override
    protected int initView() {
        return R.layout.activity_contact_customer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.btn_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_call_phone:
                showPhone("400-000-0000");
                break;
        }
    }

    /**
     * The dialog is built once, but every call sets its radius and title again and replaces the
     * confirm listener, so the most recent phoneNumber is the one dialed.
     */
    public void showPhone(final String phoneNumber) {
        if (null == dialog) {
            dialog = new ReminderDialog(this);
        }
        dialog.cornerRadius(20);
        dialog.setTitle("确定拨号？");
        dialog.show();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });

    }
}
