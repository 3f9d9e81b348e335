/*
 * Checks that a MagicIndicator bound to a ViewPager colours the title of the current page. A
 * CommonNavigator builds three titles, grey when normal and red when selected, with a line
 * indicator, and each title's click only changes the pager's page. Any colour change therefore has
 * to come back from the pager through IndicatorHelper.bind, both when the page is set in code and
 * when a title is tapped.
 */
package com.briroza.jkhbkj.core.view.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.base.NavigatorAdapter;
import com.briroza.jkhbkj.core.view.indicator.indicators.LinePagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.view.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    @Test
    public void indicatorFollowsThePagerAndATitleTapMovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A plain three-page adapter whose pages are bare views; the test reads only positions and
        // title colours.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The pager is already on page 1 before the indicator is bound, so bind has to pick up the
        // existing page.
        pager.setCurrentItem(1);
        List<SimplePagerTitleView> titles = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                title.setText("tab" + index);
                // A tap only moves the pager; the title colours follow from the pager's own page
                // change.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                titles.add(title);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity, null);
        indicator.setNavigator(navigator);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator, -1, 100);
        root.addView(pager, -1, 600);
        activity.setContentView(root);
        // Called after both views are in the activity's layout.
        IndicatorHelper.bind(indicator, pager);
        // Right after bind, title 1 is already red, matching the pager's current page.
        assertEquals(Color.RED, titles.get(1).getCurrentTextColor());

        // Jumps straight to page 2 with no scroll animation.
        pager.setCurrentItem(2, false);
        // Runs whatever the looper has queued, so the indicator's update lands before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, titles.get(2).getCurrentTextColor());
        assertEquals(Color.GRAY, titles.get(1).getCurrentTextColor());

        // Tapping title 0 sets the pager to page 0, which moves the selection from title 2 to
        // title 0.
        titles.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.RED, titles.get(0).getCurrentTextColor());
        assertEquals(Color.GRAY, titles.get(2).getCurrentTextColor());
    }
}
