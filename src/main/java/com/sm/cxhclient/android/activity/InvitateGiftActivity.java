/*
 * Invitation screen that shares an invite link to WeChat friends or moments. initData requests a
 * set of runtime permissions on Android 6.0 and later and sets the toolbar title. Tapping tv_click
 * runs share, which stops with a login toast when no user id is set; otherwise it builds a web
 * share carrying the user's invitation code and opens the share panel. Success, failure or
 * cancellation comes back through umShareListener as a long toast.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InvitateGiftActivity extends BaseActivity {


    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;

    @BindView(R.id.tv_click)
    TextView tvClick;

    @Override
    protected int initView() {
        return R.layout.activity_invitate_gift;
    }

    @Override
    protected void initData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mPermissionList[] = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            // Request code 123; onRequestPermissionsResult does nothing with the results, so the
            // screen works the same whether or not they are granted.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        toolbarTitle.setText("邀请有礼");
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * Wired to tv_click by the generated binding class.
     */
    @OnClick(R.id.tv_click)
    public void onViewClicked() {
        share();
    }

    private void share() {
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows the
        // login prompt and nothing is shared.
        if (TextUtils.isEmpty(getUid())){
            ToastUtils.showShort("请先登录");
            return;
        }
        // The invitation code is appended to the query as is; a code of ABC gives a link ending in
        // ?code=ABC&way=app.
        String url = "http://share.example/carshare/invite3.html?code="+ getInvitationCode()+"&way=app";
        UMImage image = new UMImage(this, R.drawable.icon_share);
        UMWeb web = new UMWeb(url);
        web.setTitle("加油福利，重磅来袭！");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("盛情相邀，动动指尖，领取红包，立刻享受加油减免1.5元/L");//描述
        // The display list limits the panel to WeChat chat and WeChat moments, and the outcome is
        // reported to umShareListener.
        new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN ,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
    }

    /**
     * Created as a field initializer, so it is already set when share first passes it to
     * ShareAction.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InvitateGiftActivity.this,"分享成功",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InvitateGiftActivity.this,"分享失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InvitateGiftActivity.this,"取消分享",Toast.LENGTH_LONG).show();
        }
    };
}
