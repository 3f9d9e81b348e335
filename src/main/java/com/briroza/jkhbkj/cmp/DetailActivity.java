/*
 * Shows one product and pages a list of related items beneath it. The item comes as a JSON ware in
 * the "data" extra or as an id in the "sid" extra; it is completed from a locally cached detail
 * record or a remote detail fetch. initMetrics reads the extras and opens the stores. initViews
 * inflates the two header views, and onDataLoad puts them into a single adapter and starts
 * loading. The shared wareBean and dtkDetail fields are set by loadData or loadDetail's callback
 * and read by the binders and handlers. Purchase and share convert the item into links when none
 * are stored, save them, and open or copy them.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.adapter.DetailSameAdapter;
import com.briroza.jkhbkj.cmp.adapter.ImageAdapter;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.api.HelpsApi;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.convert.ConvertBean;
import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;
import com.briroza.jkhbkj.core.callback.CountdownCallback;
import com.briroza.jkhbkj.core.callback.http.ConvertCallback;
import com.briroza.jkhbkj.core.callback.http.DetailCallback;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.db.CollectStore;
import com.briroza.jkhbkj.core.db.DtkDetailDao;
import com.briroza.jkhbkj.core.dialog.LoadingDialog;
import com.briroza.jkhbkj.core.dialog.ShareDialog;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.BannerImageLoader;
import com.briroza.jkhbkj.core.view.CenterImageSpan;
import com.briroza.jkhbkj.core.view.DrawableSpan;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import com.trello.rxlifecycle3.android.ActivityEvent;
import io.realm.RealmList;

/**
 * Product detail screen: an image banner, item and shop info, an optional graphic-detail image
 * list and a paged "recommend" list, all hosted as headers and items of one RecyclerView. Also
 * implements the refresh layout's load-more listener.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, OnItemClickListener, OnLoadMoreListener {
    FrameLayout moveTop;
    FrameLayout btmLayout;

    private RelativeLayout loopLayout;//头部轮播
    private Banner banner;
    private TextView loopIndicator;
    private TextView titleText;
    private TextView priceText;
    private TextView strikePriceText;
    private TextView salesText;
    private TextView fanliText;
    private ImageView shopIcon;
    private TextView shopNameText;
    private TextView shopCityText;
    private TextView shopDescGradeText;//描述评分
    private TextView shopDescLevelText;
    private TextView shopServGradeText;//服务评分
    private TextView shopServLevelText;
    private TextView shopPostGradeText;//物流评分
    private TextView shopPostLevelText;
    private TextView couponText;//优惠券按钮
    private ImageView advBgView;//广告控件背景
    private RelativeLayout advContent;//广告控件父view

    private RecyclerView moreRecycler;//宝贝详情
    private CheckBox imageLoadCheck;//图文详情 加载详情按钮
    /**
     * Graphic-detail image URLs taken from the detail record's picture list and handed to
     * imageAdapter; it starts null, so the image list begins empty.
     */
    private List<String> detailPicList;
    private ImageAdapter imageAdapter;
    private LoadingDialog loadingDialog;

    /**
     * data
     */
    private String sid;
    /**
     * Item being shown: parsed from the "data" extra, or built from a detail record by
     * DtkDetailBean.parse; until one of these happens it is null, and the click handlers return
     * early.
     */
    private WareBean wareBean;
    /**
     * Full detail record, from the DtkDetailDao cache or loadDetail's response; source of shop
     * info, detail images and any banner images the ware lacks.
     */
    private DtkDetailBean dtkDetail;
    /**
     * Both stores are opened in initMetrics and closed in onDestroy.
     */
    private CollectStore wareDao;
    private DtkDetailDao dtkDetailDao;

    /**
     * view
     */
    private View headView;
    private View imageHeadView;
    private View emptyView;
    private List<GuessLikeBean> guessLikeList;
    private DetailSameAdapter sameAdapter;
    /**
     * 1-based page for loadGuessLike: page 1 replaces the list, later pages append, and it
     * advances only after a non-empty response.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * Banner images; it starts empty so the banner can start before data arrives, and its size is
     * the denominator of the page indicator.
     */
    private List<String> smallImages = new ArrayList<>();

    ImageView mBack;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mCollect;
    TextView mShare;
    TextView mPurchase;
    View placeholdView;
    RadioButton bbRb;
    RadioButton xqRb;
    RadioButton tjRb;
    LinearLayout headLayout;
    ImageView backb;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
        // Both extras are optional; with neither, wareBean and sid stay null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("data")) {
                String data = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(data)) {
                    wareBean = JSON.parseObject(data, WareBean.class);
                }
            }
            if(intent.hasExtra("sid")){
                sid = intent.getStringExtra("sid");
            }
        }

        wareDao = new CollectStore();
        dtkDetailDao =new DtkDetailDao();
    }

    @Override
    protected void initViews() {
        super.initViews();
       // 适配
        int backSize = (int) (appIconSize * 0.6);
        int space = appIconSize * 1 /6;
        RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(backSize, backSize);
        // The top margin also adds statusBarHeight, so this button sits below the bar's height while
        // the floating copy (backb) below uses only the space.
        parameter.setMargins(2 * space, statusBarHeight + space,  0,space);
        mBack.setLayoutParams(parameter);
        // A spacer as tall as the status bar keeps the title layout below it.
        placeholdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        RelativeLayout.LayoutParams parameterb = new RelativeLayout.LayoutParams(backSize, backSize);
        parameterb.setMargins(2 * space, space,  0,space);
        backb.setLayoutParams(parameterb);
        bbRb.setText("宝贝");
        xqRb.setText("详情");
        tjRb.setText("推荐");

        // The two header views inflated next are added to the adapter in onDataLoad and written by
        // the binders, so they must exist before onDataLoad runs.
        initSystemBar();
        initHeadView();
        initImageSection();
        initBottomBar();
    }

    @Override
    protected View getScrollTopView() {
        return  moveTop;
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        /**
         * 列表控件
         */
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // sectionScrollListener adds up the scroll distance to switch the section tabs and fade
        // the title bar.
        mRecyclerView.addOnScrollListener(sectionScrollListener);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        emptyView = createEmptyView(mRefreshLayout);
        showLoadingState(10,"");
        createFooterView();
        /**
         * 推荐页
         */
        sameAdapter = new DetailSameAdapter(R.layout.detail_same_item, guessLikeList);
        sameAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        sameAdapter.setAnimationFirstOnly(true);
        sameAdapter.setOnItemClickListener(this);
        // Lets both headers stay visible while the empty view shows, so the item info remains even
        // when no recommendations arrive.
        sameAdapter.setHeaderWithEmptyEnable(true);
        sameAdapter.addHeaderView(headView);
        sameAdapter.addHeaderView(imageHeadView);
        sameAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(sameAdapter);

        // The last call registers this activity as the load-more listener that handles paging.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnablePureScrollMode(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        FrameLayout.LayoutParams refreshLayoutlp =new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals appIconSize, which is also the bottom bar's height set in
        // initBottomBar, so the list ends above the bar.
        refreshLayoutlp.setMargins(0,0,0,appIconSize);
        mRefreshLayout.setLayoutParams(refreshLayoutlp);

        // loadData fills the headers and starts the recommendation paging; the ad loads on its own
        // into advContent.
        loadData();
        loadAd();
    }

    /**
     * Picks the data source. A passed ware is merged with any cached record, and a cached record
     * alone is converted into the ware. With neither, the detail is fetched and the rest waits for
     * loadDetail's callback. Example: opened only by sid with nothing cached, so wareBean and
     * dtkDetail are null and loadDetail(sid) runs before the method returns.
     */
    private void loadData(){

        // The lookup id prefers the sid extra and falls back to the passed ware's id.
        String id =sid;
        if(TextUtils.isEmpty(id)){
            if(wareBean != null){
                id = wareBean.getSid();
            }
        }
        dtkDetail = dtkDetailDao.findBySid(id);
        if (wareBean == null) {
            if (dtkDetail == null) {
                loadDetail(sid);
                return;
            } else {
                wareBean = DtkDetailBean.parse(dtkDetail);

                refreshBanner();
                bindWareInfo();
                loadGuessLike();
                recordBrowse();
            }
        } else {
            // Only fills gaps: the banner images and the image string come from the cache when the
            // passed ware lacks them, so values passed in win.
            if(dtkDetail != null && dtkDetail.getImgList() != null && wareBean.getSmallImages() == null){
                wareBean.setSmallImages(dtkDetail.getImgList());
            }
            if(dtkDetail != null && !TextUtils.isEmpty(dtkDetail.getImgs()) && TextUtils.isEmpty(wareBean.getSimgs())){
                wareBean.setSimgs(dtkDetail.getImgs());
            }

            refreshBanner();
            bindWareInfo();
            loadGuessLike();
            recordBrowse();
        }
        // With a cached record its detail images show at once; if the box was unchecked,
        // setChecked(true) fires onCheckedChanged, which fetches the detail remotely. Without a
        // record, a detail view is reported under the lookup id.
        if(dtkDetail != null) {

            RealmList<String> picList = dtkDetail.getDetailPicList();
            if (picList != null && picList.size() > 0) {
                // subList over the full range gives a List spanning the whole RealmList for the
                // adapter.
                detailPicList = picList.subList(0, picList.size());

                imageAdapter.setNewData(detailPicList);
                imageLoadCheck.setChecked(true);
            }
        }else{
            bindShopInfo();
            AdStatsReporter.reportDetail(this,id);
        }
    }

    /**
     * Opens the stored coupon link, or converts the item first when none is stored.
     */
    private void purchase() {
        // The loading dialog opened here is closed by the stored-link path, by a successful
        // conversion, or by the 10-second countdown below.
        showLoading();

        String link = wareBean.getCrslink();
        // link already converted
        if(!TextUtils.isEmpty(link)){
            dismissLoading();
            openUrl(link);
            return;
        }

        // With no stored short link the item is converted; on success the three links go into
        // wareBean and the store, so the next purchase takes the early return above.
        String sid = wareBean.getSid();

        HelpsApi.convert(sid, new ConvertCallback() {
            @Override
            public void onSuccess(ConvertBean bean) {
                String token = bean.getTbk_pwd();
                String shortLink = bean.getCoupon_short_url();
                String clickLink = bean.getCoupon_click_url();

                wareBean.setCrtoken(token);
                wareBean.setCrslink(shortLink);
                wareBean.setCrllink(clickLink);

                dismissLoading();
                openUrl(shortLink);
                if (wareDao != null) {
                    wareDao.updateLinks(sid, shortLink, clickLink, token);
                }

                // Only short links outside the fixed click-link prefix are reported as converted
                // links.
                if(!shortLink.startsWith("https://s.click.taobao.com")){
                    AdStatsReporter.reportLink(getApplicationContext(),sid,shortLink);
                }

            }

            @Override
            public void onError(int i, Exception e) {
                // On failure the coupon or item link already carried by the ware is opened
                // instead.
                openCouponLink();
            }
        });

        // Flag 0 makes the countdown open the fallback coupon link after 10 seconds; it is bound
        // to the activity's STOP event, so it is dropped if the activity stops first.
        startCountdown(10, 0);

        ApiClient.track(1 , sid);
    }

    private void share(){
        showLoading();

        // Flag 1 only closes the loading dialog after 5 seconds, which limits how long it stays up
        // while conversion runs.
        startCountdown(5, 1);

        // Conversion stores the token with setCrtoken, so a converted bean is shared as it is.
        String token = wareBean.getCrtoken();
        String currentShortLink = wareBean.getCrslink();
        // The short link is preferred and the click link is the fallback, the same choice the
        // copy-link option makes in showShareDialog.
        String link = TextUtils.isEmpty(currentShortLink) ? wareBean.getCrllink() : currentShortLink;
        // Conversion runs when either the link or the token is missing; e.g. a ware with a stored
        // short link but no token is still converted.
        if(TextUtils.isEmpty(link) || TextUtils.isEmpty(token)){
            String sid = wareBean.getSid();
            HelpsApi.convert(sid, new ConvertCallback() {
                @Override
                public void onSuccess(ConvertBean bean) {
                    String shortLink = bean.getCoupon_short_url();
                    String clickLink = bean.getCoupon_click_url();
                    String token = bean.getTbk_pwd();

                    wareBean.setCrslink(shortLink);
                    wareBean.setCrllink(clickLink);
                    wareBean.setCrtoken(token);
                    // The store gets the same three values, so a later visit's recordBrowse can
                    // restore the short link from it.
                    wareDao.updateLinks(wareBean.getSid() , shortLink , clickLink,token);//Update database


                    if(shortLink != null && !shortLink.startsWith("https://s.click.taobao.com")){ // 统计 淘宝联盟转链
                        AdStatsReporter.reportLink(getApplicationContext(),sid,shortLink);
                    }

                    dismissLoading();

                    showShareDialog(wareBean);
                }

                @Override
                public void onError(int i, Exception e) {
                    // On failure only a toast is shown and no share dialog opens.
                    dismissLoading();
                    AppUtils.showToast("获取图文信息失败");
                }
            });
        }else{
            dismissLoading();

            showShareDialog(wareBean);
        }
    }

    private void openUrl(String url){
        AppUtils.openTaobaoUrl(DetailActivity.this , url);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            if(loopIndicator != null){
                // position is 0-based, so the third of five images reads 3/5; a null list gives a
                // denominator of 0.
                loopIndicator.setText(new StringBuilder().append(position + 1).append("/").append(smallImages == null ? 0 : smallImages.size()).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            // Fetches the detail remotely every time the box is checked, even if the images are
            // already cached (by the given sid while no ware has loaded). Unchecking only clears
            // the adapter.
            loadDetail(wareBean != null ? wareBean.getSid() : sid);
        }else{
            // Passing null empties the image list shown under the header.
            imageAdapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        try {
            if(guessLikeList != null && guessLikeList.size() > 0){
                // The click position indexes guessLikeList directly; an out-of-range index is
                // caught and printed below.
                GuessLikeBean bean = guessLikeList.get(position);
                if(bean != null){
                    Intent i = new Intent(getApplicationContext() , DetailActivity.class);
                    // The recommendation is turned into a ware and passed as JSON under "data",
                    // which the new instance's initMetrics parses back into wareBean.
                    i.putExtra("data" , JSON.toJSONString((GuessLikeBean.parse(bean))));
                    startActivity(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // page was advanced after the last non-empty response, so this requests the next page.
        loadGuessLike();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The header's coupon text takes the same purchase path as the bottom purchase button and
        // is also reported as a coupon click.
        if(id == R.id.detail_info_coupon){
            // Until a ware has loaded (opened by sid while offline) the buttons do nothing.
            if(wareBean == null) return;
            purchase();

            Analytics.trackClick(0 , wareBean.getSid());
            AdStatsReporter.reportCoupon(getApplicationContext(),wareBean.getSid());

        }else if(id == R.id.detail_info_load){
            // Toggling the box goes through onCheckedChanged, which fetches or clears the detail
            // images.
            imageLoadCheck.setChecked(!imageLoadCheck.isChecked());
        }
    }

    /**
     * Handles clicks from the title bar, the bottom bar and the scroll-top control; the bottom
     * actions do nothing while wareBean is null.
     */
    public void  onClicked(View view) {
        int id = view.getId();
        switch (id){
            case R.id.detail_back:
            case R.id.detail_backb:
            {
                onBackPressed();
                break;
            }
            case R.id.detail_btm_collect:{
                if(wareBean == null) break;
                // The flag is flipped in memory first so refreshCollectButton reads the new state,
                // then it is written to the store.
                boolean collected = wareBean.isCollected();
                wareBean.setCollected(!collected);
                refreshCollectButton();

                wareDao.updateCollected(wareBean.getSid() , !collected , null);

                Analytics.trackClick(2 , wareBean.getSid());
                break;
            }
            case R.id.detail_btm_share:{
                if(wareBean == null) break;
                share();
                Analytics.trackClick(3 , wareBean.getSid());
                break;
            }
            case R.id.detail_btm_purchase:{
                if(wareBean == null) break;
                purchase();
                Analytics.trackClick(1 , wareBean.getSid());
                break;
            }
            case R.id.detail_move_top: {
                // Checking the first tab directly keeps the tabs in step; the scroll listener
                // reevaluates as the list moves.
                bbRb.setChecked(true);
                mRecyclerView.smoothScrollToPosition(0);
                break;
            }
            case R.id.detail_title_bb: {
                bbRb.setChecked(true);
                mRecyclerView.smoothScrollToPosition(0);
                break;
            }

            case R.id.detail_title_xq: {
                // The detail and recommend tabs go to fixed adapter positions, not positions
                // computed from header heights; the first scrolls at once, the second smoothly.
                mRecyclerView.scrollToPosition(200);
                break;
            }
            case R.id.detail_title_tj: {
                mRecyclerView.smoothScrollToPosition(300);
                break;
            }
            default:{

                break;
            }
        }
    }

    /**
     * UI
     */

    private void initBottomBar() {
        //--------------------初始化底栏
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, appIconSize);
        // The bar is pinned to the bottom with height appIconSize, the same value as the list's
        // bottom margin in onDataLoad.
        flp.gravity = Gravity.BOTTOM;
        btmLayout.setLayoutParams(flp);

        // Share and purchase each take 35% of the screen width, inside a bar that is appIconSize
        // tall.
        int buttonWidth = (int) ( 0.35 * screenWidth);

        // Buttons are 80% of the bar height and icons a third of appIconSize square; e.g.
        // appIconSize 150 gives 120 px buttons and 50 px icons.
        int outHeight = appIconSize;
        int innerHeight = (int) (0.8 * outHeight);
        int innerWidth = appIconSize / 3;
        //1,收藏
        refreshCollectButton();

        //2,分享

        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(buttonWidth,innerHeight);
        shareParams.gravity = Gravity.CENTER_VERTICAL;
        mShare.setLayoutParams(shareParams);

        Drawable shareIcon = getResources().getDrawable(R.mipmap.ic_d_share);
        shareIcon.setBounds(0,0,innerWidth,innerWidth);
        // The drawable span replaces the four characters "icon" (0..4), and the two spaces after
        // it separate the icon from the label.
        SpannableString shareText = new SpannableString("icon  " + getString(R.string.detail_share));

        DrawableSpan shareIconSpan = new DrawableSpan(shareIcon);
        shareText.setSpan(shareIconSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mShare.setText(shareText);

        int shareStartColor = getResources().getColor(R.color.yellow);
        int shareEndColor = getResources().getColor(R.color.yellowb);
        //bg
        GradientDrawable shareBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{shareStartColor,shareEndColor});
        // Radii come in x,y pairs clockwise from top-left, so this button rounds only its left
        // corners and the purchase button only its right ones, and the two read as one shape.
        float[] shareRadii = new float[]{innerHeight,innerHeight,0,0, 0,0,innerHeight,innerHeight};
        shareBg.setCornerRadii(shareRadii);
        mShare.setBackground(shareBg);

        //3,购买
        LinearLayout.LayoutParams purchaseParams = new LinearLayout.LayoutParams(buttonWidth,innerHeight);
        purchaseParams.gravity = Gravity.CENTER_VERTICAL;
        // A right margin of a third of appIconSize keeps the purchase button off the screen edge.
        purchaseParams.setMargins(0 , 0 , appIconSize / 3, 0);
        mPurchase.setLayoutParams(purchaseParams);

        Drawable purchaseIcon = getResources().getDrawable(R.mipmap.ic_d_coupon);
        purchaseIcon.setBounds(0 , 0, innerWidth, innerWidth);
        SpannableString purchaseText = new SpannableString("icon  " + getString(R.string.detail_purchase));

        DrawableSpan purchaseIconSpan = new DrawableSpan(purchaseIcon);
        purchaseText.setSpan(purchaseIconSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mPurchase.setText(purchaseText);

        int purchaseStartColor = getResources().getColor(R.color.orange);
        int purchaseEndColor = getResources().getColor(R.color.red);
        //bg
        GradientDrawable purchaseBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{purchaseStartColor, purchaseEndColor});
        float[] purchaseRadii = new float[]{0,0,innerHeight,innerHeight, innerHeight,innerHeight,0,0};
        purchaseBg.setCornerRadii(purchaseRadii);
        mPurchase.setBackground(purchaseBg);

    }

    private void refreshCollectButton() {
        // With no ware yet the button shows the uncollected state; collected adds a prefix to the
        // label and switches the icon and color.
        boolean collected = wareBean == null ? false : wareBean.isCollected();
        String txt = (collected ? "已" : "") + "收藏";
        int icon = collected ? R.mipmap.ic_d_collect : R.mipmap.ic_d_uncollect;
        int color = collected ? R.color.theme : R.color.gray;

        Drawable dw = getResources().getDrawable(icon);
        // The icon is the top compound drawable, a third of appIconSize square, above the label.
        dw.setBounds(0 , 0 ,appIconSize / 3,appIconSize / 3);

        mCollect.setCompoundDrawables(null , dw , null , null);
        mCollect.setCompoundDrawablePadding(10);
        mCollect.setText(txt);
        mCollect.setTextColor(getResources().getColor(color));

    }

    private void initHeadView() {
        // Inflated without a parent because the adapter attaches it as a header.
        headView = getLayoutInflater().inflate(R.layout.layout_detail_head, null);

        loopLayout = (RelativeLayout) findViewCompat(headView, R.id.detail_loop_layout);
        banner = (Banner) findViewCompat(headView, R.id.detail_loop_banner);
        loopIndicator = (TextView) findViewCompat(headView, R.id.detail_loop_indicator);
        titleText = (TextView) findViewCompat(headView, R.id.detail_info_title);
        priceText = (TextView) findViewCompat(headView, R.id.detail_info_price);
        strikePriceText = (TextView) findViewCompat(headView, R.id.detail_info_sprice);
        salesText = (TextView) findViewCompat(headView, R.id.detail_info_sales);
        fanliText = (TextView) findViewCompat(headView, R.id.detail_info_fanli);
        shopIcon = (ImageView) findViewCompat(headView, R.id.detail_info_shop_icon);
        shopNameText = (TextView) findViewCompat(headView, R.id.detail_info_shop_name);
        shopCityText = (TextView) findViewCompat(headView, R.id.detail_info_shop_city);
        shopDescGradeText = (TextView) findViewCompat(headView, R.id.detail_shop_desc_grade);
        shopDescLevelText = (TextView) findViewCompat(headView, R.id.detail_shop_desc_level);
        shopServGradeText = (TextView) findViewCompat(headView, R.id.detail_shop_serv_grade);
        shopServLevelText = (TextView) findViewCompat(headView, R.id.detail_shop_serv_level);
        shopPostGradeText = (TextView) findViewCompat(headView, R.id.detail_shop_post_grade);
        shopPostLevelText = (TextView) findViewCompat(headView, R.id.detail_shop_post_level);
        couponText = (TextView) findViewCompat(headView, R.id.detail_info_coupon);
        advBgView = (ImageView) findViewCompat(headView, R.id.detail_adv_bgview);
        advContent = (RelativeLayout) findViewCompat(headView, R.id.detail_adv_content);

        // The banner area is square, screen-width on each side.
        int loopSize = screenWidth;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(loopSize, loopSize);
        loopLayout.setLayoutParams(llp);

        banner.setBannerStyle(0);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.setOnPageChangeListener(this);
        // Started with the still-empty smallImages; refreshBanner later swaps in the real images
        // and restarts it.
        banner.setImages(smallImages);
        banner.start();

        // The indicator is appIconSize wide and half as tall, anchored bottom-right; the large
        // corner radius rounds its ends.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(appIconSize, appIconSize / 2);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.setMargins(0, 0, appIconSize / 2, appIconSize / 2);
        loopIndicator.setLayoutParams(rlp);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#50000000"));
        gradientDrawable.setCornerRadius(100);
        loopIndicator.setBackground(gradientDrawable);

        titleText.setText("");
        // Text selection in the title uses actionCallback's menu instead of the default one.
        titleText.setCustomSelectionActionModeCallback(actionCallback);

        int shopIconWidth = appIconSize / 3;
        shopIcon.setLayoutParams(new LinearLayout.LayoutParams(shopIconWidth, shopIconWidth));

        int couponWidth = (int) (0.9 * screenWidth);
        // The coupon banner keeps a 54:10 ratio: e.g. screenWidth 1080 gives width 972 and height
        // 180.
        int couponHeight = couponWidth * 10 / 54;
        int margins = appIconSize / 5;
        RelativeLayout.LayoutParams couponParams = new RelativeLayout.LayoutParams(couponWidth, couponHeight);
        couponParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        couponParams.setMargins(0, margins, 0, margins);
        couponText.setLayoutParams(couponParams);
        couponText.setText("");
        couponText.setPadding(appIconSize, 0, 0, 0);
        couponText.setOnClickListener(this);

    }

    /**
     * Custom selection menu for the title; onPrepareActionMode keeps the menu so the copy action
     * can close it.
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {
        private Menu menu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_text, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            this.menu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.detail_title_select_all) {
                titleText.setSelected(true);
            } else if (id == R.id.detail_title_copy) {
                // trim drops the two leading spaces that hold the logo span, so only the name is
                // copied.
                String content = titleText.getText().toString().trim();
                ClipboardUtil.copy(getApplicationContext(), content);
                AppUtils.showToast("已复制到剪切板");
                menu.close();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };

    private void initImageSection() {
        // This second header holds the load toggle, the image list and the recommend title image.
        imageHeadView = getLayoutInflater().inflate(R.layout.layout_detail_wimg, null);

        findViewCompat(imageHeadView, R.id.detail_info_load).setOnClickListener(this);
        imageLoadCheck = (CheckBox) findViewCompat(imageHeadView, R.id.detail_info_load_tag);
        int loadTagWidth = (int) (0.4 * appIconSize);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(loadTagWidth, loadTagWidth);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.setMargins(0, 0, appIconSize / 3, 0);
        imageLoadCheck.setLayoutParams(rlp);
        // Every state change, including the setChecked calls in loadData and loadDetail, goes
        // through onCheckedChanged.
        imageLoadCheck.setOnCheckedChangeListener(this);

        moreRecycler = (RecyclerView) findViewCompat(imageHeadView, R.id.detail_more_recycler);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        moreRecycler.setLayoutManager(llm);
        moreRecycler.setHasFixedSize(true);
        // With nested scrolling off, the inner list lays out all its images and the outer list
        // does the scrolling.
        moreRecycler.setNestedScrollingEnabled(false);

        imageAdapter = new ImageAdapter(R.layout.detail_more_image_item, detailPicList);
        imageAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        imageAdapter.setAnimationFirstOnly(true);
        moreRecycler.setAdapter(imageAdapter);

        /**
         * 为你推荐 标题
         */
        ImageView moreTitle = (ImageView) findViewCompat(imageHeadView, R.id.detail_same_title);
        // The recommend title image is two fifths of the screen width, centered.
        LinearLayout.LayoutParams m= new LinearLayout.LayoutParams(screenWidth * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        m.setMargins(0, appIconSize / 2, 0, appIconSize / 2);
        m.gravity = Gravity.CENTER_HORIZONTAL;
        moreTitle.setLayoutParams(m);
    }

    private void loadAd() {
        // Ads load only when the ad state is 1; any other value skips them.
        if(AppUtils.getAdState(this) != 1){
            return;
        }
        // Requests one ad as wide as the screen and shows the first one returned; a failed load
        // leaves advContent as it is.
        NativeExpressAdHelper.getInstance(this).loadExpressAd(1, 1, screenWidth, new ExpressAdLoadListener() {

            @Override
            protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                if(ads != null && ads.size() > 0){
                    TTNativeExpressAd ad = ads.get(0);
                    showAdView(ad);
                }
            }

            @Override
            protected void onLoadFailed() {

            }
        });

    }

    private void showAdView(TTNativeExpressAd ad) {
        if(ad == null){
            return;
        }

        // A rendered view replaces whatever advContent held; onSelected and onRenderFailed both
        // empty it and hide it.
        NativeExpressAdHelper.getInstance(this).showAd(ad, new ExpressAdCallback() {
            @Override
            protected void onRendered(View view) {
                super.onRendered(view);
                if(advContent != null){
                    advContent.removeAllViews();
                    advContent.addView(view);
                    advContent.setVisibility(View.VISIBLE);

                    showAdvBackground();
                }
            }

            @Override
            protected void onSelected() {
                super.onSelected();
                if(advContent != null){
                    advContent.removeAllViews();
                    advContent.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onDownloadStarted() {
                super.onDownloadStarted();
            }

            @Override
            protected void onRenderFailed() {
                super.onRenderFailed();
                if(advContent != null){
                    advContent.removeAllViews();
                    advContent.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onClicked() {
                super.onClicked();
            }
        });
    }


    private void showAdvBackground() {
        if(advBgView != null){
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(getResources().getColor(R.color.redb));
            // Alpha 100 of 255 gives the background about 39% opacity.
            bg.setAlpha(100);
            advBgView.setImageDrawable(bg);
        }
    }


    /**
     * Shows the ware's banner images, or a one-item list of its icon when it has none; the
     * indicator then reads 1/1.
     */
    private void refreshBanner() {
        if (wareBean != null) {

            smallImages = wareBean.getSmallImages();
            if(smallImages == null){
                smallImages = new ArrayList<>();
            }
            if(smallImages.size() <= 0){
                smallImages.add(wareBean.getSicon());
            }

            banner.setImages(smallImages);
            banner.start();
        }
    }

    /**
     * Each of the three shop scores gets the same fixed label with a level 1 (green) tag; nothing
     * changes while dtkDetail is null.
     */
    private void bindShopInfo() {
        if(dtkDetail != null){
            GlideUtils.loadResourceImage(this ,R.mipmap.ic_shop , shopIcon);
            shopNameText.setText(dtkDetail.getShopName());
            shopCityText.setText("等级: "+dtkDetail.getShopLevel());
            shopDescGradeText.setText(dtkDetail.getDsrScore());
            shopDescLevelText.setText("高");
            setTagStyle(shopDescLevelText , 1);
            shopServGradeText.setText(dtkDetail.getServiceScore());
            shopServLevelText.setText("高");
            setTagStyle(shopServLevelText , 1);
            shopPostGradeText.setText(dtkDetail.getShipScore());
            shopPostLevelText.setText("高");
            setTagStyle(shopPostLevelText , 1);
        }

    }

    @Override
    public void onBackPressed() {
        // The result code is always 123; the reqcode extra is added only when the launching intent
        // had one.
        Intent i = new Intent();
        if(getIntent().hasExtra("reqcode")){
            i.putExtra("reqcode" , 2019);
        }
        setResult(123 , i);
        finish();
    }

    private void bindWareInfo() {
        if (wareBean != null) {

            // mtype 0 picks one platform logo and any other value the other; the same test picks
            // the strike-price label prefix below.
            Drawable logo = getResources().getDrawable(wareBean.getMtype() == 0 ? R.mipmap.taobao : R.mipmap.tmall);
            logo.setBounds(0 , 0, appIconSize / 3, appIconSize / 3);
            CenterImageSpan logoSpan = new CenterImageSpan(logo, ImageSpan.ALIGN_BOTTOM);
            // The logo span covers only the first of the two leading spaces, so the second
            // separates logo and name.
            SpannableString  titleSpan = new SpannableString("  "+wareBean.getSname());
            titleSpan.setSpan(logoSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleText.setText(titleSpan);

            float couponPrice = wareBean.getCoupon();
            // The after-coupon price comes from PriceFormat.subtract of the list price and the
            // coupon amount.
            float priceAfterCoupon = PriceFormat.subtract(wareBean.getSprice() , couponPrice);

            SpannableStringBuilder text =  new SpannableStringBuilder("券后价￥");
            String price = PriceFormat.format(priceAfterCoupon);
            text.append(price);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // Bold starts at index 3, the currency sign, so the label stays regular while the sign
            // and digits are bold.
            text.setSpan(boldSpan,3 , text.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(25, true);
            // The larger size covers the integer digits only: the prefix is 4 characters, so in
            // "49.90" the dot is at 2 and the span runs 4..6; with no dot the size runs to the
            // end.
            int end = price.indexOf(".");
            text.setSpan(priceSizeSpan, 4, end < 0 ? text.length() : end + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            priceText.setText(text);

            // With a coupon the struck price is sprice, otherwise syprice.
            String strikePriceLabel =(wareBean.getMtype() == 0 ? "淘宝" : "天猫")+"价:"+ PriceFormat.format(couponPrice > 0 ? wareBean.getSprice() : wareBean.getSyprice());
            strikePriceText.setText(strikePriceLabel);
            strikePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            salesText.setText(wareBean.getSales() + "已购买");

            // When isUpdateAllowed is false the rebate line is hidden; otherwise it shows only for
            // a positive fcode and is cleared for zero or less.
            if(AppUtils.isUpdateAllowed()){
                int fanliPrice = wareBean.getFcode();
                if (fanliPrice > 0) {
                    String fanliHint = getResources().getString(R.string.fanli_hint , "￥"+ AppUtils.formatPrice(fanliPrice));
                    fanliText.setText(fanliHint);

                    GradientDrawable bg = new GradientDrawable();
                    bg.setCornerRadius(8);
                    bg.setColor(getResources().getColor(R.color.pink));
                    bg.setAlpha(30);
                    fanliText.setBackground(bg);
                } else {
                    fanliText.setText("");
                }
            }else{
                fanliText.setVisibility(View.GONE);
            }
            String couponPriceTxt = PriceFormat.format(wareBean.getCoupon());
            SpannableStringBuilder hint = new SpannableStringBuilder("￥" + couponPriceTxt + "元优惠券");
            AbsoluteSizeSpan couponSizeSpan = new AbsoluteSizeSpan(30, true);
            // The size span covers the digits only, after the one-character currency sign; e.g.
            // "10" spans 1..3.
            hint.setSpan(couponSizeSpan, 1, couponPriceTxt.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            couponText.setText(hint);

            // Tracking code 0 marks a bound item; purchase sends code 1.
            ApiClient.track( 0, wareBean.getSid());
        }

    }

    /**
     * Reads wareBean's sid, so wareBean must be set first; loadData and loadDetail call it right
     * after assigning it.
     */
    private void loadGuessLike() {
        // Results are paged by page and pageSize (50).
        ApiClient.requestGuessLike(2, wareBean.getSid() , page, pageSize, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    List<GuessLikeBean> list = JSON.parseArray(data, GuessLikeBean.class);
                    if (list != null && list.size() > 0) {
                    // Page 1 hands the new list to the adapter with setNewData; later pages append
                    // to guessLikeList and notify the adapter.
                    if (page == 1) {
                        guessLikeList = list;
                        sameAdapter.setNewData(guessLikeList);
                    } else {
                        guessLikeList.addAll(list);
                        sameAdapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefresh();
                    // The page counter is advanced after each non-empty page, so load-more asks
                    // for the next one.
                    page++;
                } else {
                    // An empty page ends paging when items already exist and shows the empty state
                    // when none do; errors split the same way.
                    if(guessLikeList != null && guessLikeList.size() > 0){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        showEmptyState(0 , 11, "");
                    }
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                if(guessLikeList != null && guessLikeList.size() > 0){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }else{
                    showEmptyState(0 , 11, "");
                }
            }
        });
    }

    /**
     * Each call creates a new dialog and the field keeps only the latest, which dismissLoading
     * cancels.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    private void openCouponLink() {
        // The coupon link when the ware has a positive coupon, the item link otherwise.
        String url = wareBean.getCoupon() > 0 ? wareBean.getCllink() : wareBean.getSllink();
        openUrl(url);
    }

    private void loadDetail(String sid) {
        // An empty id does nothing, so a screen opened with neither extra gets no detail.
        if(TextUtils.isEmpty(sid)){
            return;
        }

        HelpsApi.getShopInfo(sid, new DetailCallback() {
            @Override
            public void onSuccess(DtkDetailBean bean) {
                super.onSuccess(bean);

                if (bean != null) {
                    // The response becomes dtkDetail even when a ware exists; in that case it only
                    // fills the banner images and image string the ware lacks, as in loadData.
                    dtkDetail = bean;

                    if (wareBean == null) {
                        wareBean = DtkDetailBean.parse(bean);

                        refreshBanner();
                        bindWareInfo();
                        loadGuessLike();
                        recordBrowse();
                    } else {
                        if(dtkDetail != null && dtkDetail.getImgList() != null && wareBean.getSmallImages() == null){
                            wareBean.setSmallImages(dtkDetail.getImgList());
                        }
                        if(dtkDetail != null && !TextUtils.isEmpty(dtkDetail.getImgs()) && TextUtils.isEmpty(wareBean.getSimgs())){
                            wareBean.setSimgs(dtkDetail.getImgs());
                        }

                    }

                    RealmList<String> picList = dtkDetail.getDetailPicList();
                    if (picList != null && picList.size() > 0) {
                        try {
                            detailPicList = picList.subList(0, picList.size());

                            imageAdapter.setNewData(detailPicList);
                            // If the box was unchecked, this fires onCheckedChanged and one more
                            // loadDetail; that second response finds the box checked, so
                            // setChecked starts no further fetch.
                            imageLoadCheck.setChecked(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Saved so that loadData can find it by sid on a later visit.
                    dtkDetailDao.save(bean);
                    bindShopInfo();
                }
            }

            @Override
            public void onError(int i, Exception e) {
                super.onError(i, e);
                String msg = "onError:"+i+","+e.getMessage();
            }
        });
    }

    private void recordBrowse() {

        // Restores the collected flag from any stored record. The stored short link is restored
        // only when the ware has none and it begins with the fixed click-link prefix; an empty
        // link or the literal "null" is ignored.
        WareBean stored = wareDao.findBy("sid" , wareBean.getSid());
        if(stored != null){
            wareBean.setCollected(stored.isCollected());
            if(TextUtils.isEmpty(wareBean.getCrslink())){
                String storedLink = stored.getCrslink();
                if(!TextUtils.isEmpty(storedLink) && !storedLink.equals("null") && storedLink.startsWith("https://s.click.taobao.com")){
                    wareBean.setCrslink(storedLink);
                }
            }
        }

        // Marks the ware as browsed with the current time and saves it, so the shown item enters
        // the store.
        wareBean.setDtime(AppUtils.formatCurrentTime("yyyy_MM_dd HH:mm:ss"));
        wareBean.setBrowsed(true);
        wareDao.save(wareBean);
        refreshCollectButton();
    }

    private void startCountdown(int seconds, final int flag) {
        // Ticks are ignored; only completion acts.
        AppUtils.countdown(seconds, new CountdownCallback<Long>() {

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onComplete() {
                // After the full time the dialog closes; flag 0 (purchase) also opens the fallback
                // link, and flag 1 (share) does nothing more.
                dismissLoading();
                if(flag == 0){
                    openCouponLink();
                }
            }

            @Override
            public void onError() {

            }
        }).compose(bindUntilEvent(ActivityEvent.STOP)).subscribe();

    }

    private void showShareDialog(WareBean bean) {
        ShareDialog dialog = new ShareDialog(DetailActivity.this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onClick(View view) {
                // The option comes from the clicked view's tag, unboxed to int: 0 copies the
                // token, 1 copies a link, 2 to 4 open ShareBaobeiActivity with channel 0 to 2.
                int tag = (int) view.getTag();
                switch (tag){
                    case 0:{
                        String token = bean.getCrtoken();
                        // The token is copied only when it is non-empty and neither of the
                        // placeholder strings "无" or "null"; otherwise the dialog stays open.
                        if(!TextUtils.isEmpty(token) && !token.equals("无") && !token.equals("null")){
                            ClipboardUtil.copy(getApplicationContext() , token);
                            AppUtils.showToast("淘口令已复制");

                            dialog.cancel();
                        }
                        break;
                    }
                    case 1:{
                        String link = bean.getCrslink();
                        String shareLink = TextUtils.isEmpty(link)?bean.getCrllink() :link;
                        if(!TextUtils.isEmpty(shareLink)){
                            ClipboardUtil.copy(getApplicationContext() , shareLink);
                            AppUtils.showToast("链接已复制");

                            dialog.cancel();
                        }
                        break;
                    }
                    case 2:{
                        Intent intent = new Intent(getApplicationContext() , ShareBaobeiActivity.class);
                        intent.putExtra("channel" , 0);
                        // The ware goes as JSON under "bean", with the channel picked by the
                        // option.
                        intent.putExtra("bean" , JSON.toJSONString(bean));
                        startActivity(intent);

                        dialog.cancel();
                        break;
                    }
                    case 3:{
                        Intent intent = new Intent(getApplicationContext() , ShareBaobeiActivity.class);
                        intent.putExtra("channel" , 1);
                        intent.putExtra("bean" , JSON.toJSONString(bean));
                        startActivity(intent);

                        dialog.cancel();
                        break;
                    }
                    case 4:{
                        Intent intent = new Intent(getApplicationContext() , ShareBaobeiActivity.class);
                        intent.putExtra("channel" , 2);
                        intent.putExtra("bean" , JSON.toJSONString(bean));
                        startActivity(intent);

                        dialog.cancel();
                        break;
                    }
                }
            }

            @Override
            public void onShow() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping closes any loading dialog; the countdown's STOP binding ends at the same event.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(wareDao != null){
            wareDao.close();
        }
        if(dtkDetailDao != null){
            dtkDetailDao.close();
        }
    }

    /**
     * scroll
     */

    private int scrollOffset;
    /**
     * Adds up dy from every scroll event, so scrollOffset is the distance from the top of the
     * list.
     */
    private RecyclerView.OnScrollListener sectionScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;

            // A quarter of the offset becomes the title alpha: e.g. 600 px gives 150, and from 980
            // px it reaches 245 and is raised to 255.
            updateTitleAlpha(scrollOffset / 4);

            // Each section tab switches 3×appIconSize before its header ends, so the tab changes
            // just before that content reaches the top.
            if(scrollOffset >= headView.getMeasuredHeight() + imageHeadView.getMeasuredHeight() - 3 * appIconSize){
                if(!tjRb.isChecked()){
                    tjRb.setChecked(true);
                }
            }else if(scrollOffset >= headView.getMeasuredHeight() - 3 * appIconSize){
                if(!xqRb.isChecked()){
                    xqRb.setChecked(true);
                }
            }else{
                if(!bbRb.isChecked()){
                    bbRb.setChecked(true);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The scroll-top control shows once the offset reaches two screen heights; this is
            // rechecked on each scroll-state change.
            if (scrollOffset < 2 * screenHeight) {
                hideScrollTop();
            } else {
                showScrollTop();
            }
        }


    };
    /**
     * Last applied title alpha, 0..255; the next animation starts from it.
     */
    private int titleAlpha = 0;

    private void updateTitleAlpha(int newAlpha) {

        // Values near the ends snap: 245 and above becomes 255, 10 and below becomes 0.
        if(newAlpha >= 245){
            newAlpha = 255;
        }else if(newAlpha <= 10){
            newAlpha = 0;
        }

        if (newAlpha == 0 && newAlpha == 255) {
            return;
        }

        // The back button and the title layout move in opposite directions: at alpha 150 the back
        // button goes to 105 while the title layout goes to 150.
        int curAlpha = 255 - newAlpha;
        Animation leftAlphaAnimation = createAlpha(255 - titleAlpha,curAlpha);
        mBack.startAnimation(leftAlphaAnimation);

        Animation rightAlphaAnimation = createAlpha(titleAlpha,newAlpha);
        headLayout.startAnimation(rightAlphaAnimation);


        titleAlpha = newAlpha;
    }

    private AlphaAnimation createAlpha(int oldAlpha, int newAlpha) {
        AlphaAnimation alphaAnimation=new AlphaAnimation(AppUtils.toAlphaFraction(oldAlpha), AppUtils.toAlphaFraction(newAlpha));
        // Zero duration with fillAfter applies the alpha at once and keeps it after the animation
        // ends.
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);

        return alphaAnimation;
    }

    private void setTagStyle(TextView textView, int level) {
        // Level 1 is green, 0 yellow and -1 red; any other level keeps the green default.
        int colorId = R.color.green;
        switch (level){
            case 1:{
                colorId = R.color.green;
                break;
            }
            case 0:{
                colorId = R.color.yellow;
                break;
            }
            case -1:{
                colorId = R.color.red;
                break;
            }
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(5);
        bg.setColor(getResources().getColor(colorId));
        textView.setBackground(bg);
    }
}
