/*
 * Hosts a tab bar above a ViewPager with one NineSubFragment per category name from
 * Category.getNames(). It can also place an express ad in advContent. The bound views must already
 * exist when initViews runs: it sizes the header, attaches a TabPagerAdapter, builds a
 * CommonNavigator whose TitleNavigatorAdapter makes one clickable title per name, and binds the
 * indicator to the pager. onViewReady then requests the ad. Both adapters take their count from
 * the same titles list, so tab titles and pages stay aligned by index.
 */
package com.briroza.jkhbkj.other;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.base.BaseFragment;
import com.briroza.jkhbkj.core.category.Category;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.indicator.CommonNavigator;
import com.briroza.jkhbkj.core.view.indicator.IndicatorHelper;
import com.briroza.jkhbkj.core.view.indicator.MagicIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.base.NavigatorAdapter;
import com.briroza.jkhbkj.core.view.indicator.view.SimplePagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.indicators.LinePagerIndicator;

import java.util.List;

public class NineFragment extends BaseFragment {

    RelativeLayout mHeadLayout;
    MagicIndicator mIndicator;
    ViewPager mViewPager;
    RelativeLayout advContent;

    /**
     * The list is read once, when the fragment is constructed. Tab count, page count and title
     * text all index into it.
     */
    private List<String> titles = Category.getNames();

    /**
     * Nothing is requested unless AppUtils reports ad state 1. The ad width passed on is
     * screenWidth.
     */
    private void loadAdv() {
        if (AppUtils.getAdState(getContext()) != 1) {
            return;
        }
        NativeExpressAdHelper.getInstance(getActivity()).loadExpressAd(1, 1, screenWidth, new ExpressAdLoadListener() {
            @Override
            protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                // Only the first ad of a non-empty result is shown, and a null first entry is
                // skipped.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    NativeExpressAdHelper.getInstance(getActivity()).showAd(ads.get(0), new ExpressAdCallback() {
                        @Override
                        protected void onRendered(View view) {
                            // The callback can arrive after the view binding has nulled
                            // advContent, so every container access is guarded. Old content is
                            // removed first so that only one ad view is present.
                            if (advContent != null) {
                                advContent.removeAllViews();
                                advContent.addView(view);
                            }
                        }

                        @Override
                        protected void onSelected() {
                            if (advContent != null) {
                                advContent.removeAllViews();
                            }
                        }

                        @Override
                        protected void onRenderFailed() {
                            if (advContent != null) {
                                advContent.removeAllViews();
                            }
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

    @Override
    protected int getLayoutId() {
        return R.layout.fg_nine;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadAdv();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header is as wide as the screen and twice appIconSize tall.
        mHeadLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, 2 * appIconSize));
        // The pages are fragments nested inside this fragment, so the adapter uses the child
        // fragment manager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        TitleNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter();
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Called after both the navigator and the pager adapter are set, so the indicator and
        // pager it links are fully configured.
        IndicatorHelper.bind(mIndicator, mViewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for an item id. Returning
     * the position as the id means each tab's fragment is created once and reused.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position becomes the "index" argument, which NineSubFragment sends as its
            // category when fetching.
            return NineSubFragment.newInstance(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private class TitleNavigatorAdapter extends NavigatorAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setSelectedColor(Color.WHITE);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.lightgray));
            simplePagerTitleView.setText(titles.get(index));
            simplePagerTitleView.setTextSize(13);
            simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            simplePagerTitleView.setBackgroundColor(Color.TRANSPARENT);
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // In MODE_WRAP_CONTENT the white 3-pixel line follows the width of the selected
            // title's content.
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setColors(new Integer[]{Color.WHITE});
            indicator.setLineHeight(3f);
            return indicator;
        }
    }
}
