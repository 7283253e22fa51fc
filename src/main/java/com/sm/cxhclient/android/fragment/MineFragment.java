/*
 * Shows the signed-in user's head image, nickname and vip badge, or a login prompt, and sends menu
 * taps to other pages. Drawing always reads the values that BaseActivity saved in preferences.
 * getUserInfo fetches fresh data from the server, writes it back to those preferences and redraws.
 * initData draws the saved state first and then fetches, and an EventBus post with code 4097
 * repeats both steps once the views are bound.
 */
package com.sm.cxhclient.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.activity.ContactCustomerActivity;
import com.sm.cxhclient.android.activity.EditUserInfoActivity;
import com.sm.cxhclient.android.activity.FeedbackActivity;
import com.sm.cxhclient.android.activity.PaymentActivity;
import com.sm.cxhclient.android.activity.SettingActivity;
import com.sm.cxhclient.android.activity.WalletActivity;
import com.sm.cxhclient.android.bean.UserBean;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.glide.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：已登录显示头像、昵称和会员标识，未登录显示登录提示；登录、退出、修改资料、充值后（4097）刷新
 */
public class MineFragment extends BaseLazyFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from onCreate to onDestroy, not only while it
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Saved values show at once, so the page is filled before the network reply arrives.
        showUserInfo();
        getUserInfo();
    }

    private void showUserInfo() {
        if (getIslogin()) {
            tvNickname.setText(getUserName());
            tvVip.setVisibility(getIsVip() ? View.VISIBLE : View.GONE);
            // Passes GlideUtils the saved head address and the default head drawable.
            GlideUtils.showCircle(mContext, ivHead, getUserHead(), R.drawable.my_icon_heard);
        } else {
            tvNickname.setText("登录/注册");
            tvVip.setVisibility(View.GONE);
            ivHead.setImageResource(R.drawable.my_icon_heard);
        }
    }

    //从服务器获取最新的用户信息（充值后可能成为会员）
    private void getUserInfo() {
        // There is nothing to fetch without a login; showUserInfo has already drawn the login
        // prompt.
        if (!getIslogin()) {
            return;
        }
        new NetRequest(mContext).getUserInfo(getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                // A reply that does not parse leaves the saved data and the screen unchanged.
                UserBean userBean = FastJsonUtils.getPerson(request, UserBean.class);
                if (userBean != null) {
                    setUserName(userBean.getNickname());
                    // An empty or null head image is stored as an empty string rather than null.
                    setUserHead(StringUtils.isEmpty(userBean.getHeadImage()) ? "" : userBean.getHeadImage());
                    setIsVip(userBean.isVip());
                    // Redraws from the preferences just written, so the screen and the saved data
                    // agree.
                    showUserInfo();
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.ll_user_info, R.id.tv_wallet, R.id.tv_payment, R.id.tv_feedback, R.id.tv_contact_customer, R.id.tv_setting})
    public void onViewClicked(View view) {
        // Every entry except contact customer goes through isGoTOLogin, so a signed-out user is
        // sent to login first.
        switch (view.getId()) {
            case R.id.ll_user_info:
                isGoTOLogin(EditUserInfoActivity.class);
                break;
            case R.id.tv_wallet:
                isGoTOLogin(WalletActivity.class);
                break;
            case R.id.tv_payment:
                isGoTOLogin(PaymentActivity.class);
                break;
            case R.id.tv_feedback:
                isGoTOLogin(FeedbackActivity.class);
                break;
            case R.id.tv_contact_customer:
                goActivity(ContactCustomerActivity.class);
                break;
            case R.id.tv_setting:
                isGoTOLogin(SettingActivity.class);
                break;
        }
    }

    //用户数据变化（登录、退出、修改资料、充值成功），布局还未创建时由initData显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        // Registration happens in onCreate, before ButterKnife binds the views in onCreateView,
        // hence the null check on tvNickname.
        if (eventBusBean.getCode() == 4097 && tvNickname != null) {
            showUserInfo();
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
