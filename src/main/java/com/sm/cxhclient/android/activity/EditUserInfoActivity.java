/*
 * Profile editing screen showing the stored nickname and avatar. Tapping the avatar opens a bottom
 * list with camera and album options, both leading to a square crop in the image picker. The
 * picked image is shown at once and uploaded through MyOSSUtils. updateUserInfo then sends the
 * returned URL to the server and, on success, stores it, redraws the avatar and posts an EventBus
 * event so others refresh user data. Tapping the name opens EditUserNameActivity for a result, and
 * its "name" extra replaces the label.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.dialog.MyBottomListDialog;
import com.sm.cxhclient.http.HttpRequest;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.LogUtil;
import com.sm.cxhclient.utils.MyOSSUtils;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfoActivity extends BaseActivity {
    /**
     * Request code for the nickname editor; onActivityResult matches it to read the returned
     * "name".
     */
    private static final int REQUESTCODE = 1;
    private static final int REQUESTCODETWO = 2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_right_tag)
    ImageView ivRightTag;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * The order here drives selectImage: index 0 is take photo, index 1 is album.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int initView() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initData() {
        list.add(getString(R.string.takePhoto));
        list.add(getString(R.string.photoAlbum));
        toolbarTitle.setText(R.string.userinfo);
        tvNickname.setText(getUserName());
        HttpRequest.LoadingCropImage(ivHead, getUserHead(), R.drawable.my_icon_heard);
    }

    @OnClick({R.id.rl_head, R.id.rl_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // A new bottom dialog is built on each tap, and its item listener closes it after
                // starting the picker.
                final MyBottomListDialog dialog = new MyBottomListDialog(this, null, list);
                dialog.show();
                dialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectImage(position);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_name:
                Intent intent = new Intent(this, EditUserNameActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    /**
     * Position 0 opens the camera and any other position opens the gallery. Both crop to a 1:1
     * frame with a circular dim layer, compress the image, and return through CHOOSE_REQUEST.
     */
    private void selectImage(int position) {
        if (position == 0) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(200)
                    .synOrAsy(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isDragFrame(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .minimumCompressSize(200)
                    .synOrAsy(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isDragFrame(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling leaves the avatar and name as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The local cropped image is shown right away, before the upload finishes.
                        GlideUtils.showCircle(this,ivHead, selectList.get(0).getCompressPath(),
                                R.drawable.my_icon_heard);
                        uploadImageToOss(selectList.get(0).getCompressPath());
                    } else {
                        showToast("呀!图片丢失了");
                    }
                    break;
                case REQUESTCODE:
                    tvNickname.setText(data.getStringExtra("name"));
                    break;
            }

        }
    }

    /**
     * The progress dialog opened here is closed in successImg. On the success path,
     * updateUserInfo's onFinish dismisses it once more.
     */
    private void uploadImageToOss(String path) {
        showProgressDialog();
        MyOSSUtils.getInstance().uploadImage(mContext, path, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(final String imgUrl) {
                dismissProgressDialog();
                LogUtil.showLog("OSS", "ThreadName==" + Thread.currentThread().getName() + "=======上传图片回调====" + imgUrl);
                // An empty URL from the upload counts as a failed upload; the avatar shown stays
                // the local image.
                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("上传失败,请重试");
                } else {
                    updateUserInfo(imgUrl);
                    // The picker's cache files are removed only after a URL comes back.
                    PictureFileUtils.deleteCacheDirFile(EditUserInfoActivity.this);
                }
            }

            @Override
            public void successVideo(String videoUrl) {

            }

            @Override
            public void inProgress(long currentSize, long totalSize) {
                LogUtil.showLog("OSS", "current======" + currentSize + "<====>total====" + totalSize);
            }
        });
    }

    private void updateUserInfo(final String imageUrl) {
        // The new URL is sent with the user id and null as the second argument; the locally stored
        // avatar changes only when this request succeeds.
        new NetRequest(this).updateUserInfo(getUid(), null, imageUrl, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String result) {
                // The URL is stored first so that getUserHead on the next line returns the new
                // address.
                setUserHead(imageUrl);
                GlideUtils.showCircle(EditUserInfoActivity.this,ivHead, getUserHead(), R.drawable.my_icon_heard);
                //通知刷新用户信息
                EventBusBean eventBusBean = new EventBusBean();
                // The event goes out on the default EventBus with code 4097, which subscribers use
                // to refresh user data.
                eventBusBean.setCode(4097);
                eventBusBean.setStringTag("成功刷新用户数据信息");
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onMessageCode(String code, String msg) {
                // On failure the stored avatar URL stays the same, although ivHead still shows the
                // locally picked image.
                showToast("头像设置失败");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
}
