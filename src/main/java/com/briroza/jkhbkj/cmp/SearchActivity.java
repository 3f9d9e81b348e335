/*
 * Runs a product search screen: a search box, a tag cloud of past keywords read from
 * SearchHistoryDao, sort buttons with a coupon switch, and a two-column grid of results paged
 * through HelpsApi.searchPaged. A search starts in doSearch, from the button, the keyboard search
 * key, a history tag or a "keyword" intent extra. doSearch resets page, sort and filter, then
 * requestSearch sends the query, and searchCallback fills or extends searchResults and turns
 * load-more on or off. Sort touches, the coupon switch and load-more change sortType, couponOnly
 * or page and call requestSearch again. onDataLoad needs keywords from initMetrics and emptyView
 * and footerView from initViews, so those must run first; a banner ad goes into advContent when
 * the ad state is 1.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.adapter.SearchAdapter;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.bean.SrhTagBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.db.SearchHistoryDao;
import com.briroza.jkhbkj.core.api.HelpsApi;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.CenterImageSpan;
import com.briroza.jkhbkj.core.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

/**
 * The activity is itself the listener for sort-button touches, load-more, history-tag clicks, grid
 * item clicks, focus changes on the search box and the keyboard action.
 */
public class SearchActivity extends BaseActivity
        implements View.OnTouchListener, OnLoadMoreListener, TagFlowLayout.OnTagClickListener,
        OnItemClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    @BindView(R.id.layout_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.search_iv)
    ImageView mSearchIcon;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.search_gonglue_layout)
    LinearLayout mGonglueLayout;
    @BindView(R.id.search_history_text)
    TextView mHistoryText;
    @BindView(R.id.search_history_clear)
    TextView mHistoryClear;
    @BindView(R.id.search_flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.search_history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.search_radio)
    RadioGroup mGroup;
    @BindView(R.id.search_sort_a)
    RadioButton mRadioBtna;
    @BindView(R.id.search_sort_b)
    RadioButton mRadioBtnb;
    @BindView(R.id.search_sort_c)
    RadioButton mRadioBtnc;
    @BindView(R.id.search_sort_d)
    TextView mSortText;
    @BindView(R.id.search_switch)
    SwitchButton mSwitchBtn;
    @BindView(R.id.search_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_radio_layout)
    LinearLayout mSortLayout;
    @BindView(R.id.search_gonglue_more)
    TextView mGonglueMore;
    @BindView(R.id.srh_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.base_activity_move_top)
    FrameLayout moveTop;
    @BindView(R.id.search_banner_layout)
    RelativeLayout advContent;
    private TagAdapter tagAdapter;
    /**
     * Created in initMetrics and closed in onDestroy; it holds the saved search keywords.
     */
    private SearchHistoryDao historyStore;
    /**
     * Backs the tag cloud through TagAdapter. It is filled only from the store in initMetrics and
     * emptied by clearHistory.
     */
    private List<String> keywords;
    private SearchAdapter adapter;
    /**
     * One-based result page. Each new query, sort or filter resets it to 1, and onLoadMore raises
     * it.
     */
    private int page = 1;
    /**
     * The sort choice passed to searchPaged: 40 for the default sort, 20/21 for the price button
     * and 10/11 for the sales button, one value per arrow direction.
     */
    private int sortType = 40;
    private boolean couponOnly = false;
    /**
     * The last submitted search text with all spaces removed. It stays empty until the first
     * search, and onLoadMore sends nothing while it is empty.
     */
    private String keyword = "";
    /**
     * The rows shown in the grid. Page 1 replaces it with the callback's list, and later pages are
     * appended to it.
     */
    private List<SearchBean> searchResults = new ArrayList<>();
    private InputMethodManager inputManager;
    private View emptyView;
    private View footerView;
    /**
     * Indexed by a sort button's tag: 0 and 1 are the two arrow directions, and 2 is the neutral
     * icon that initViews sets on both arrow buttons.
     */
    private static int[] sortIcons = {R.mipmap.ic_sort_desc, R.mipmap.ic_sort_aesc
            , R.mipmap.ic_sort_none};

    /**
     * Destroyed and cleared in onDestroy along with expressAd.
     */
    private SparseArray<TTNativeExpressAd> adCache = new SparseArray<>();
    /**
     * The single banner ad taken from loadAd; it is destroyed in onDestroy.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Toggling the coupon switch starts again from page 1 with the new filter and scrolls the grid
     * back to the top.
     */
    private SwitchButton.OnCheckedChangeListener switchListener = (view, isChecked) -> {
        couponOnly = isChecked;
        page = 1;
        requestSearch();
        if (mRefreshLayout != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    };
    /**
     * Receives the results of every requestSearch call; page tells it whether to replace the grid
     * or append to it.
     */
    private com.briroza.jkhbkj.core.callback.search.SearchResultCallback searchCallback = new com.briroza.jkhbkj.core.callback.search.SearchResultCallback() {
        @Override
        public void onSuccess(List<SearchBean> list) {
            int size = searchResults.size();
            // A first page replaces the whole list. A non-empty one shows the sort bar, and an
            // empty or null one shows the empty view and the history panel instead.
            if (page == 1) {
                searchResults = list;
                if (searchResults != null && searchResults.size() > 0) {
                    setHistoryMode(true);
                } else {
                    showEmptyState(0, 11, "没有找到您要的宝贝");
                    setHistoryMode(false);
                }
                adapter.setNewData(searchResults);
            } else {
                // Later pages only append when they bring rows; the load-more spinner is stopped
                // either way.
                if (list != null && list.size() > 0) {
                    searchResults.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                mRefreshLayout.finishLoadMore();
            }
            // An empty page ends paging. The footer is added only when more than 4 rows are
            // already shown: with 5 rows it appears, with 3 it is removed.
            if (list != null && list.size() > 0) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                if (searchResults != null && searchResults.size() > 4) {
                    adapter.setFooterView(footerView);
                } else {
                    adapter.removeAllFooterView();
                }
            }
        }

        @Override
        public void onFailure(int i, Exception exception) {
            // A failed first page clears the grid and shows the empty view; a failed later page
            // stops the load-more spinner, keeps what is already shown and is asked for again.
            if (page == 1) {
                adapter.setNewData(null);
                mRefreshLayout.setEnableLoadMore(false);
                showEmptyState(0, 11, "没有找到您要的宝贝");
            } else {
                mRefreshLayout.finishLoadMore();
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again.
                page--;
            }
            // The failed request may be asked for again at once.
            lastRequest = null;
            // Passing true hides the history panel and shows the sort bar, even after a failure.
            setHistoryMode(true);
            setSoftInputVisible(false);
        }
    };

    /** Time of the last request; within a second, requestSearch drops the same request again. */
    private static long lastRequestTime = 0L;

    /**
     * The key of the last sent request, built as keyword/page/sortType/couponOnly, for example
     * "shoes/2/20/false".
     */
    private String lastRequest;


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On press, the checked sort button falls back to the neutral icon before the touched one
        // is updated on release. The check id is read at press time, while the old button is still
        // checked; another button pressed resets the old one's direction too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the price and sales buttons have arrow states, so a checked default button
            // leaves checkedBtn null and updateSortIcon returns at once.
            int checkId = mGroup.getCheckedRadioButtonId();
            RadioButton checkedBtn = null;
            if (checkId == R.id.search_sort_b) {
                checkedBtn = mRadioBtnb;
            } else if (checkId == R.id.search_sort_c) {
                checkedBtn = mRadioBtnc;
            }
            updateSortIcon(checkedBtn, 2);
            if (checkedBtn != null && checkedBtn != view) checkedBtn.setTag(2);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cast needs an Integer tag; initViews gives one to each of the three buttons.
            int tag = (int) view.getTag();
            int id = view.getId();
            if (id == R.id.search_sort_a) {
                sortType = 40;
            } else if (id == R.id.search_sort_b) {
                // Each tap on the price button flips the direction. From the neutral tag 2 it goes
                // to tag 0 with sortType 20, then to tag 1 with 21, then back to tag 0 with 20.
                if (tag == 2 || tag == 1) {
                    sortType = 20;
                    view.setTag(0);
                    updateSortIcon(view, 0);
                } else {
                    sortType = 21;
                    view.setTag(1);
                    updateSortIcon(view, 1);
                }
            } else if (id == R.id.search_sort_c) {
                // Same cycle for the sales button: tag 2 or 1 gives sortType 10 with tag 0, and
                // tag 0 gives 11 with tag 1.
                if (tag == 2 || tag == 1) {
                    sortType = 10;
                    view.setTag(0);
                    updateSortIcon(view, 0);
                } else {
                    sortType = 11;
                    view.setTag(1);
                    updateSortIcon(view, 1);
                }
            }
            // A changed sort always restarts from page 1 and scrolls the grid to the top.
            page = 1;
            requestSearch();
            if (mRefreshLayout != null) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
        // Returning false lets the RadioButton still handle the touch and become checked.
        return false;
    }

    /**
     * The search runs on press, not on release. The background is dimmed to alpha 160 while held
     * and restored on release, and true consumes the events so no click is also delivered.
     */
    @OnTouch(R.id.search_btn)
    public boolean onTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setAlpha(160);
            doSearch();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getBackground().setAlpha(255);
        }
        return true;
    }

    /**
     * One handler for the guide link, clearing history, tapping the search box and the
     * scroll-to-top button.
     */
    @OnClick({R.id.search_gonglue_more, R.id.search_history_clear, R.id.search_edit, R.id.base_activity_move_top})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.search_gonglue_more) {
            startActivity(new Intent(this, SchoolActivity.class));
        } else if (id == R.id.search_history_clear) {
            clearHistory();
        } else if (id == R.id.search_edit) {
            // Tapping the box gives it focus, but setHistoryMode(true) then shows the sort bar
            // rather than the history panel.
            mSearchEdit.requestFocus();
            setHistoryMode(true);
        } else if (id == R.id.base_activity_move_top) {
            hideScrollTop();
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected View getScrollTopView() {
        return moveTop;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Wires the tag cloud and the results grid to their lists, then runs a search at once if the
     * intent carries a non-empty "keyword".
     */
    @Override
    protected void onDataLoad() {
        super.onDataLoad();

        tagAdapter = new TagAdapter(keywords);
        mFlowLayout.setAdapter(tagAdapter);

        adapter = new SearchAdapter(this, R.layout.layout_srh_list_item, searchResults);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setAnimationFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(emptyView);

        // Pull-to-refresh stays off. Load-more starts off and is turned on only by searchCallback
        // after a page that returns rows.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setHasFixedSize(true);
        // Results are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        if (getIntent().hasExtra("keyword")) {
            String key = getIntent().getStringExtra("keyword");
            if (!TextUtils.isEmpty(key)) {
                mSearchEdit.setText(key);
                mSearchEdit.setSelection(key.length());
                doSearch();
            }
        }
        mSearchEdit.requestFocus();
        loadAd();
    }

    /**
     * Creates the history store and fills keywords before onDataLoad hands that list to
     * TagAdapter.
     */
    @Override
    protected void initMetrics() {
        super.initMetrics();
        historyStore = new SearchHistoryDao();
        keywords = new ArrayList<>();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadHistoryTags();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 父标签
        // Sizes are derived from appIconSize. For example, with appIconSize 60 the box is 48 px
        // high and the icon below is 20 px square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (0.96 * screenWidth), (int) (0.8 * appIconSize));
        params.setMargins(20, 20, 20, 20);
        params.gravity = Gravity.CENTER;
        mSearchLayout.setLayoutParams(params);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(20);
        gd.setColor(getResources().getColor(R.color.bgcolor));
        gd.setAlpha(200);
        mSearchLayout.setBackground(gd);

        // A third of appIconSize is used for every small icon on this screen; with appIconSize 60
        // that is 20 px.
        int iconW = appIconSize / 3;
        params = new LinearLayout.LayoutParams(iconW, iconW);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(20, 0, 10, 0);
        mSearchIcon.setLayoutParams(params);

        params = new LinearLayout.LayoutParams((int) (1.5 * appIconSize), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        mSearchBtn.setLayoutParams(params);
        gd = new GradientDrawable();
        // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two right corners of the button are rounded.
        gd.setCornerRadii(new float[]{0, 0, 20, 20, 20, 20, 0, 0});
        gd.setColor(getResources().getColor(R.color.redb));
        mSearchBtn.setBackground(gd);

        params = new LinearLayout.LayoutParams((int) (0.96 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        params.gravity = Gravity.CENTER;
        mGonglueLayout.setLayoutParams(params);
        gd = new GradientDrawable();
        gd.setColor(getResources().getColor(R.color.bgcolor));
        gd.setCornerRadius(20);
        gd.setAlpha(200);
        mGonglueLayout.setBackground(gd);

        SpannableString spanString = new SpannableString("[icon]  历史搜索");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_history);
        drawable.setBounds(0, 0, appIconSize / 3, appIconSize / 3);
        CenterImageSpan span = new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers the 6 characters of "[icon]", which are drawn as the history drawable in
        // front of the label.
        spanString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHistoryText.setText(spanString);
        mHistoryClear.setText("清空");

        mFlowLayout.setOnTagClickListener(this);
        mSearchEdit.setOnFocusChangeListener(this);
        mSearchEdit.setOnEditorActionListener(this);


        int margin = appIconSize / 2;
        RadioGroup.LayoutParams rparams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (0.7 * appIconSize));
        rparams.setMargins(margin, 0, margin, 0);

        mRadioBtna.setLayoutParams(rparams);
        mRadioBtna.setText("综合");
        // Tag -1 marks the default button, which has no arrow; the price and sales buttons start
        // at tag 2, the neutral state.
        mRadioBtna.setTag(-1);
        mRadioBtna.setOnTouchListener(this);

        mRadioBtnb.setLayoutParams(rparams);
        mRadioBtnb.setText("价格");
        mRadioBtnb.setTag(2);
        mRadioBtnb.setOnTouchListener(this);
        updateSortIcon(mRadioBtnb, 2);

        mRadioBtnc.setLayoutParams(rparams);
        mRadioBtnc.setText("销量");
        mRadioBtnc.setTag(2);
        mRadioBtnc.setOnTouchListener(this);
        updateSortIcon(mRadioBtnc, 2);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (0.7 * appIconSize));
        rlp.setMargins(margin, 0, 0, 0);
        mSortText.setLayoutParams(rlp);

        drawable = getResources().getDrawable(R.mipmap.ic_has_coupon);
        drawable.setBounds(0, 0, appIconSize / 3, appIconSize / 3);
        mSortText.setCompoundDrawables(drawable, null, null, null);
        mSortText.setCompoundDrawablePadding(10);
        mSortText.setText("仅显示有券商品");

        rlp = new RelativeLayout.LayoutParams((int) (1.1 * appIconSize), (int) (0.6 * appIconSize));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.setMargins(0, 0, margin, 0);
        mSwitchBtn.setLayoutParams(rlp);
        mSwitchBtn.setOnCheckedChangeListener(switchListener);

        // The empty view is built against the grid's parent and has to exist before onDataLoad
        // passes it to the adapter.
        emptyView = createEmptyView((ViewGroup) mRecyclerView.getParent());
        footerView = createFooterView();
        layoutScrollTop();
    }

    /**
     * Gets the input manager again if initMetrics has not set it yet. Hiding uses the search box's
     * window token.
     */
    private void setSoftInputVisible(boolean isShow) {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (isShow) {
            inputManager.showSoftInput(mSearchEdit, InputMethodManager.SHOW_FORCED);
        } else {
            inputManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Draws the icon for the given tag on the right of the button. A tag outside 0..2 or a view
     * that is not a RadioButton throws inside the try; the error is printed and the icon is left
     * unchanged.
     */
    private void updateSortIcon(View view, int tag) {
        if (view == null) {
            return;
        }
        try {
            RadioButton button = (RadioButton) view;
            int resId = sortIcons[tag];
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, appIconSize / 3, appIconSize / 3);
            button.setCompoundDrawablePadding(5);
            button.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True means results mode: the history panel is hidden, the sort bar shown and the box text
     * darker. False shows the history panel instead.
     */
    private void setHistoryMode(boolean isHistory) {
        // 搜索模式
        if (isHistory) {
            mHistoryLayout.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            mSearchEdit.setTextColor(getResources().getColor(R.color.darkgray));
            return;
        }
        // 历史模式
        mHistoryLayout.setVisibility(View.VISIBLE);
        mSortLayout.setVisibility(View.GONE);
        mSearchEdit.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Empties both the store and the in-memory tag list, then redraws the tag cloud.
     */
    private void clearHistory() {
        historyStore.deleteAll();
        keywords.clear();
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced even when no keyword is set; the next search resets it to 1.
        page++;
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        requestSearch();
    }

    /**
     * Copies the stored keywords into keywords in the order queryAll returns them.
     */
    private void loadHistoryTags() {
        List<SrhTagBean> historyList = historyStore.queryAll();
        if (historyList != null && historyList.size() > 0) {
            for (SrhTagBean item : historyList) {
                keywords.add(item.getKeyword());
            }
        }
    }

    /**
     * Shows each string of keywords as a tag; notifyDataChanged makes the flow layout rebuild the
     * tags.
     */
    private class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

        public TagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            return createTagView(s);
        }
    }

    /**
     * Each tag is one line of at most 20 ems, cut with an ellipsis at the end.
     */
    private TextView createTagView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(13);
        view.setMaxEms(20);
        view.setSingleLine(true);
        view.setSingleLine();
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.gray));

        view.setBackgroundResource(R.drawable.srh_hist_tag_style);
        return view;
    }

    /**
     * The position indexes keywords. The tag's text goes into the box and is searched as if it had
     * been typed.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        String key = keywords.get(position);
        mSearchEdit.setText(key);
        mSearchEdit.setSelection(key.length());
        doSearch();
        return false;
    }

    private void requestSearch() {
        // 1 秒内的重复请求直接丢弃
        String request = keyword + "/" + page + "/" + sortType + "/" + couponOnly;
        // A repeat still refreshes the timestamp, so quick repeats keep being dropped. For
        // example, a request sent at 0 s and repeated at 0.8 s and again at 1.5 s is dropped both
        // times, because each repeat comes within a second of the one before.
        if (request.equals(lastRequest) && System.currentTimeMillis() - lastRequestTime <= 1000) {
            lastRequestTime = System.currentTimeMillis();
            return;
        }
        lastRequest = request;
        lastRequestTime = System.currentTimeMillis();
        // 30 is passed as a fixed page size, and sortType carries the sort value; the results
        // arrive in searchCallback.
        HelpsApi.searchPaged(keyword, page, 30, sortType, couponOnly, searchCallback);
    }

    /**
     * All spaces are removed before the check, so "red shoe" is searched as "redshoe" and input
     * made only of spaces shows the toast instead.
     */
    private void doSearch() {
        String key = mSearchEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(key)) {
            AppUtils.showToast("请输入要搜索的宝贝名称");
            return;
        }
        // Every search, of a new or a repeated keyword, starts again from page 1.
        page = 1;
        setHistoryMode(true);
        setSoftInputVisible(false);
        mSearchEdit.clearFocus();
        showLoadingState(11, "正在搜索宝贝");
        // 新搜索词
        keyword = key;
        // Every search goes back to the default sort and turns off the coupon filter. setChecked
        // may call switchListener, which would request page 1 as well; the one-second window drops
        // the second of the two same calls.
        sortType = 40;
        couponOnly = false;
        mSwitchBtn.setChecked(false);
        requestSearch();
        if (mRefreshLayout != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        // 保存历史记录
        saveKeyword(key);
        // The keyword is recorded for stats and analytics after the request has been sent.
        AdStatsReporter.recordSearch(getApplicationContext(), key);
        Analytics.logEvent(0, keyword);
    }

    /**
     * Writes only to the store. The tag cloud keeps the list loaded when the screen opened until
     * the screen is created again.
     */
    private void saveKeyword(String key) {
        // 保存历史记录到本地
        SrhTagBean bean = new SrhTagBean();
        bean.setKeyword(key);
        historyStore.insert(bean);
    }

    /**
     * Gaining focus shows the history panel; losing focus changes nothing here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setHistoryMode(false);
        }
    }

    /**
     * Only the keyboard's search action starts a search. Returning false leaves the default
     * handling of the action in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
        return false;
    }

    /**
     * Closes the history store and destroys the banner ad and any cached ads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (historyStore != null) {
            historyStore.close();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (adCache != null) {
            NativeExpressAdHelper.destroyAds(adCache);
            adCache.clear();
        }
    }

    /**
     * The position indexes searchResults. Rows that are null, or that SearchBean.parse cannot turn
     * into a WareBean, are ignored.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        SearchBean item = searchResults.get(position);
        if (item == null) {
            return;
        }
        WareBean bean = SearchBean.parse(item);
        if (bean == null) {
            return;
        }

        openDetail(bean);
        Analytics.logEvent(1, bean.getSid());
    }

    /**
     * The detail screen receives the item as a JSON string under the "data" extra.
     */
    private void openDetail(WareBean item) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("data", com.alibaba.fastjson.JSON.toJSONString(item));
        startActivity(intent);
    }

    /**
     * Loads only when the ad state is 1. The width is 94% of the screen, for example 1015 px on a
     * 1080 px screen; only the first returned ad is kept and shown.
     */
    private void loadAd() {
        if (AppUtils.getAdState(this) != 1) {
            return;
        }
        // 搜索界面
        int adW = (int) (0.94 * screenWidth);
        NativeExpressAdHelper.getInstance(this).loadExpressAd(0, 1,
                adW, new ExpressAdLoadListener() {
                    @Override
                    protected void onLoadFailed() {
                    }

                    @Override
                    protected void onLoadSuccess(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() > 0) {
                            TTNativeExpressAd ad = list.get(0);
                            if (ad != null) {
                                expressAd = ad;
                                showAd();
                            }
                        }
                    }
                });
    }

    /**
     * A rendered ad view is put into the banner area. onSelected or a failed render empties that
     * area again.
     */
    private void showAd() {
        NativeExpressAdHelper.getInstance(this).showAd(expressAd, new ExpressAdCallback() {
            @Override
            protected void onRendered(View view) {
                super.onRendered(view);
                showAdView(view);
            }

            @Override
            protected void onSelected() {
                super.onSelected();
                removeAdView();
            }

            @Override
            protected void onRenderFailed() {
                super.onRenderFailed();
                removeAdView();
            }
        });
    }

    /**
     * Any earlier ad view is removed first, so the banner area never holds more than one view.
     */
    private void showAdView(View adView) {
        if (advContent != null && adView != null) {
            advContent.removeAllViews();
            advContent.addView(adView);
        }
    }

    private void removeAdView() {
        // 广告
        if (advContent != null) {
            advContent.removeAllViews();
        }
    }

}
