/*
 * Settings screen with two actions. Changing the password opens RegisterActivity with a fromTag of
 * 2. Logging out asks for confirmation in a ReminderDialog before clearing the session and
 * returning to MainActivity.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.cxhclient.R;
import com.sm.cxhclient.android.app.MyApp;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.dialog.ReminderDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_ll)
    LinearLayout llToolbar;
    /**
     * Created on the first logout tap and reused after that; its corner radius and title are set
     * again on each tap.
     */
    ReminderDialog dialog;

    @Override
    protected int initView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // The title is the only setup; both actions are handled by the @OnClick method below.
        toolbarTitle.setText(getString(R.string.setting));
    }

    @OnClick({R.id.tv_change_pwd, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pwd:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("fromTag", 2);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                if (dialog == null) dialog = new ReminderDialog(this);
                dialog.cornerRadius(20);
                dialog.setTitle("是否退出登录");
                dialog.show();
                // The confirm listener is attached after show and replaced on every tap, so only
                // the latest handler is live.
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout order: clear stored preferences, open a fresh Main, close every
                        // tracked activity, and post event 4097 so subscribers reload user data.
                        // Then finish this screen and dismiss the dialog.
                        SettingActivity.this.clearSp();
                        goActivity(MainActivity.class);
                        MyApp.removeAllActivity();
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(4097);
                        eventBusBean.setStringTag("成功刷新用户数据信息");
                        // Posted on EventBus's default instance, so only subscribers registered
                        // there receive the 4097 event.
                        EventBus.getDefault().post(eventBusBean);
                        SettingActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        }

    }
}
