/*
 * Shows a payment-success screen whose title comes from the accountpay string. The right tag opens
 * BillActivity and closes this page. The left tag returns to MainActivity and posts an EventBus
 * event with code 4097 to its subscribers.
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
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
	@BindView(R.id.tv_right_tag)
	TextView tvRightTag;
	@BindView(R.id.tv_left_tag)
	TextView tvLeftTag;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_left_img)
	ImageView toolbarLeftImg;
	@BindView(R.id.toolbar_left_tv)
	TextView toolbarLeftTv;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_right_img)
	ImageView toolbarRightImg;
	@BindView(R.id.toolbar_right_tv)
	TextView toolbarRightTv;
	@BindView(R.id.toolbar_ll)
	LinearLayout toolbarLl;

	@Override
	protected int initView() {
		return R.layout.activity_pay_success;
	}

	@Override
	protected void initData() {
		// 设置标题
		toolbarTitle.setText(R.string.accountpay);
	}

	@OnClick({R.id.tv_right_tag, R.id.tv_left_tag})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Finishing here keeps the success screen out of the back stack behind the bill list.
			case R.id.tv_right_tag://消费明细
				goActivity(BillActivity.class);
				finish();
				break;
			case R.id.tv_left_tag://返回首页
				// CLEAR_TOP removes this page only if an existing MainActivity lies below it; this
				// branch does not call finish itself.
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				EventBusBean eventBusBean = new EventBusBean();
				// Posted after starting MainActivity; any subscriber registered for EventBusBean
				// receives code 4097 with this tag.
				eventBusBean.setCode(4097);
				eventBusBean.setStringTag("成功刷新用户数据信息");
				EventBus.getDefault().post(eventBusBean);
				break;
		}
	}
}
