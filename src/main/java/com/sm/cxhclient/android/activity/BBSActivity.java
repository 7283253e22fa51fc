/*
 * Builds the community screen, which has a banner carousel on top and a tabbed pager with one tab
 * per article category. initData sets up the toolbar and starts two independent network requests.
 * The banner reply fills the index-aligned lists bannerBean and images, and banner clicks use that
 * shared index to choose a target screen. The category reply creates one fragment per category and
 * links the pager to the tab strip. The post button reads the current tab index against
 * articleCategories, so the tab order and the category order must match.
 */
package com.sm.cxhclient.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.ArticleListFragmentAdapter;
import com.sm.cxhclient.android.bean.ArticleCategory;
import com.sm.cxhclient.android.bean.BannerBean;
import com.sm.cxhclient.android.fragment.ArticleListFragment;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BBSActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_post_article)
    ImageView ivPostArticle;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Banner entries kept after filtering; entry i matches images entry i and banner click
     * position i.
     */
    List<BannerBean> bannerBean;
    /**
     * Image paths handed to the banner; each successful banner reply appends to this list and
     * nothing here clears it.
     */
    List<String> images = new ArrayList<>();
    /**
     * Null until the category reply arrives; its order defines tab order and the index used when
     * posting.
     */
    List<ArticleCategory> articleCategories;
    /**
     * One fragment per category, in the same order as articleCategories.
     */
    private ArrayList<BaseLazyFragment> mFragments;
    private ArticleListFragmentAdapter pagerAdapter;
    @Override
    protected int initView() {
        return R.layout.activity_bbs;
    }

    @Override
    protected void initData() {
        initTitle();
        // Both requests run asynchronously, so either reply can arrive first; they touch separate
        // state.
        getBannerList();
        initListener();
        getArticleCategory();
    }

    private void initListener() {
        ivPostArticle.setOnClickListener(this);
        toolbarRightImg.setOnClickListener(this);
    }

    private void initTitle() {
        toolbarTitle.setText("示例社区");
        toolbarRightImg.setImageResource(R.drawable.home_icon_search_select);
        toolbarRightImg.setVisibility(View.VISIBLE);
    }
    /*
     * Describe:广告轮播
     */
    private void getBannerList() {
        // The response body is parsed as a list of BannerBean; errors and the start/finish hooks
        // are ignored.
        new NetRequest(this).getBannerList("4", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String body) {
                bannerBean = FastJsonUtils.getPersonList(body, BannerBean.class);
                if (bannerBean != null && bannerBean.size() > 0) {
                    for (int i = 0; i < bannerBean.size(); i++) {
                        //没有图片的不显示，也从列表中去掉，点击的位置才对得上
                        if (!TextUtils.isEmpty(bannerBean.get(i).getPath())) {
                            images.add(bannerBean.get(i).getPath());
                        } else {
                            // Removing shifts later entries left, so i is decremented to revisit
                            // the same index; paths [a, "", b] leave images [a, b] and bannerBean
                            // [a, b], keeping positions aligned.
                            bannerBean.remove(i--);
                        }
                    }
                    // Runs whenever the reply had entries, even if all were removed, in which case
                    // the banner gets an empty image list.
                    initBunner();
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
            }

            @Override
            public void onFinish() {
            }

        });
    }
    /*
     * Describe:初始化banner
     */
    private void initBunner() {
        //设置图片加载器，图片加载器在下方
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Routes by jumpplace: 0 recharge, 1 station list, 2 web page for param (only if
                // non-empty), 3 invite gift, 4 common problems; any other value does nothing.
                if (bannerBean.get(position).getJumpplace() == 0) {
                    goActivity(RechargeActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 1) {
                    goActivity(GasStationListNewActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 2) {
                    String url = bannerBean.get(position).getParam();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        goActivity(BannerDetailsActivity.class, intent);
                    }
                } else if (bannerBean.get(position).getJumpplace() == 3) {
                    goActivity(InvitateGiftActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 4) {
                    goActivity(CommonProblemActivity.class);
                }
            }
        });
        // Starts playback only after the loader, images, timing and listener are set.
        banner.start();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_post_article:
                checkLoginAndGoPostArticleActivity();
                break;
            case R.id.toolbar_right_img:
                goActivity(SearchArticleActivity.class);
                break;
        }
    }
    /**
     * Logged-out users go to login with ifGoback set; logged-in users need loaded categories
     * before posting.
     */
    private void checkLoginAndGoPostArticleActivity() {
        if (getIslogin()) {
            //分类还没取到（或没取到）时没有可发帖的分类
            if (articleCategories == null || articleCategories.isEmpty()) {
                showToast("文章类别不能为空");
                return;
            }
            Intent intent = new Intent();
            // Tab index equals category index because initFragment builds tabs from
            // articleCategories in order, e.g. tab 2 posts into articleCategories.get(2).
            intent.putExtra("categoryId", articleCategories.get(tablayout.getCurrentTab()).getCategoryId());
            goActivity(PostArticleActivity.class, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ifGoback", true);
            goActivity(LoginActivity.class, intent);
        }
    }
    /*
     * Describe:轮播图
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            GlideUtils.showRound(imageView, (String) path, R.drawable.default_04, 5);
        }
    }
    /*
     * Describe:创建fragment
     */
    private void initFragment() {
        // Called from the category reply; each call replaces the fragment list and adapter.
        mFragments = new ArrayList<>();
        for (int i = 0; i < articleCategories.size(); i++) {
            ArticleListFragment articleListFragment =new ArticleListFragment();
            mFragments.add(articleListFragment);
        }
        // The adapter receives categories and fragments as parallel lists of equal length.
        pagerAdapter = new ArticleListFragmentAdapter(getSupportFragmentManager(), articleCategories, mFragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter so it builds tabs from the adapter's pages.
        tablayout.setViewPager(viewPager);
    }
    private void getArticleCategory() {
        new NetRequest(this).getArticleCategory(new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onFinish; error codes are ignored,
                // leaving the pager empty.
                showProgressDialog(getString(R.string.loadding));
            }
            @Override
            public void onMessageRequest(String body) {
                articleCategories = FastJsonUtils.getPersonList(body, ArticleCategory.class);
                initFragment();
            }
            @Override
            public void onMessageCode(String code, String errorMsg) {

            }
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
}
