/*
 * Builds a fixed-size loading dialog entirely in its constructor: it inflates the layout, has
 * Glide load the loading drawable into the image view, and sizes the window to 120 by 120 dp with
 * the style's animations. It also consumes the back key, so that key cannot close the dialog.
 */
package com.sm.cxhclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.sm.cxhclient.R;

public class LoadingDialog extends Dialog {

    private Context context;

    private ImageView iv;

    public LoadingDialog(Context context) {
        super(context, R.style.LoaingDialog);
        this.context = context;
        initView();
    }

    /**
     * initView runs from the constructor, so the content view and window attributes are in place
     * before any show(); the Context given to the constructor is the one Glide and DensityUtil
     * use.
     */
    private void initView() {
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loadingdialog, null);
        //初始化控件
        setContentView(view);
        iv = view.findViewById(R.id.layout_loadingdialog_iv);
        //通过Glide设置loding样式
        Glide.with(context)
                .load(R.drawable.loading)
                .into(iv);
        // The window is read after setContentView, and edits to lp only take effect once
        // setAttributes writes them back below.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置dialog进入出去的方式
        dialogWindow.setWindowAnimations(R.style.promptdialog_anim);
        //设置dialog分辨率
        lp.width = DensityUtil.dp2px(context, 120);
        lp.height = DensityUtil.dp2px(context, 120);
        //设置弹框宽高
        dialogWindow.setAttributes(lp);
        //拦截返回键，弹框不随返回键关闭
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The key-down and the key-up events of the back key both return true, so neither
                // reaches the dialog's default handling; every other key returns false and is
                // handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setLoadingText(String msg) {
    }

    private int i = -1;
}
