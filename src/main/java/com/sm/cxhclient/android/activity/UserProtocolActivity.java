/*
 * Shows one of two fixed agreement texts on a single screen, picking the text by the integer
 * "type" extra of the launching intent. initView supplies the layout, and initData fills the title
 * and body views that ButterKnife binds.
 */
package com.sm.cxhclient.android.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

/**
 * 协议页面 type 0：充值服务协议（充值页） 1：用户注册协议（注册页）
 */
public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int initView() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so a launch without "type" shows the recharge agreement.
        // Every value other than 0, not just 1, shows the registration agreement.
        if (getIntent().getIntExtra("type", 0) == 0) {
            toolbarTitle.setText("充值服务协议");
            tvContent.setText("一、充值金额存入您的账户余额，可在合作加油站加油时抵扣。\n"
                    + "二、充值赠送的积分及优惠以充值页面展示为准。\n"
                    + "三、账户余额不可提现、不可转让，请妥善保管您的账号。\n"
                    + "四、如对充值有疑问，请联系客服。");
        } else {
            toolbarTitle.setText("用户协议");
            tvContent.setText("一、您应使用本人手机号注册，并通过短信验证码完成验证。\n"
                    + "二、请妥善保管账号和密码，因您保管不当造成的损失由您自行承担。\n"
                    + "三、我们仅为提供加油、支付及相关服务使用您的手机号和位置信息。\n"
                    + "四、您不得利用本应用发布违法或侵犯他人权益的内容。");
        }
    }
}
