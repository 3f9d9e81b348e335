/*
 * Fragment counterpart of HookActivity: a BaseFragment on the empty-state layout that appends each
 * hook it receives to calls. It adds " unbound" while text is null or appIconSize is not positive,
 * so the order test also proves binding came first.
 */
package com.briroza.jkhbkj.core.base;

import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

import java.util.ArrayList;
import java.util.List;

/** Test-only page: records each hook and whether the bound view was there when it ran. */
public class HookFragment extends BaseFragment {
    final List<String> calls = new ArrayList<>();
    TextView text;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_empty;
    }

    private void record(String hook) {
        calls.add(hook + (text != null && appIconSize > 0 ? "" : " unbound"));
    }

    @Override protected void initMetrics() { record("initMetrics"); }
    @Override protected void initDatas() { record("initDatas"); }
    @Override protected void initViews() { record("initViews"); }
    @Override protected void onViewReady() { record("onViewReady"); }
}
