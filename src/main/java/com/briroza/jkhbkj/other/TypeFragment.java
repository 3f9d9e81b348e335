/*
 * Category screen: a search box that opens search, a tab strip bound to a ViewPager holding one
 * goods page per category, a picker overlay with a three-column grid of all categories, and an
 * optional native express ad. initViews sizes the search box and wires the pager and tabs;
 * onViewReady builds the grid and starts the ad request; both read view fields that
 * TypeFragment_ViewBinding fills. The picker works on selectedIndex and on the selection flags
 * shared through the enum constants: opening it copies the current page, grid taps move the
 * choice, and the confirm button applies it to the pager.
 */
package com.briroza.jkhbkj.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.SearchActivity;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.base.BaseFragment;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.indicator.CommonNavigator;
import com.briroza.jkhbkj.core.view.indicator.IndicatorHelper;
import com.briroza.jkhbkj.core.view.indicator.MagicIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.base.NavigatorAdapter;
import com.briroza.jkhbkj.core.view.indicator.indicators.LinePagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.view.SimplePagerTitleView;

import java.util.List;

/**
 * @name 分类页面
 */
public class TypeFragment extends BaseFragment {

    View holder;
    RelativeLayout searchLayout;
    TextView searchHint;
    TextView searchBtn;
    RelativeLayout mAdvContent;

    ImageView mSubBtn;
    MagicIndicator mSubIndicator;
    ViewPager mViewPager;

    RelativeLayout mSubLayout;
    RecyclerView mSubRecycler;
    TextView mSubSelBtn;
    private TypeSubAdapter subAdapter;
    /**
     * Pending choice of the picker, starting at 0 (the first category); the pager only follows it
     * when the confirm button is pressed.
     */
    private int selectedIndex = 0;
    /**
     * Holds the enum constants themselves, so the pager, tabs and grid all read the same objects
     * and the same selection flags.
     */
    private List<TypeCategory> categories = TypeCategory.getAll();

    /**
     * 加载广告
     */
    private void loadAdvertisement() {
        // Nothing is requested unless AppUtils.getAdState reports 1. Ads are asked for at
        // screenWidth, and only the first one returned is rendered into mAdvContent.
        if (AppUtils.getAdState(getContext()) != 1) return;
        NativeExpressAdHelper
                .getInstance(getActivity())
                .loadExpressAd(1, 1, screenWidth, new ExpressAdLoadListener() {
                    @Override
                    protected void onLoadSuccess(List<TTNativeExpressAd> adList) {
                        if (adList == null || adList.size() <= 0) return;
                        TTNativeExpressAd ad = adList.get(0);
                        if (ad != null)
                            NativeExpressAdHelper.getInstance(getActivity())
                                    .showAd(ad, new ExpressAdCallback() {
                                        @Override
                                        protected void onRendered(View view) {
                                            // The render callback arrives later; once the binding
                                            // is released mAdvContent is null and the rendered
                                            // view is dropped.
                                            if (null != mAdvContent) {
                                                // Clearing first keeps at most one ad view in the
                                                // container.
                                                mAdvContent.removeAllViews();
                                                mAdvContent.addView(view);
                                            }
                                        }

                                        @Override
                                        protected void onSelected() {
                                            if (null != mAdvContent)
                                                mAdvContent.removeAllViews();
                                        }

                                        @Override
                                        protected void onRenderFailed() {
                                            if (null != mAdvContent)
                                                mAdvContent.removeAllViews();
                                        }

                                        @Override
                                        protected void onClicked() {
                                            super.onClicked();
                                        }
                                    });
                    }

                    // A failed load leaves the container as it is.
                    @Override
                    protected void onLoadFailed() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_type;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //  高度响应式
        holder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // 搜索框样式
        LinearLayout.LayoutParams searchParmas = new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (appIconSize * 0.8));
        // The box is 90% of screenWidth wide and 0.8 of appIconSize high, centred; with
        // appIconSize 100 it is 80 px high.
        searchParmas.gravity = Gravity.CENTER_HORIZONTAL;
        searchParmas.setMargins(0, 20, 0, 20);
        searchLayout.setLayoutParams(searchParmas);
        GradientDrawable searchBackgroud = new GradientDrawable();
        searchBackgroud.setColor(Color.WHITE);
        // A radius equal to appIconSize exceeds half the box height, which gives fully rounded
        // ends.
        searchBackgroud.setCornerRadius(appIconSize);
        searchLayout.setBackground(searchBackgroud);
        // setCompoundDrawables uses the bounds as given, so they must be set first: a square a
        // third of appIconSize, 33 px for 100 under integer division.
        Drawable searchIcon = getResources().getDrawable(R.mipmap.search_gray);
        searchIcon.setBounds(0, 0, appIconSize / 3, appIconSize / 3);
        // Drawable.setTint exists only from API 21; on older systems the icon keeps its own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            searchIcon.setTint(getResources().getColor(R.color.yellowb));
        searchHint.setCompoundDrawables(searchIcon, null, null, null);
        searchHint.setCompoundDrawablePadding(10);
        GradientDrawable btnbackgroud = new GradientDrawable();
        btnbackgroud.setColor(getResources().getColor(R.color.yellowb));
        // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so only the
        // right-hand corners are rounded, matching the right end of the rounded box.
        btnbackgroud.setCornerRadii(new float[]{0, 0, appIconSize, appIconSize, appIconSize, appIconSize, 0, 0});
        searchBtn.setBackground(btnbackgroud);

        // 导航指示器
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager makes the category pages belong to this fragment, so they go
        // with it.
        PagerAdapter adapter = new CategoryPagerAdapter(fm);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(selectedIndex);
        Context context = getContext();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CategoryIndicatorAdapter());
        mSubIndicator.setNavigator(commonNavigator);
        IndicatorHelper.bind(mSubIndicator, mViewPager);
        adapter.notifyDataSetChanged();

        // 分类选择按钮
        LinearLayout.LayoutParams btnParmas = new LinearLayout.LayoutParams((int) (appIconSize * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParmas.setMargins(15, 10, 15, 10);
        mSubBtn.setLayoutParams(btnParmas);
        int btnpadding = appIconSize / 8;
        mSubBtn.setPadding(btnpadding, btnpadding, btnpadding, btnpadding);
        // The confirm button spans the overlay width, is 0.8 of appIconSize high and sits at the
        // overlay bottom with a quarter of appIconSize below it.
        RelativeLayout.LayoutParams selBtnParmas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (appIconSize * 0.8));
        selBtnParmas.setMargins(20, 0, 20, appIconSize / 4);
        selBtnParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSubSelBtn.setLayoutParams(selBtnParmas);

        //******** 样式 ********
        GradientDrawable selBtnBg = new GradientDrawable();
        selBtnBg.setColor(getResources().getColor(R.color.pink));
        selBtnBg.setCornerRadius(15);
        mSubSelBtn.setBackground(selBtnBg);
    }

    /**
     * A grid tap moves the check mark and the pending index only; the pager stays on its page
     * until confirm.
     */
    private OnItemClickListener itemClickListener = (adapter, view, position) -> {
        selectCategory(position);
        selectedIndex = position;
    };

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The grid adapter gets the same category list, so flags set by selectCategory show up
        // after notifyDataSetChanged; ten categories in three columns give rows of 3, 3, 3 and 1.
        subAdapter = new TypeSubAdapter(R.layout.page_type_subitem, categories);
        subAdapter.setAnimationFirstOnly(true);
        subAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        subAdapter.setHeaderWithEmptyEnable(false);
        subAdapter.setOnItemClickListener(itemClickListener);
        mSubRecycler.setHasFixedSize(true);
        mSubRecycler.setNestedScrollingEnabled(false);
        mSubRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mSubRecycler.setAdapter(subAdapter);
        // 初始化-广告
        loadAdvertisement();
    }

