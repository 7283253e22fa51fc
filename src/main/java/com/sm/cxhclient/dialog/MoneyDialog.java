/*
 * Reuses InputDialog for an amount in yuan: the same layout and callback, with a numeric keyboard
 * and a confirm label on the button.
 */
package com.sm.cxhclient.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.sm.cxhclient.R;

/**
 * 输入加油金额（元）的弹窗
 */
public class MoneyDialog extends InputDialog {

    public MoneyDialog(String title, String hint, SendBackListener sendBackListener, Activity activity) {
        super(title, hint, sendBackListener, activity);
    }

    @Override
    public void onCreateDialog() {
        super.onCreateDialog();
        // Runs after super.onCreateDialog because etInput is assigned there; the decimal flag
        // allows input such as 12.5.
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((TextView) findViewById(R.id.tv_send)).setText("确定");
    }
}
