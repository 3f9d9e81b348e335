/*
 * Shows a back button, a tab strip and a swipeable pager of six stages, where each page is a
 * MaterialFragment built for one stage ID. initMetrics sizes the back button and scroll area from
 * appIconSize. It then installs a FragmentPagerAdapter and a navigator adapter, both of which read
 * the stage arrays, and binds the indicator to the pager. The two arrays are parallel:
 * stageTitles[i] labels the tab whose page is built from stageIds[i].
 */
package com.briroza.jkhbkj.other;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.view.indicator.CommonNavigator;
import com.briroza.jkhbkj.core.view.indicator.IndicatorHelper;
import com.briroza.jkhbkj.core.view.indicator.MagicIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.base.NavigatorAdapter;
import com.briroza.jkhbkj.core.view.indicator.indicators.LinePagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.view.SimplePagerTitleView;

public class BabyActivity extends BaseActivity {

    ImageView mBack;
    ScrollView mScroll;
    MagicIndicator mIndicator;
    ViewPager mViewPager;

    /**
     * Tab labels as string resource IDs. Its length sets the page count and the tab count in both
     * adapters, so it must match the length of stageIds.
     */
    private int[] stageTitles = new int[]{
            R.string.muy_stage_a,
            R.string.muy_stage_b,
            R.string.muy_stage_c,
            R.string.muy_stage_d,
            R.string.muy_stage_e,
            R.string.muy_stage_f,
    };
    /**
     * Stage IDs passed to MaterialFragment.newInstance, matched to stageTitles by index; if this
     * array were shorter, getItem would throw.
     */
    private String[] stageIds = new String[]{
            "4040",
            "4041",
            "4042",
            "4043",
            "4044",
            "4045"
    };

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();

        // With appIconSize 96, padding is 12 and the icon is 57 (288/5, truncated). The button is
        // therefore a 57 px square with 12 px padding inside and 12 px margins outside.
        int padding = appIconSize/8;
        int iconSize = appIconSize*3/5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(padding, padding, padding, padding);
        mBack.setLayoutParams(params);
        mBack.setPadding(padding, padding, padding, padding);
        mBack.setOnClickListener(view -> finish());

        // The scroll view is 80 percent of appIconSize tall, cast down from a double, e.g. 76 px
        // for 96.
        mScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(appIconSize*0.8)));

        FragmentManager manager = getSupportFragmentManager();
        FragmentPagerAdapter adapter = new BabyPagerAdapter(manager);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(indicatorAdapter);
        mIndicator.setNavigator(navigator);
        // Binding is done last, once the pager has its adapter and the indicator has its
        // navigator.
        IndicatorHelper.bind(mIndicator, mViewPager);

        adapter.notifyDataSetChanged();
    }

    private NavigatorAdapter indicatorAdapter = new NavigatorAdapter() {
        @Override
        public int getCount() {
            return stageTitles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setNormalColor(Color.DKGRAY);
            titleView.setSelectedColor(getResources().getColor(R.color.theme));
            // The label comes from the string resource at the same index, and tapping a title
            // moves the pager to that page.
            titleView.setText(getString(stageTitles[index]));
            titleView.setTextSize(14);
            titleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
            titleView.setBackgroundColor(Color.TRANSPARENT);
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // The array holds only the theme color, so the underline keeps one color on every tab.
            indicator.setColors(new Integer[]{
                    getResources().getColor(R.color.theme)
            });
            indicator.setLineHeight(10.0F);
            return indicator;
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby;
    }

    /**
     * Supplies one MaterialFragment per stage, and its count mirrors the tab count so tabs and
     * pages match one to one.
     */
    private class BabyPagerAdapter extends FragmentPagerAdapter {

        public BabyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return stageTitles.length;
        }

        @Override
        public long getItemId(int position) {
            // The item ID is the position itself, so FragmentPagerAdapter keys each stage's
            // fragment by its index.
            return position;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for that ID
            // yet, and each call creates a new fragment.
            return MaterialFragment.newInstance(stageIds[position]);
        }
    }
}
