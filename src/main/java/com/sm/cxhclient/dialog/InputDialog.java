/*
 * Shows an input dialog anchored to the bottom of the screen: a title, a text field with a hint,
 * and a send button whose tap closes the dialog and hands the trimmed text to SendBackListener.
 * The content is built in onCreateDialog rather than in the constructor, so the caller must call
 * it before show, and a subclass that overrides it calls super first.
 */
package com.sm.cxhclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sm.cxhclient.R;

/**
 * 底部输入框弹窗，点击发送把输入内容返回
 */
public class InputDialog extends Dialog {

    private String title;
    private String hint;
    private SendBackListener sendBackListener;
    /**
     * Null until onCreateDialog runs; it is protected so that MoneyDialog can change its input
     * type.
     */
    protected EditText etInput;

    public InputDialog(String title, String hint, SendBackListener sendBackListener, Activity activity) {
        super(activity);
        this.title = title;
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    public void onCreateDialog() {
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_input, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        etInput = view.findViewById(R.id.et_input);
        etInput.setHint(hint);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; blank input arrives as an
                // empty string after trim.
                dismiss();
                sendBackListener.sendBack(etInput.getText().toString().trim());
            }
        });
        //底部弹出，宽度占满，弹出软键盘
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
