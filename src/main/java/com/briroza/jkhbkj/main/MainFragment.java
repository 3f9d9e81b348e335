/*
 * Builds a home screen: a header with a gradient arc, a search box, a row of tags, a step image, a
 * looping banner, an ad slot and a title image, above a paged list of recommended items. initViews
 * sizes the header from screenWidth, screenHeight and appIconSize, inflates headView and starts
 * the banner request. onViewReady then attaches headView to a new adapter and loads the first list
 * page and the ad, so initViews has to run first. Pull-to-refresh resets page to 1 and reloads,
 * and load-more asks for the current page. The network callbacks write banners, bannerImages,
 * guessLikeList and page, and the click handlers read them.
 */
package com.briroza.jkhbkj.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.jkhbkj.cmp.BannerListActivity;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.cmp.H5Activity;
import com.briroza.jkhbkj.cmp.SearchActivity;
import com.briroza.jkhbkj.core.base.BaseFragment;
import com.briroza.jkhbkj.core.bean.BannerBean;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.ArcLayout;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.briroza.jkhbkj.core.view.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener, OnBannerListener {
    /**
     * Replaced as a whole by a non-empty banner response. Its order matches bannerImages, so the
     * position that OnBannerClick receives picks the banner whose image was shown.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Rebuilt from banners in the same order, cleared and refilled in place, and handed to
     * loopBanner both in initViews and after each successful load.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Next page to request for the guess-like list. It starts at 1, is set back to 1 by onRefresh(), and
     * goes up by one only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Backing list for the adapter. Page 1 replaces it and later pages are appended to it. An
     * empty page-1 response can store a null parse result here, which is why every reader checks
     * for null.
     */
    private List<GuessLikeBean> guessLikeList = new ArrayList<>();
    /**
     * Created in onViewReady. The list callbacks use it, so no list load may start before then.
     */
    private MainAdapter adapter;

    /***********views*************/
    ArcLayout arcImg;
    /**
     * These package-private fields are set from the fg_main layout by MainFragment_ViewBinding and
     * set back to null by its unbind(), so they are usable only between those two calls.
     */
    SmartRefreshLayout mSmartRefresh;
    RecyclerView mRecycler;
    FrameLayout moveTop;
    ImageView headImg;
    RelativeLayout searchLayout;
    TextView searchHint;

    TextView searchBtn;
    LinearLayout tagLayout;
    //head views
    private View headView;
    /**
     * These header views live inside headView and are looked up in initViews, not bound by
     * MainFragment_ViewBinding.
     */
    private ImageView mainStepImg;
    private Banner loopBanner;
    private RelativeLayout advContent;
    private ImageView titleImg;

    /**
     * Runs only when AppUtils.getAdState returns 1. It requests one express ad as wide as the
     * screen, and the first non-null result is rendered into advContent. Selecting the ad or a
     * failed render empties the slot. A failed load leaves the slot as it was.
     */
    private void loadAdvert() {
        if (AppUtils.getAdState(getContext()) != 1) return;
        NativeExpressAdHelper
                .getInstance(getActivity())
                .loadExpressAd(0, 1, screenWidth, new ExpressAdLoadListener() {
                    @Override
                    protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                            NativeExpressAdHelper
                                    .getInstance(getActivity())
                                    .showAd(ads.get(0), new ExpressAdCallback() {
                                        @Override
                                        protected void onRendered(View adView) {
                                            if (advContent != null) {
                                                // Clearing the slot first means a later render
                                                // replaces the old ad view instead of stacking a
                                                // second one next to it.
                                                advContent.removeAllViews();
                                                advContent.addView(adView);
                                            }
                                        }

                                        @Override
                                        protected void onSelected() {
                                            if (advContent != null) advContent.removeAllViews();
                                        }

                                        @Override
                                        protected void onRenderFailed() {
                                            if (advContent != null) advContent.removeAllViews();
                                        }

                                        @Override
                                        protected void onClicked() {
                                            super.onClicked();
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onLoadFailed() {

                    }
                });
    }

    /**
     * On success with items, each banner's getBicon becomes one image, the images are set on
     * loopBanner, the banner starts, and the refresh ends. An empty or null list goes through
     * onFail(-1, null).
     */
    private void loadBanners() {
        ApiClient.requestBanners(new ResponseCallback() {
            @Override
            public void onFail(int sts, Exception e) {
                mSmartRefresh.finishRefresh();
                // The banner is hidden only if no images were loaded earlier, so a failed reload
                // keeps the banners that are already shown.
                if (bannerImages == null || bannerImages.size() <= 0) {//隐藏横幅
                    loopBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    List<BannerBean> list = JSON.parseArray(obj, BannerBean.class);
                    if (list != null && list.size() > 0) {
                        // Assigned before the images are rebuilt, so click positions and images
                        // stay in step.
                        banners = list;
                        if (bannerImages == null) {
                            bannerImages = new ArrayList<>();
                        } else {
                            bannerImages.clear();
                        }
                        for (BannerBean b : banners) {
                            bannerImages.add(b.getBicon());
                        }
                        loopBanner.setImages(bannerImages);
                        loopBanner.start();
                        mSmartRefresh.finishRefresh();
                    } else {
                        onFail(-1, null);//空数据按失败处理
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: after pages 1 and 2 load, page is 3, and load-more asks for page 3. A refresh sets
     * page to 1, the reply replaces the list, and page becomes 2.
     */
    private void loadGuessLike() {
        // Requests a page of 30 items for this device's unique id. The request uses the current
        // value of page, so onRefresh() must reset page before calling it.
        ApiClient.requestGuessLike(0, AppUtils.getUniqueId(getContext()), this.page, 30, new ResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                try {
                    List<GuessLikeBean> list = JSON.parseArray(obj, GuessLikeBean.class);
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            guessLikeList = list;
                            adapter.setNewData(guessLikeList);
                        } else {
                            guessLikeList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                        // Incremented only after a page with items, so an empty or failed load
                        // leaves page as it is and the next load-more asks for the same page
                        // again.
                        page++;
                    } else {
                        // An empty response with nothing loaded yet (or on a refresh, which drops
                        // the earlier items) shows the empty state. An empty response after items
                        // exist ends load-more with no more data.
                        if (page == 1) {
                            guessLikeList = list;
                            adapter.setNewData(guessLikeList);
                        }
                        if (guessLikeList == null || guessLikeList.size() <= 0) {
                            showEmptyState(0, 11, "");
                        } else {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        }
                        mSmartRefresh.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is routed into onError, so it gets the same empty-state or
                    // load-more handling as a network error.
                    onError(null, e, -1);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The empty state is shown only when no items have ever loaded. Otherwise the
                // loaded list stays and load-more ends as failed, so it can be tried again. The
                // refresh ends either way.
                if (guessLikeList == null || guessLikeList.size() <= 0) {
                    showEmptyState(0, 11, "");
                    mSmartRefresh.finishRefresh();
                } else {
                    mSmartRefresh.finishLoadMore(false);
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void OnBannerClick(int i) {
        // The position indexes banners directly. Types 0 and 3 open the link through
        // openTaobaoUrl, and type 3 does so only when the link is non-empty. Type 1 opens the
        // detail page. Type 2 opens a banner list. Any other type does nothing.
        BannerBean banner = banners.get(i);
        if (banner == null) return;
        switch (banner.getBtype()) {
            case 0:
                AppUtils.openTaobaoUrl(getContext(), banner.getLinks());
                break;
            case 1:
                // The shops field holds a WareBean as JSON. It is parsed, serialized again and
                // passed to DetailActivity under "data". An empty field returns without opening
                // anything.
                String shopsJson = banner.getShops();
                if (TextUtils.isEmpty(shopsJson)) return;
                WareBean ware = JSON.parseObject(shopsJson, WareBean.class);
                if (ware != null) {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("data", JSON.toJSONString(ware));
                    startActivity(intent);
                }
                break;
            case 2:
                Intent intentB = new Intent(getContext(), BannerListActivity.class);
                // Integer.parseInt throws NumberFormatException unless getLinks is a decimal
                // integer.
                intentB.putExtra("section", Integer.parseInt(banner.getLinks()));
                intentB.putExtra("title", banner.getBname());
                startActivity(intentB);
                break;
            case 3:
                String url = banner.getLinks();
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.openTaobaoUrl(getContext(), url);
                }
        }
    }

    //猜你喜欢item点击
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // GuessLikeBean.parse turns the tapped item into a WareBean. DetailActivity is started for
        // a result with request code 2019, which is also put in the extras as "reqcode". A null
        // conversion opens nothing.
        if (guessLikeList == null || guessLikeList.size() <= 0) return;
        GuessLikeBean gb = guessLikeList.get(position);
        WareBean out = GuessLikeBean.parse(gb);
        if (out != null) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("data", JSON.toJSONString(out));
            intent.putExtra("reqcode", 2019);
            startActivityForResult(intent, 2019);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same name, so each visible period of this
        // fragment is recorded as one page view.
        MobclickAgent.onPageEnd("MainFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainFragment");
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupScrollTop(mRecycler);
        int width = screenWidth;
        // The arc takes the full width and 40% of the height. For example, a 1920-pixel screen
        // gives (int) 768.0 = 768.
        int height = (int) (screenHeight * 0.4);
        arcImg.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        GradientDrawable arcDrawable = new GradientDrawable();
        int color1 = getResources().getColor(R.color.bg_st_a);
        int color2 = getResources().getColor(R.color.red);

        arcDrawable.setColors(new int[]{color1, color2});
        // Alpha 220 of 255 lets a little of what lies behind the gradient show through.
        arcDrawable.setAlpha(220);
        // setSize makes the gradient match the arc's layout size before it is turned into the arc
        // bitmap.
        arcDrawable.setSize(width, height);
        arcImg.setArcBitmap(AppUtils.drawableToBitmap(arcDrawable));

        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        headParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The top margin is based on statusBarHeight (+10), not on the arc height.
        headParams.setMargins(0, statusBarHeight + 10, 0, 0);
        headImg.setLayoutParams(headParams);

        //search
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(30);
        d.setColor(Color.WHITE);
        searchLayout.setBackground(d);
        // The search box is 80% of screen width and 90% of appIconSize tall.
        LinearLayout.LayoutParams sParam = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), (int) (appIconSize * 0.9));
        sParam.gravity = Gravity.CENTER_HORIZONTAL;
        sParam.setMargins(0, 20, 0, 20);
        searchLayout.setLayoutParams(sParam);

        searchLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        });

        Drawable searchIcon = getResources().getDrawable(R.mipmap.search_gray);
        // setTint exists only from API 21. On older versions the icon keeps its own gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchIcon.setTint(getResources().getColor(R.color.red));
        }
        // The icon must have bounds set here: setCompoundDrawables draws nothing for a drawable
        // whose bounds are empty. The icon is sized to 40% of appIconSize.
        searchIcon.setBounds(0, 0, (int) (appIconSize * 0.4), (int) (appIconSize * 0.4));
        searchHint.setCompoundDrawables(searchIcon, null, null, null);
        searchHint.setCompoundDrawablePadding(10);
        searchHint.setText(getString(R.string.search_hint));

        //search button
        GradientDrawable rDrawable = new GradientDrawable();
        rDrawable.setColor(getResources().getColor(R.color.redb));
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the right-hand corners are rounded by 30.
        rDrawable.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
        searchBtn.setBackground(rDrawable);
        searchBtn.setText(getString(R.string.search_start));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnParams.setMargins(0, 0, 0, 20);
        // These 80%-width params go on tagLayout, centered with a 20-pixel bottom margin.
        tagLayout.setLayoutParams(btnParams);

        addTags("洗衣液", "口罩", "半袖");

        //headview
        headView = getLayoutInflater().inflate(R.layout.fg_main_head, null);
        mainStepImg = (ImageView) findViewCompat(headView, R.id.main_step_img);
        //省钱攻略
        LinearLayout.LayoutParams slParam = new LinearLayout.LayoutParams((int) (screenWidth * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);
        slParam.gravity = Gravity.CENTER_HORIZONTAL;
        // appIconSize / 5 uses integer division. For example, 75 gives 15.
        slParam.setMargins(0, appIconSize / 5, 0, appIconSize / 5);
        mainStepImg.setLayoutParams(slParam);
        mainStepImg.setOnClickListener(v -> {
            AppUtils.startWebActivity(getContext(), H5Activity.class, "省钱攻略", AppUtils.getSqglUrl(), false);
        });
        //load banner
        loopBanner = (Banner) findViewCompat(headView, R.id.main_loop_banner);
        // The banner is appIconSize * 5 / 2 tall. Integer math rounds down, so 75 gives 187.
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.95), appIconSize * 5 / 2);
        bParams.gravity = Gravity.CENTER_HORIZONTAL;
        bParams.setMargins(0, 0, 0, appIconSize / 5);
        loopBanner.setLayoutParams(bParams);
        //set indicator
        loopBanner.setBannerStyle(1);
        loopBanner.setImageLoader(new BannerImageLoader());
        loopBanner.setIndicatorGravity(6);
        loopBanner.setBannerAnimation(Transformer.Default);
        // This is the still empty list at this point. loadBanners fills it and calls setImages
        // again.
        loopBanner.setImages(bannerImages);
        loopBanner.setOnBannerListener(this);

        // Started before the adapter exists. Its callbacks touch only loopBanner, bannerImages,
        // banners and mSmartRefresh.
        loadBanners();
        //广告
        advContent = (RelativeLayout) findViewCompat(headView, R.id.main_adv_content);
        //title img
        titleImg = (ImageView) findViewCompat(headView, R.id.main_title_img);
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams((int) (screenWidth * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tParams.setMargins(0, 0, 0, appIconSize / 5);
        titleImg.setLayoutParams(tParams);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        adapter = new MainAdapter(R.layout.main_item, guessLikeList);
        //动画只执行一次
        adapter.setAnimationFirstOnly(true);
        // Keeps headView visible while the empty view is shown, so the search box and banner
        // remain when the list has no items.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setHeaderView(headView);
        adapter.setEmptyView(createEmptyView(mSmartRefresh));
        adapter.setOnItemClickListener(this);
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.addOnScrollListener(scrollListener);
        mRecycler.setAdapter(adapter);

        // Both loads come after the adapter and header are attached, because their callbacks call
        // adapter.setNewData and add views to advContent.
        loadGuessLike();
        loadAdvert();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_main;
    }

    @Override
    protected View getScrollTopView() {
        return moveTop;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses page as it is, since only a successful non-empty response moves it forward.
        loadGuessLike();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.page = 1;
        loadGuessLike();
    }

    /**
     * Adds one white, centered TextView per string to tagLayout. All tags share one drawable and
     * one params object, so changing either later changes every tag. The corner radius equals
     * statusBarHeight, and each tag has a 20-pixel left margin.
     */
    private void addTags(String... strings) {
        //tag
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setCornerRadius(statusBarHeight);
        tagDrawable.setColor(Color.BLACK);
        tagDrawable.setAlpha(50);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tParams.setMargins(20, 0, 0, 0);
        for (String txt : strings) {
            TextView tagView = new TextView(getContext());
            tagView.setLayoutParams(tParams);
            tagView.setText(txt);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(12);
            tagView.setPadding(20, 5, 20, 6);
            tagView.setBackground(tagDrawable);
            tagLayout.addView(tagView);
        }
    }

}
