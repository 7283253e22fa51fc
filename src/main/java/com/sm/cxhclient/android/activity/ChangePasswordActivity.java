/*
 * Lets the logged-in user set a new password after confirming an SMS code sent to their account
 * number. The phone field is filled from getAccount() and locked, and typing in the code or
 * password fields reruns afterTextChanged, which turns the submit button on or off. Tapping
 * get-code checks the number, asks the server for a code, and starts a 60-second countdown on that
 * button only if the request succeeds. Submitting checks the length and sends the account, new
 * password and code, then closes the screen two seconds after success. downTimer is kept as a
 * field so onDestroy can cancel the countdown.
 */
package com.sm.cxhclient.android.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;

/**
 * = 修改密码
 */

public class ChangePasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Holds only the resend countdown started by codeDownTimer, and is null until a code request
     * first succeeds. The two-second closing timer in DownTimer is a local and is not kept here.
     */
    private CountDownTimer downTimer;
    @Override
    protected int initView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.change_password);
        // The field is filled from the stored account and then disabled, so it cannot be edited.
        // For that reason it gets no text watcher, though afterTextChanged still checks its
        // length.
        edtPhone.setText(getAccount());
        edtPhone.setEnabled(false);
        // Only these two fields trigger afterTextChanged, so the submit state is recomputed
        // whenever the code or the password changes.
        edtNewPassword.addTextChangedListener(this);
        edtCode.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_submit, R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only the upper limit is checked here. The lower limit of 6 comes from
                // afterTextChanged, which keeps the button disabled until the trimmed password has
                // more than 5 characters.
                if (edtNewPassword.getText().toString().trim().length() > 20) {
                    showToast("密码长度范围6-20");
                    return;
                }
                change();
                break;
            case R.id.tv_getcode:
                // The trimmed number must pass RegexUtils.isMobileExact; otherwise a toast is
                // shown and no request is sent.
                if (!RegexUtils.isMobileExact(edtPhone.getText().toString().trim())) {
                    showToast("请填写正确的手机号码");
                    return;
                }
                getCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The countdown starts only in onMessageRequest. On a server error code the mapped message
        // is shown and the get-code button stays clickable, so the user can retry at once.
        new NetRequest(this).sengCode(
                edtPhone.getText().toString().trim(),
                3,
                new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onMessageRequest(String result) {
                        codeDownTimer(tvGetcode);
                    }

                    @Override
                    public void onMessageCode(String code,  String msg) {
                        showToast(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void change() {
        // Sends getAccount() rather than the phone field; the two match because the field was set
        // from getAccount() and then locked. The progress dialog is shown in onStart and removed
        // in onFinish.
        new NetRequest(this).changePwd(
                getAccount(),
                edtNewPassword.getText().toString().trim(),
                edtCode.getText().toString().trim(),
                new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog(getString(R.string.loadding));
                    }

                    @Override
                    public void onMessageRequest(String result) {
                        showToast(getString(R.string.update_success));
                        // Closes the screen 2000 ms later through DownTimer, so the success toast
                        // appears while the screen is still open.
                        DownTimer(2000);
                    }

                    @Override
                    public void onMessageCode(String code,  String msg) {
                        showToast(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Disables and greys out the view for 60 s. Each 1000 ms tick shows the whole seconds left,
     * for example 59999 ms / 1000 = 59 followed by the countdown suffix string. onFinish restores
     * the colour, re-enables the view and sets the retry text. A new timer replaces the field each
     * time.
     */
    private void codeDownTimer(final TextView tv) {
        tv.setEnabled(false);
        tv.setTextColor(getResources().getColor(R.color.color_666666));
        downTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(millisUntilFinished / 1000 + getString(R.string.get_code_count_down));
            }

            @Override
            public void onFinish() {
                tv.setTextColor(getResources().getColor(R.color.color_333333));
                tv.setEnabled(true);
                tv.setText(R.string.get_code_again);
            }
        };
        downTimer.start();
    }

    /**
     * Does nothing on each tick and calls finish() once time ms have passed. The timer is not
     * stored, so onDestroy does not cancel it.
     */
    private void DownTimer(long time) {
        CountDownTimer timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving the screen before any code request has succeeded.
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

    /**
     * Example: an 11-digit phone, code "1234" and password "abc123" enable submit, while a
     * 5-character password keeps it grey. The code length is taken from the untrimmed text, but
     * its emptiness check is trimmed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs whenever the code or the new password changes. Submit is enabled only when the
        // phone is over 10 characters, the code is at least 4 and the trimmed password at least 6.
        // Otherwise it is disabled and greyed out.
        if (!StringUtils.isEmpty(edtPhone.getText().toString().trim())
                && edtPhone.getText().toString().trim().length() > 10
                && !StringUtils.isEmpty(edtCode.getText().toString().trim())
                && edtCode.getText().toString().length() > 3
                && !StringUtils.isEmpty(edtNewPassword.getText().toString().trim())
                && edtNewPassword.getText().toString().trim().length() > 5) {
            //按钮可用
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.shape_login_bg_green_5dp);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.shape_login_bg_gray_5dp);
        }
    }
}
