/*
 * Lets the user edit their nickname: initData fills the field from the stored user name, the clear
 * icon empties it, and the toolbar save text checks the trimmed input before updateUserInfo sends
 * it. On success the name is stored locally and an EventBus event with code 4097 is posted. The
 * new name then goes back to the caller as the "name" extra with RESULT_OK, and the screen closes.
 * On failure a toast is shown and the screen stays open.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;

import org.greenrobot.eventbus.EventBus;

public class EditUserNameActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;

    @Override
    protected int initView() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.userinfo);
        edtName.setText(getUserName());
        toolbarTitle.getPaint().setFakeBoldText(true);
        toolbarRightTv.setText(R.string.seve);
        toolbarRightTv.setTextColor(Color.parseColor("#EB4B51"));
        toolbarRightTv.setVisibility(View.VISIBLE);
        // Puts the cursor after the last character so typing appends. For a five-character name
        // the cursor goes to index 5.
        edtName.setSelection(edtName.getText().length());
    }

    @OnClick({R.id.iv_clear, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                edtName.setText("");
                break;
            case R.id.toolbar_right_tv:
                // Trimming makes a name of only spaces count as empty, so it is rejected before
                // any request is made.
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写昵称");
                    return;
                }
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        NetRequest netRequest = new NetRequest(this);
        // Null is passed as the third argument, so only the name is sent. The field is read again
        // here, so the request carries whatever it holds at tap time.
        netRequest.updateUserInfo(getUid(), edtName.getText().toString().trim(), null, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String str) {
                setUserName(edtName.getText().toString().trim());
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setCode(4097);
                eventBusBean.setStringTag("成功刷新用户数据信息");
                EventBus.getDefault().post(eventBusBean);
                Intent intent = new Intent();
                // A caller that started this screen for a result reads the new name from the
                // "name" extra.
                intent.putExtra("name", edtName.getText().toString().trim());//数据通过intent传递
                setResult(RESULT_OK, intent);
                setUserName(edtName.getText().toString().trim());
                finish();

            }

            @Override
            public void onMessageCode(String code, String msg) {
                // The field keeps its text, so the user can retry without retyping.
                showToast("昵称设置失败");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
}