    /**
     * Supplies one goods page per category, created with that category's materiel id.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {
        public CategoryPagerAdapter(@androidx.annotation.NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @androidx.annotation.NonNull
        @Override
        public Fragment getItem(int position) {
            return TypeSubFragment.newInstance(categories.get(position).getMaterielId());
        }

        /**
         * FragmentPagerAdapter tags its fragments with this id and calls getItem only when no
         * fragment with that tag exists, so each position keeps its page; this holds because the
         * category order never changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Clears every flag before setting one, so exactly one category is marked. An index outside
     * the list throws after the flags are cleared; the exception is printed and the grid is not
     * redrawn.
     */
    private void selectCategory(int index) {
        try {
            if (categories != null) {
                for (TypeCategory category : categories) {
                    category.setSelected(false);
                }
                TypeCategory category = categories.get(index);
                category.setSelected(true);
                subAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks from the debounced listeners that TypeFragment_ViewBinding attaches to the
     * search box, the category button and the confirm button.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_search_layout) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        } else if (id == R.id.type_sub_btn) {       // 分类按钮 [展开]
            // Opening the picker copies the visible page into selectedIndex so the grid marks the
            // current category.
            selectedIndex = mViewPager.getCurrentItem();
            selectCategory(selectedIndex);
            mSubLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.type_sub_sel_btn) {
            mSubLayout.setVisibility(View.GONE);
            // The pager moves to the chosen page after the overlay is hidden; with no grid tap
            // this is the page already shown.
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    private class CategoryIndicatorAdapter extends NavigatorAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setNormalColor(getResources().getColor(R.color.darkgray));
            titleView.setSelectedColor(getResources().getColor(R.color.pinkb));
            titleView.setText(categories.get(position).getName());
            titleView.setTextSize(14);
            titleView.setOnClickListener(view -> {
                    mViewPager.setCurrentItem(position);
            });
            titleView.setBackgroundColor(Color.TRANSPARENT);
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_WRAP_CONTENT and a single colour are passed straight to LinePagerIndicator; the
            // line is 3 units high.
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setColors(new Integer[]{getResources().getColor(R.color.pinkb)});
            indicator.setLineHeight(3f);
            return indicator;
        }
    }
}
