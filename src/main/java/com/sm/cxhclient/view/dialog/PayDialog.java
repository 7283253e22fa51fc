/*
 * Bottom-anchored, full-width dialog that shows an amount and offers three taps: WeChat, Alipay
 * and cancel. Callers chain setData and setListener before calling show. Every tap dismisses the
 * dialog, and only the two payment taps reach the listener, with 0 or 1.
 */
package com.sm.cxhclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sm.cxhclient.R;

/**
 * 选择支付方式：0 微信，1 支付宝
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    private TextView tvMoney;
    private OnPayClickListener onPayClickListener;

    public PayDialog(Context context) {
        super(context);
        // This must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_pay, null);
        setContentView(view);
        tvMoney = view.findViewById(R.id.tv_money);
        view.findViewById(R.id.tv_wx_pay).setOnClickListener(this);
        view.findViewById(R.id.tv_ali_pay).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        // Removes the default dialog frame, so only the layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public PayDialog setData(int money) {
        // Only whole units are shown: 30 appears as ¥30.
        tvMoney.setText("¥" + money);
        return this;
    }

    public PayDialog setListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_wx_pay:
                // setListener must have been called first, or this throws NullPointerException.
                onPayClickListener.onPayClick(0);
                break;
            case R.id.tv_ali_pay:
                onPayClickListener.onPayClick(1);
                break;
        }
    }

    public interface OnPayClickListener {
        void onPayClick(int payType);
    }
}
