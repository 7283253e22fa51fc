/*
 * Runs a login screen with two modes held in passwordOrCode: verification-code login (0) and
 * password login (1). The shared TextWatcher re-checks both inputs on every edit and turns the
 * get-code and login buttons on or off. Button clicks send NetRequest calls. A successful login
 * stores the user through BaseActivity setters, posts an EventBus event, and then either opens
 * MainActivity or just finishes, depending on the ifGoback extra. A 60-second CountDownTimer
 * disables the get-code button, and isDownTime stops afterTextChanged from re-enabling the button
 * while the countdown is running.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.UserBean;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_finsh)
    ImageView ivFinsh;
    @BindView(R.id.iv_closs)
    TextView tvCloss;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_password_or_code)
    EditText edtPasswordOrCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.tv_account_pwe_login)
    TextView tvAccountPweLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /*当前密码登录 0：验证码登录 1：密码登陆*/
    private int passwordOrCode;
    //当前倒计时是否正在进行中
    private boolean isDownTime;
    /**
     * Built the first time a code is sent and reused after that; calling start() again restarts
     * the 60-second count, and onDestroy cancels it.
     */
    private CountDownTimer downTimer;
    /*获取验证码的手机号*/
    private String getCodePhoneNumber;
    //是否直接finish回到之前页面
    private boolean ifGoback;

    @Override
    protected int initView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Both fields share this watcher, so an edit to either one re-runs afterTextChanged, which
        // checks both inputs together.
        edtAccount.addTextChangedListener(this);
        edtPasswordOrCode.addTextChangedListener(this);
        // Defaults to false, so after a successful login MainActivity is opened unless the caller
        // asked to return to the previous screen.
        ifGoback = getIntent().getBooleanExtra("ifGoback", false);
        //重置密码后以密码登录打开
        if (getIntent().getIntExtra("passwordOrCode", 0) == 1) {
            // Without this extra the activity stays in code mode, because passwordOrCode starts at
            // 0.
            changePwdLogin();
        }
    }

    @OnClick({R.id.btn_getcode, R.id.iv_finsh, R.id.tv_account_pwe_login,
            R.id.btn_login, R.id.tv_forgot_password, R.id.tv_register, R.id.iv_closs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shown only in code mode; it closes the screen with no login.
            case R.id.iv_closs:
                finish();
                break;
            case R.id.tv_register://注册
                Intent intentIsReg = new Intent(LoginActivity.this, RegisterActivity.class);
                // Register and forgot-password both open RegisterActivity; only fromTag tells them
                // apart (1 here, 2 below).
                intentIsReg.putExtra("fromTag", 1);
                startActivity(intentIsReg);

                break;

            case R.id.tv_forgot_password://忘记密码
                Intent intentIsForgot = new Intent(LoginActivity.this, RegisterActivity.class);
                intentIsForgot.putExtra("fromTag", 2);
                startActivity(intentIsForgot);
                break;

            case R.id.tv_account_pwe_login://账号密码登录
                changePwdLogin();
                break;
            case R.id.btn_getcode:
                sendCode();
                break;
            case R.id.btn_login:

                // In code mode, getCodePhoneNumber is set only after a code was sent. If it is set
                // and differs from the trimmed account (for example a code sent to one number,
                // then the number edited), the login is refused. If no code was requested yet, the
                // check is skipped.
                if (passwordOrCode == 0) {
                    //验证码登录
                    if (!StringUtils.isEmpty(getCodePhoneNumber) && !getCodePhoneNumber.equals(edtAccount.getText().toString().trim())) {
                        showToast("获取验证码的手机号与当前输入手机号不同！");
                        return;
                    }
                    loginByCode(edtAccount.getText().toString().trim(), edtPasswordOrCode.getText().toString().trim());
                } else if (passwordOrCode == 1) {
                    //密码登录
                    accountLogin(edtAccount.getText().toString().trim(), edtPasswordOrCode.getText().toString().trim());
                }
                break;
            // Shown only in password mode; it switches the screen back to code login.
            case R.id.iv_finsh:
                changeCodeLogin();
                break;

        }
    }

    /*账号登陆*/
    private void accountLogin(final String phone, String password) {
        // The callback shows the progress dialog in onStart and hides it in onFinish; on success
        // the activity finishes while the dialog is still showing.
        new NetRequest(this).login(phone, password, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                // A null parse result counts as "user not found"; a non-null one is treated as a
                // logged-in user.
                UserBean userBean = FastJsonUtils.getPerson(request, UserBean.class);
                if (userBean != null) {
                    setAccount(phone);
                    setIslogin(true);
                    setUid(userBean.getUserId());
                    setUserName(userBean.getNickname());
                    // An empty head-image value is stored as "" so the stored field is never null.
                    setUserHead(StringUtils.isEmpty(userBean.getHeadImage()) ? "" : userBean.getHeadImage());
                    setIsVip(userBean.isVip());
                    setInvitationCode(userBean.getCompayid());
                    // Code 4097 is posted on the default bus so that other subscribers can refresh
                    // their user data.
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setCode(4097);
                    eventBusBean.setStringTag("成功刷新用户数据信息");
                    EventBus.getDefault().post(eventBusBean);
                    // With ifGoback true, finish() alone returns to whichever screen opened login.
                    if (!ifGoback) {
                        goActivity(MainActivity.class);
                    }
                    finish();
                } else {
                    showToast("此用户不存在");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /*验证码登陆*/
    private void loginByCode(final String phone, String code) {
        // Handles the response the same way as accountLogin; only the endpoint and the second
        // credential are different.
        new NetRequest(this).loginByCode(phone, code, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                UserBean userBean = FastJsonUtils.getPerson(request, UserBean.class);
                if (userBean != null) {
                    setAccount(phone);
                    setIslogin(true);
                    setUid(userBean.getUserId());
                    setUserName(userBean.getNickname());
                    setUserHead(StringUtils.isEmpty(userBean.getHeadImage()) ? "" : userBean.getHeadImage());
                    setIsVip(userBean.isVip());
                    setInvitationCode(userBean.getCompayid());
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setCode(4097);
                    eventBusBean.setStringTag("成功刷新用户数据信息");
                    EventBus.getDefault().post(eventBusBean);
                    if (!ifGoback) {
                        goActivity(MainActivity.class);
                    }
                    finish();
                } else {
                    showToast("此用户不存在");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /*获取验证码*/
    private void sendCode() {
        // Sends the trimmed account with the fixed argument 2; the button takes no part in
        // validation here, so it relies on afterTextChanged having enabled it.
        new NetRequest(this).sengCode(edtAccount.getText().toString().trim(), 2, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                // The number is recorded only after the server accepts it, and it is read from the
                // field again at that moment; the login click later compares against this value.
                getCodePhoneNumber = edtAccount.getText().toString().trim();
                //倒计时动画
                codeDownTimer(btnGetcode);
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }


    /*验证码登录样式*/
    private void changeCodeLogin() {
        // The mode is set before the field is cleared, because setText("") fires afterTextChanged,
        // which must judge the buttons under the new mode.
        passwordOrCode = 0;
        edtPasswordOrCode.setText("");
        // The code is shown as plain text; password mode masks it instead.
        edtPasswordOrCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        btnGetcode.setVisibility(View.VISIBLE);
        ivFinsh.setVisibility(View.GONE);
        tvCloss.setVisibility(View.VISIBLE);

        rlBottom.setVisibility(View.GONE);
        tvAccountPweLogin.setVisibility(View.VISIBLE);
        SpannableString s = new SpannableString(getString(R.string.plactinputcode));
        edtPasswordOrCode.setHint(s);
        tvTitle.setText(getString(R.string.login_by_code));

    }

    /*密码登录样式*/
    private void changePwdLogin() {
        // As in changeCodeLogin, the mode changes first so the watcher triggered by clearing the
        // field uses the password rules.
        passwordOrCode = 1;
        edtPasswordOrCode.setText("");
        edtPasswordOrCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btnGetcode.setVisibility(View.GONE);
        ivFinsh.setVisibility(View.VISIBLE);
        tvCloss.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        tvAccountPweLogin.setVisibility(View.GONE);
        SpannableString s = new SpannableString(getString(R.string.placeInputPwd));
        edtPasswordOrCode.setHint(s);
        tvTitle.setText(getString(R.string.login_by_pwd));
    }

    /*验证码倒计时动画*/
    private void codeDownTimer(final Button view) {
        // The button is disabled at once. isDownTime becomes true only on the first onTick, not
        // here.
        view.setEnabled(false);
        view.setTextColor(getResources().getColor(R.color.color_999999));
        if (downTimer == null) {
            // 60000 ms total in 1000 ms steps; for example, with 45000 ms left the button reads
            // "45" followed by the downtimeGetCode string.
            downTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isDownTime = true;
                    view.setText(millisUntilFinished / 1000 + getString(R.string.downtimeGetCode));
                }

                @Override
                public void onFinish() {
                    isDownTime = false;
                    // When the count ends, the button is re-enabled only if the untrimmed account
                    // is exactly 11 characters. Unlike afterTextChanged, this does not check the
                    // mobile-number pattern.
                    if (edtAccount.getText().toString().length() == 11) {
                        view.setTextColor(getResources().getColor(R.color.color_EB4B51));
                        view.setEnabled(true);
                    } else {
                        view.setTextColor(getResources().getColor(R.color.color_999999));
                        view.setEnabled(false);
                    }
                    view.setText(R.string.getcode);

                }
            };
        }
        // Runs on every successful send, reusing the single timer instance.
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no later tick or finish touches the views of a destroyed activity.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Code mode: an account of 11 or more characters that fails the mobile-number pattern
        // shows a toast and returns, leaving both buttons as they were. A valid number enables
        // get-code unless a countdown is running, and the login button needs a code of at least 4
        // trimmed characters (for example "1234" enables it and "123" does not). A shorter account
        // disables only get-code; the login button keeps its last state.
        if (passwordOrCode == 0) {
            //验证码登录
            //首先判断手机号是否输入11位，并判断是不是手机号
            if (edtAccount.getText().toString().length() >= 11) {
                if (!RegexUtils.isMobileExact(edtAccount.getText().toString().trim())) {
                    showToast(getString(R.string.placeinputmobilephonenumber));
                    return;
                }
                if (!isDownTime) {
                    btnGetcode.setTextColor(getResources().getColor(R.color.color_EB4B51));
                    btnGetcode.setEnabled(true);
                }
                if (edtPasswordOrCode.getText().toString().trim().length() >= 4) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundResource(R.drawable.shape_login_bg_red_100);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.shape_unlogin_bg_red_100);
                }
            } else {
                if (!isDownTime) {
                    btnGetcode.setTextColor(getResources().getColor(R.color.color_999999));
                    btnGetcode.setEnabled(false);
                }
            }
        } else if (passwordOrCode == 1) {
            //密码登录
            if (edtAccount.getText().toString().length() >= 11 &&
                    edtPasswordOrCode.getText().toString().trim().length() >= 6) {
                // Password mode enables login only when the account has at least 11 characters and
                // the trimmed password has at least 6.
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundResource(R.drawable.shape_login_bg_red_100);
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.shape_unlogin_bg_red_100);
            }

        }
    }
}
