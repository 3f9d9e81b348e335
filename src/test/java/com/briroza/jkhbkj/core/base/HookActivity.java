/*
 * Screen on the empty-state layout that records every lifecycle hook BaseActivity calls, in order,
 * into calls. scrollTop reaches the base through getScrollTopView, so tests can set the button
 * directly.
 */
package com.briroza.jkhbkj.core.base;

import android.view.View;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

import java.util.ArrayList;
import java.util.List;

/** Test-only screen: records each hook and whether the bound view was there when it ran. */
public class HookActivity extends BaseActivity {
    final List<String> calls = new ArrayList<>();
    TextView text;
    View scrollTop;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_empty;
    }

    private void record(String hook) {
        // Appends " unbound" while the bound TextView is null or the inherited appIconSize is not
        // yet positive, so matching plain names proves both were ready.
        calls.add(hook + (text != null && appIconSize > 0 ? "" : " unbound"));
    }

    @Override protected void initMetrics() { record("initMetrics"); }
    @Override protected void initParams() { record("initParams"); }
    @Override protected void initViews() { record("initViews"); }
    @Override protected void initView() { record("initView"); }
    @Override protected void onDataLoad() { record("onDataLoad"); }
    @Override protected void initData() { record("initData"); }
    @Override protected void afterInit() { record("afterInit"); }

    @Override
    protected View getScrollTopView() {
        return scrollTop;
    }
}
