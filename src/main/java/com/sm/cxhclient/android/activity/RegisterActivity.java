/*
 * One screen serves both sign-up and password reset, chosen by the "fromTag" intent extra: 1 means
 * register and 2 means reset. Any other value keeps the layout's default texts and makes both
 * action buttons do nothing. The phone, code and password fields share one TextWatcher. It enables
 * the buttons only for a valid mobile number, a password of at least 6 characters and a code of at
 * least 4. Requesting a code starts a 60-second countdown on the button, and isDownTime stops the
 * watcher from re-enabling the button mid-count. A successful registration closes the screen; a
 * successful reset opens LoginActivity and then calls MyApp.removeAllActivity.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.app.MyApp;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_ll)
    LinearLayout llToolbar;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.iv_show_or_gone)
    ImageView ivShowOrGone;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_register_agreement)
    TextView tv_register_agreement;
    /**
     * Holds -1 when the extra is missing, which matches neither mode.
     */
    private int fromTag;
    private CountDownTimer downTimer;
    /**
     * True from the first countdown tick until onFinish. afterTextChanged reads it so typing does
     * not re-enable the code button.
     */
    private boolean isDownTime;
    /**
     * The phone number that the last code was successfully sent to.
     */
    private String getCodePhone;
    /**
     * Toggled by the eye icon; true means the password is shown as plain text.
     */
    private boolean isShowPwd;


    @Override
    protected int initView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

        fromTag = getIntent().getIntExtra("fromTag", -1);

        if (fromTag == 1) {
            toolbarTitle.setText(getString(R.string.register));
            btnRegister.setText(getString(R.string.register));
        } else if (fromTag == 2) {
            toolbarTitle.setText(getString(R.string.resetPassword));
            btnRegister.setText(getString(R.string.resetPassword));
        }

        edtAccount.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
        edtCode.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_getcode, R.id.btn_register, R.id.iv_show_or_gone, R.id.tv_register_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // Each mode passes its own code type to sendCode.
                if (fromTag == 1) {
                    sendCode(1);
                } else if (fromTag == 2) {
                    sendCode(3);
                }
                break;
            case R.id.btn_register:
                if (fromTag == 1) {
                    register();
                } else if (fromTag == 2) {
                    changePwd();
                }


                break;
            case R.id.iv_show_or_gone:
                if (isShowPwd) {
                    ivShowOrGone.setImageResource(R.drawable.login_btn_close);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = false;
                } else {
                    ivShowOrGone.setImageResource(R.drawable.login_btn_open);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = true;
                }
                break;
            case R.id.tv_register_agreement:
                Intent intent = new Intent();
                // Opens the same protocol screen that the recharge screen opens with type 0, but
                // with type 1.
                intent.putExtra("type", 1);
                intent.setClass(this, UserProtocolActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the trimmed phone number with a progress dialog around the request. On success it
     * records the number and starts the countdown; on an error code it shows the server message.
     */
    private void sendCode(int type) {

        NetRequest request = new NetRequest(this);
        request.sengCode(edtAccount.getText().toString().trim(),type, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String msg) {
                // Reads the field again when the reply arrives, so text edited during the request
                // is what gets stored.
                getCodePhone = edtAccount.getText().toString().trim();
                codeDownTimer(btnGetcode);
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void changePwd() {
        NetRequest request = new NetRequest(this);
        request.changePwd(edtAccount.getText().toString().trim(), edtPassword.getText().toString().trim(), edtCode.getText().toString().trim(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String msg) {
                //重置密码成功之后跳转到登录页
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("passwordOrCode", 1);
                startActivity(intent);
                MyApp.removeAllActivity();
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void register() {
        NetRequest request = new NetRequest(this);
        // Sends the trimmed phone, password and code, plus an empty string as the fourth argument.
        request.Register(edtAccount.getText().toString().trim(), edtPassword.getText().toString().trim(), edtCode.getText().toString().trim(), "", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String msg) {
                // Success only closes this screen and returns to whatever opened it.
                RegisterActivity.this.finish();
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void codeDownTimer(final Button view) {
        view.setEnabled(false);
        view.setTextColor(getResources().getColor(R.color.color_999999));
        if (downTimer == null) {
            downTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isDownTime = true;
                    // Integer division rounds down, so the first tick at about 59999 ms shows 59.
                    view.setText(millisUntilFinished / 1000 + getString(R.string.downtimeGetCode));
                }

                @Override
                public void onFinish() {
                    isDownTime = false;
                    // Uses a plain 11-character length check, not the mobile regex used in
                    // afterTextChanged.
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
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not touch this screen's views after it is destroyed.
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
        // An invalid number disables both the code button and the register button.
        if (!RegexUtils.isMobileExact(edtAccount.getText().toString().trim())) {
            btnGetcode.setTextColor(getResources().getColor(R.color.color_999999));
            btnGetcode.setEnabled(false);
            btnRegister.setEnabled(false);
            btnRegister.setBackgroundResource(R.drawable.shape_unlogin_bg_red_100);
        } else {
            // While the countdown runs, a valid number leaves the code button disabled.
            if (!isDownTime) {
                btnGetcode.setTextColor(getResources().getColor(R.color.color_EB4B51));
                btnGetcode.setEnabled(true);
            }
            // The register button needs a password of at least 6 characters and a code of at least
            // 4, both trimmed.
            if (edtPassword.getText().toString().trim().length() < 6 || edtCode.getText().toString().trim().length() < 4) {
                btnRegister.setEnabled(false);
                btnRegister.setBackgroundResource(R.drawable.shape_unlogin_bg_red_100);
            } else {
                btnRegister.setEnabled(true);
                btnRegister.setBackgroundResource(R.drawable.shape_login_bg_red_100);
            }

        }
    }
}
