/*
 * Lets the user write an article with a title, content and up to 9 images, and post it under the
 * category id passed in the "categoryId" intent extra. Images are chosen with PictureSelector, and
 * the result returns through onActivityResult into selectList, which the grid adapter displays.
 * The toolbar's right text starts uploadImage. It validates the form, then uploads each selected
 * image on its own thread through MyOSSUtils, gathering the URLs on the UI thread in imageUrls and
 * uploadCount. When the last upload succeeds, or at once if there are no images, postArticle
 * creates the article. It then posts an EventBus event so the article list refreshes, and closes.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.GridImageAdapter;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.MyOSSUtils;
import com.sm.cxhclient.widget.recyclerview.FullyGridLayoutManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//发帖
public class PostArticleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.activity_post_article_et_title)
    EditText etTitle;
    @BindView(R.id.activity_post_article_tv_content)
    EditText etContent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private String categoryId;

    @Override
    protected int initView() {
        return R.layout.activity_post_article;
    }

    @Override
    protected void initData() {
        initTitle();
        initRecyclerView();
        initPermission();
    }

    /**
     * Asks for storage write permission. If granted, the picture cache directory is cleared; if
     * denied, a toast is shown.
     */
    private void initPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(PostArticleActivity.this);
                        } else {
                            Toast.makeText(PostArticleActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A 4-column grid that holds at most 9 items. Tapping an item previews the media at that
     * position, and its kind comes from PictureMimeType.pictureToVideo. A kind outside the three
     * cases does nothing.
     */
    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener, true);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PostArticleActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PostArticleActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PostArticleActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens the gallery for images only: 1 to 9 items, a camera tile, compression, and no
     * cropping. It preselects the current selectList so earlier choices stay. The choice returns
     * to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PostArticleActivity.this)
                    .openGallery(PictureMimeType.ofImage())

                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)

                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)

                    .glideOverride(160, 160)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private void initTitle() {
        tvTitle.setText("发帖");
        toolbarRightTv.setText("发布");
        toolbarRightTv.setTextColor(getResources().getColor(R.color.color_EB4B51));
        toolbarRightTv.setTextSize(15);
        toolbarRightTv.setOnClickListener(this);

        // postArticle sends this value, and uploadImage refuses to post while it is empty.
        categoryId = getIntent().getStringExtra("categoryId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: //相册返回图片
                    // The picker's result replaces the selection instead of adding to it. The
                    // adapter is given the list again because selectList now refers to a different
                    // list object.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right text is registered with this listener, so this is the publish
        // action.
        if (v.getId() == R.id.toolbar_right_tv)
            uploadImage();
    }

    /**
     * Checks run in order: user id, title present, title length 6 to 30 after trimming, content
     * present, category present. Each failure shows a toast and stops before any dialog opens. For
     * example, the title "  hello " trims to 5 characters and is rejected.
     */
    private void uploadImage() {
        final String userId = getUid();

        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("userId为空");
            return;
        }
        final String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return;

        }
        if (title.length() < 6 || title.length() > 30) {
            ToastUtils.showShort("标题（6-30字之间）");
            return;
        }

        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtils.showShort("文章类别不能为空");
            return;
        }

        final PostArticleActivity activity = this;
        // With images, the article is posted only from the upload callbacks, once every selected
        // image has reported success.
        if (selectList != null && selectList.size() > 0) {
            showProgressDialog();
            // start a fresh collection of uploaded image urls for this attempt
            imageUrls = null;
            uploadCount = 0;
            for (int i = 0; i < selectList.size(); i++) {
                final int finalI = i;
                // Each image uploads its compressed file path, and compression is enabled in the
                // picker. The callback switches to the UI thread, so imageUrls and uploadCount
                // change only there.
                new Thread(() -> MyOSSUtils.getInstance().uploadImage(activity, selectList.get(finalI).getCompressPath(), new MyOSSUtils.OssUpCallback() {
                    @Override
                    public void successImg(final String imgUrl) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // URLs are joined in completion order, not selection order. With 3
                                // images: "a," then "a,b," then "a,b,c", and postArticle runs on
                                // the third success. A failed upload reports null: nothing is
                                // posted and the progress dialog closes.
                                if (imgUrl == null) {
                                    dismissProgressDialog();
                                    ToastUtils.showShort("图片上传失败");
                                    return;
                                }
                                if (imageUrls == null)
                                    imageUrls = new StringBuilder();
                                imageUrls.append(imgUrl);
                                uploadCount++;
                                if (uploadCount != selectList.size())
                                    imageUrls.append(",");
                                else
                                    postArticle(userId, title, content, imageUrls.toString());
                            }
                        });
                    }

                    // Video and progress callbacks are ignored; only images are picked.
                    @Override
                    public void successVideo(String videoUrl) {
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize) {
                    }
                })).start();
            }
        } else {
            //没有图片直接发帖
            showProgressDialog();
            // Without images, the article is posted with an empty image list string.
            postArticle(userId, title, content, "");
        }
    }

    /**
     * State shared by the upload callbacks of one publish attempt. uploadImage resets it, and it
     * is only changed on the UI thread.
     */
    StringBuilder imageUrls;
    int uploadCount;

    final void postArticle(String userId, String title, String content, String imgUrls) {
        // On success, an event with code 4098 is posted so subscribers refresh the article list,
        // and then the screen closes. A server error code is shown as its mapped message. onFinish
        // closes the progress dialog in both cases.
        new NetRequest(this).createArticle(userId, title, content, imgUrls, categoryId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String msg) {
                EventBusBean busBean = new EventBusBean();
                busBean.setCode(4098);
                busBean.setStringTag("成功刷新文章列表");
                EventBus.getDefault().post(busBean);
                finish();
            }

            @Override
            public void onMessageCode(String msgCode, String errorMsg) {
                showToast(ErrorCode.getErrorMsg(msgCode));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
}
