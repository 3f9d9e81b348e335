/*
 * Hosts the five-tab home screen. A RadioGroup swaps one content container between fragments held
 * in a SparseArray keyed by each button's view id. On data load it may show the agreement and
 * guide dialogs, asks for runtime permissions and starts watching the message store so the last
 * tab's badge shows the unread count. When ads are enabled it preloads one express ad that the
 * back-press exit dialog shows, with a plain confirm dialog when none is loaded. On each resume on
 * three of the tabs it reads the clipboard at most once every two seconds and turns the text into
 * a product search or a keyword search dialog.
 */
package com.briroza.jkhbkj;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.briroza.jkhbkj.center.CenterFragment;
import com.briroza.jkhbkj.center.CenterNoFanliFragment;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.cmp.H5Activity;
import com.briroza.jkhbkj.cmp.SearchActivity;
import com.briroza.jkhbkj.core.GuideActivity;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.api.HelpsApi;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.bean.SmartSearchBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.search.SearchResultCallback;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.data.ActiveUploader;
import com.briroza.jkhbkj.core.data.MessageStore;
import com.briroza.jkhbkj.core.dialog.ExitAdDialog;
import com.briroza.jkhbkj.core.dialog.VagueSearchDialog;
import com.briroza.jkhbkj.core.dialog.NineFunDialog;
import com.briroza.jkhbkj.core.dialog.RedPacketDialog;
import com.briroza.jkhbkj.core.dialog.SmartCouponDialog;
import com.briroza.jkhbkj.core.dialog.TitleDialog;
import com.briroza.jkhbkj.core.dialog.AgreementDialog;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.NetworkUtils;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.briroza.jkhbkj.core.view.BadgeButton;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.briroza.jkhbkj.main.MainFragment;
import com.briroza.jkhbkj.other.HaoquanFragment;
import com.briroza.jkhbkj.other.NineFragment;
import com.briroza.jkhbkj.other.TypeFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own checked-change listener, so every tab switch, including the programmatic
 * group.check calls below, goes through onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These view fields are assigned by MainActivity_ViewBinding and set back to null by its
     * unbind, so they are package-visible and can be null outside the bound lifetime.
     */
    RadioGroup group;
    RadioButton rbSY;
    RadioButton rbFL;
    RadioButton rbHQ;
    RadioButton rbBY;
    /**
     * The "my" tab is a BadgeButton so that updateBadge can draw the unread message count on it.
     */
    BadgeButton rbWD;

    private RxPermissions permissionHelper;
    private MessageStore messageStore;
    /**
     * The latest unread count, set either by the message observer or by updateUnreadCount;
     * updateBadge pushes it onto rbWD.
     */
    private int unreadCount;
    /**
     * Starts as an empty list and is replaced only by a non-empty query result, so its size is
     * what unreadCount is computed from.
     */
    private List<MessageBean> messages;

    private CenterFragment centerFragment;
    private CenterNoFanliFragment centerNoFanliFragment;

    /**
     * The preloaded exit ad; it stays null until a load succeeds, and showExitAd uses that null to
     * choose the plain confirm dialog.
     */
    private TTNativeExpressAd nativeAd;

    /**
     * Requested together in requestPermissions; only the READ_PHONE_STATE result starts the
     * network check and activation request.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Keyed by radio button id so onCheckedChanged can look up the fragment straight from
     * checkedId; the instances are built once in initViews and reused on every switch.
     */
    private SparseArray<RxFragment> fragments;

    /**
     * Index 0 to 4 of both arrays matches the buttons rbSY, rbFL, rbHQ, rbBY and rbWD in that
     * order, as used in initViews.
     */
    private static int[] tabLabelIds = new int[]{R.string.tab_1, R.string.tab_2, R.string.tab_3, R.string.tab_4, R.string.tab_5};
    private static int[] tabIconIds = new int[]{R.mipmap.tab_icon_sy, R.mipmap.tab_icon_fl,
            R.mipmap.tab_icon_hq, R.mipmap.tab_icon_by, R.mipmap.tab_icon_wd};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // These helpers use permissionHelper and messageStore, so initMetrics must already have
        // run; refreshUnreadCount would fail with a null store.
        showUserAgreement();
        requestPermissions();
        refreshUnreadCount();

        AdStatsReporter.reportActive(this, 0);
        AdStatsReporter.reportStart(this);

        // The guide dialog needs ad state 1 and a positive "startup_time". The first qualifying
        // launch only stores 1 and shows nothing; the second launch reads 1 and shows the dialog,
        // and so does each later launch.
        if (AppUtils.getAdState(this) == 1) {
            if (PrefsUtil.getInt(this, "startup_time") <= 0) {
                PrefsUtil.put(this, "startup_time", 1);
            } else {
                NineFunDialog dialog = new NineFunDialog(this);
                dialog.setListener(new DialogListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onShow() {
                        AdStatsReporter.reportGuideDialog(getApplicationContext(), 0);
                    }

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), GuideActivity.class));
                        AdStatsReporter.reportGuideDialog(getApplicationContext(), 1);
                        // The dialog is cancelled only after the guide screen is started and the
                        // click is reported; closing it any other way reports nothing.
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();

        // Created here because onDataLoad's helpers depend on them; the message store is closed
        // again in onDestroy.
        messageStore = new MessageStore();
        messages = new ArrayList<>();
        permissionHelper = new RxPermissions(this);

        // The ad is loaded up front so it is usually ready by the time the user presses back.
        loadNativeAd();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The radio group is given a height equal to appIconSize and
        // centred in its parent. Icons use half of it, for example 96 → 48 px square.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, appIconSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        group.setLayoutParams(layoutParams);
        group.setOnCheckedChangeListener(this);

        int iconSize = (int) (appIconSize * 0.5);
        rbSY.setText(getString(tabLabelIds[0]));
        setTabIcon(rbSY, tabIconIds[0], iconSize);

        rbFL.setText(getString(tabLabelIds[1]));
        setTabIcon(rbFL, tabIconIds[1], iconSize);

        rbHQ.setText(getString(tabLabelIds[2]));
        setTabIcon(rbHQ, tabIconIds[2], iconSize);

        rbBY.setText(getString(tabLabelIds[3]));
        setTabIcon(rbBY, tabIconIds[3], iconSize);

        rbWD.setText(getString(tabLabelIds[4]));
        setTabIcon(rbWD, tabIconIds[4], iconSize);

        fragments = new SparseArray<>();
        fragments.append(R.id.rb_shouye, new MainFragment());
        fragments.append(R.id.rb_fenlei, new TypeFragment());
        fragments.append(R.id.rb_haoquan, new HaoquanFragment());
        fragments.append(R.id.rb_bangyang, new NineFragment());

        // Only one of the two center fields is set; refreshUnreadCount checks each for null and
        // forwards the count to whichever one exists.
        if (AppUtils.isUpdateAllowed()) {
            centerFragment = new CenterFragment();
            fragments.append(R.id.rb_my, centerFragment);
        } else {
            centerNoFanliFragment = new CenterNoFanliFragment();
            fragments.append(R.id.rb_my, centerNoFanliFragment);
        }

        // The listener is attached before this call, so checking the first tab fires
        // onCheckedChanged and the home fragment is placed at once; swapping these two steps would
        // leave the content empty.
        group.check(R.id.rb_shouye);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3002 with a "state" extra of true shows the red packet dialog; a
        // missing extra, a false value or null data does nothing.
        if (requestCode == 3002 && data != null) {
            if (data.hasExtra("state")
                    && data.getBooleanExtra("state", false)) {
                showNewUserGuide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If building or showing the exit dialog throws, the activity still finishes, so back
        // press always has a way out.
        try {
            showExitAd();
        } catch (Exception er) {
            er.printStackTrace();
            finish();
        }
    }

    /**
     * tab切换
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The same fragment instances are handed to replace on every switch, so a tab shown again
        // reuses the object built in initViews.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, fragments.get(checkedId))
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initMetrics has created the store.
        if (messageStore != null) {
            messageStore.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both steps run on every resume, including returns from the search, detail and guide
        // screens opened below.
        updateBadge();
        checkClipboardOnTab();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Lets other code push a count directly; it stands until the message observer delivers a new
     * one.
     */
    @Override
    public void updateUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        updateBadge();
    }

    /**
     * setCompoundDrawables draws with the bounds set here, so the icon appears at size by size
     * pixels above the label whatever its intrinsic size.
     */
    private void setTabIcon(RadioButton button, int resId, int size) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(null, drawable, null, null);
        button.setCompoundDrawablePadding(5);
    }

    private void checkClipboardOnTab() {
        // With no group bound the home tab is assumed, so the clipboard is still checked.
        int checkedId = group != null ? group.getCheckedRadioButtonId() : R.id.rb_shouye;

        // On the fenlei and my tabs the clipboard is never read.
        if (checkedId == R.id.rb_shouye
                || checkedId == R.id.rb_haoquan || checkedId == R.id.rb_bangyang) {

            //两次读取剪切板之间至少相隔2秒
            if (System.currentTimeMillis() - lastClipboardReadTime < 2000) {
                return;
            }
            // The time is recorded before reading, so an empty clipboard also counts. For example,
            // reads happen on a resume at 0 ms and at 2100 ms, but not at 1500 ms.
            lastClipboardReadTime = System.currentTimeMillis();

            readClipboard();
        }
    }

    /**
     * 获取剪切板内容
     */
    private void readClipboard() {
        // Emits the clipboard text once, or completes at once when it is empty, so doOnNext only
        // sees non-empty text.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                String message = ClipboardUtil.readText(MainActivity.this);

                if (!TextUtils.isEmpty(message)) emitter.onNext(message);
                else emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String message) throws Exception {
                try {
                    // Text that AppUtils already accepts as search text, or that starts with that
                    // link prefix, is searched directly with query set to false; anything else is
                    // first reduced to a keyword.
                    if (AppUtils.isSearchText(message)
                            || message.startsWith("https://s.click.taobao.com")) {
                        //自动搜索
                        queryKeyword(message, false);
                    } else {
                        String keyword = ClipboardUtil.parseKeyword(message);

                        // A keyword wrapped in the "$#$#$" marker at both ends goes to the dialog
                        // with every marker removed, for example "$#$#$shoes$#$#$" becomes
                        // "shoes", and is never searched directly.
                        if (keyword.startsWith("$#$#$") && keyword.endsWith("$#$#$")) {
                            showKeywordDialog(keyword.replaceAll("\\$#\\$#\\$", ""));
                        } else {
                            if (AppUtils.isSearchText(keyword))
                                queryKeyword(keyword, false);
                            else
                                showKeywordDialog(keyword);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling the text is only printed, so the clipboard
                    // content is dropped and the stream does not end in an error.
                    ex.printStackTrace();
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Milliseconds of the last clipboard read; 0 lets the very first check through.
     */
    private long lastClipboardReadTime = 0L;

    private void requestPermissions() {
        // Nothing is requested if initMetrics has not created the helper yet.
        if (permissionHelper == null) return;

        boolean allGranted = true;
        // Stops at the first missing permission; one missing permission is enough to request the
        // whole set.
        for (String permission : permissions) {
            if (!permissionHelper.isGranted(permission)) {
                allGranted = false;
                break;
            }
        }

        if (!allGranted) {
            // ensureEach requests all permissions and emits one result per permission; only a
            // granted READ_PHONE_STATE continues to checkNetworkAndLoad, so denying it skips
            // activation for this launch.
            Observable.timer(10, TimeUnit.MILLISECONDS)
                    .compose(permissionHelper.ensureEach(permissions))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permission -> {
                        if (permission.name.equals(Manifest.permission.READ_PHONE_STATE) && permission.granted) {
                            checkNetworkAndLoad();
                        }
                    });
        } else {
            checkNetworkAndLoad();
        }
    }

    private void checkNetworkAndLoad() {
        try {
            // Being offline only shows a toast; the activation steps below still run.
            if (!NetworkUtils.isConnected(this)) {
                AppUtils.showToast("网络不可用");
            }

            ActiveUploader uploader = new ActiveUploader();
            Flowable.create(new FlowableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                            // Completion is emitted only when the uploader has no result yet;
                            // otherwise the stream never completes and no activation request is
                            // sent.
                            if (uploader.getResult() == null) {
                                emitter.onComplete();
                            }
                        }
                    }, BackpressureStrategy.LATEST)
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // The callback receives the same uploader whose empty result allowed
                            // this request.
                            ApiClient.requestActivation(new ActivationCallback(MainActivity.this, uploader));
                            AdStatsReporter.reportActive(getApplicationContext(), 2);
                        }
                    })
                    .subscribe();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    private void refreshUnreadCount() {
        // Null or empty results are ignored, so an empty store leaves the previous count and badge
        // untouched.
        messageStore.observeMessages(messageBeans -> {
            if (messageBeans != null && messageBeans.size() > 0) {
                RealmQuery<MessageBean> query = messageBeans.where();
                // A message with state 0 counts as unread.
                query.equalTo("state", 0);
                List<MessageBean> beans = query.findAll();
                // If the filtered list is empty, the previous messages list is kept. Those results
                // are live, so once every message is read they count 0 as well.
                if (beans != null && beans.size() > 0)
                    messages = beans;

                // For example, 5 stored messages of which 2 have state 0 give a count of 2 on the
                // badge and in the center fragment.
                unreadCount = messages.size();
                updateBadge();
                if (centerFragment != null)
                    centerFragment.setMessageCount(unreadCount);
                if (centerNoFanliFragment != null)
                    centerNoFanliFragment.setMessageCount(unreadCount);
            }
        });
    }

    private void updateBadge() {
        if (rbWD != null)
            rbWD.setBadgeCount(unreadCount);
    }

    /**
     * 展示关键字搜索对话框
     */
    private void showKeywordDialog(final String keyword) {
        // Keywords that are empty or only spaces, such as "   ", show no dialog.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.replace(" ", ""))) return;

        VagueSearchDialog dialog = new VagueSearchDialog(this, keyword);
        // Showing, clicking and closing are each reported to both stats services; a click closes
        // the dialog and opens search with the keyword as the "keyword" extra.
        dialog.setListener(new DialogListener() {
            @Override
            public void onShow() {
                AdStatsReporter.reportClipboardDialog(getApplicationContext(), 1);
                Analytics.trackClipboard(2, keyword);
            }

            @Override
            public void onClick(View param) {
                dialog.cancel();

                AdStatsReporter.reportClipboardDialog(getApplicationContext(), 3);
                Analytics.trackClipboard(3, keyword);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }

            @Override
            public void onClose() {
                AdStatsReporter.reportClipboardDialog(getApplicationContext(), 5);
                Analytics.trackClipboard(4, keyword);
            }
        });
        dialog.show();
    }

    /**
     * Sends the text to HelpsApi.search. A smart-search hit opens a type 0 result dialog, a result
     * list uses only its first item in a type 1 dialog, and an error falls back to the keyword
     * dialog with the original text. An empty list shows nothing; clipboard callers pass query as
     * false.
     */
    protected void queryKeyword(final String message, boolean query) {
        SearchResultCallback callback = new SearchResultCallback() {
            @Override
            public void onSmartSearch(SmartSearchBean searchBean) {
                super.onSmartSearch(searchBean);

                WareBean wareBean = SmartSearchBean.parse(searchBean);
                showResultDialog(0, wareBean);
            }

            @Override
            public void onSearchResult(List<SearchBean> searchBeans) {
                super.onSearchResult(searchBeans);
                if (searchBeans != null && searchBeans.size() > 0) {
                    WareBean wareBean = SearchBean.parse(searchBeans.get(0));
                    showResultDialog(1, wareBean);
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                super.onError(code, ex);

                showKeywordDialog(message);
            }
        };

        HelpsApi.search(message, query, callback);
    }

    /**
     * Type 0 opens the detail screen with the ware serialized to JSON; any other type opens search
     * with the ware's name. The ClipboardUtil.clear call runs only when the dialog is closed, not
     * on a click.
     */
    private void showResultDialog(final int resultType, final WareBean wareBean) {
        SmartCouponDialog resultDialog = new SmartCouponDialog(this, wareBean);
        resultDialog.setListener(new DialogListener() {
            @Override
            public void onShow() {
                AdStatsReporter.reportClipboardDialog(getApplicationContext(), 0);
                Analytics.trackClipboard(0, wareBean.getSid());
            }

            @Override
            public void onClick(View param) {
                Analytics.trackClipboard(1, wareBean.getSid());
                resultDialog.cancel();
                if (resultType == 0) {
                    AdStatsReporter.reportClipboardDialog(getApplicationContext(), 2);
                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                    // The whole bean travels as a fastjson string in the "data" extra.
                    intent.putExtra("data", JSON.toJSONString(wareBean));
                    startActivity(intent);
                } else {
                    AdStatsReporter.reportClipboardDialog(getApplicationContext(), 3);
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", wareBean.getSname());
                    startActivity(intent);
                }
            }

            @Override
            public void onClose() {
                AdStatsReporter.reportClipboardDialog(getApplicationContext(), 4);
                ClipboardUtil.clear(MainActivity.this);
            }
        });
        resultDialog.show();
    }

    private void loadNativeAd() {
        // Loads only when ad state is 1, which is also the gate for the startup guide dialog.
        if (AppUtils.getAdState(this) != 1) return;

        // The requested width is 80% of the screen, for example 1080 px gives 864 px, and one ad
        // is asked for.
        NativeExpressAdHelper.getInstance(this)
                .loadExpressAd(0,
                        1, (int) (screenWidth * 0.8),
                        new ExpressAdLoadListener() {
                            @Override
                            protected void onLoadSuccess(List<TTNativeExpressAd> adList) {
                                if (adList != null && adList.size() > 0) {
                                    // Only the first ad is kept, replacing any earlier one.
                                    nativeAd = adList.get(0);
                                }
                            }

                            @Override
                            protected void onLoadFailed() {

                            }
                        });
    }

    /**
     * Only a click on the confirm dialog finishes the activity; closing it keeps the user in the
     * app.
     */
    private void showExitDialog() {
        Analytics.trackExit(0, "");
        TitleDialog dialog = new TitleDialog(this, "确定不再逛一会了吗？");
        dialog.setListener(new DialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
            }
        });
        dialog.show();
    }

    /**
     * With an ad, the listener is attached first, but the dialog appears only once the ad renders
     * and addAndShow adds its view. Selecting the ad or a failed render dismisses it.
     */
    private void showExitAd() {
        if (nativeAd == null) {
            showExitDialog();
        } else {
            ExitAdDialog dialog = new ExitAdDialog(this);
            dialog.setListener(new DialogListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick(View v) {
                    // The clicked view's tag chooses the action. Tag 0 stays in the app and loads
                    // a fresh ad for the next back press, and any other tag finishes the activity.
                    switch ((int) v.getTag()) {
                        case 0:
                            loadNativeAd();
                            dialog.cancel();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            });
            NativeExpressAdHelper.getInstance(this)
                    .showAd(nativeAd, new ExpressAdCallback() {

                        @Override
                        protected void onRendered(View view) {
                            super.onRendered(view);

                            dialog.addAndShow(view);
                        }

                        @Override
                        protected void onSelected() {
                            super.onSelected();

                            dialog.dismiss();
                        }

                        @Override
                        protected void onRenderFailed() {
                            super.onRenderFailed();
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void showNewUserGuide() {
        RedPacketDialog dialog = new RedPacketDialog(this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick(View v) {
                try {
                    // The flag is stored before switching tabs; group.check on the my tab fires
                    // onCheckedChanged, which shows that tab's fragment.
                    PrefsUtil.put(getApplicationContext(), "new_user_guide", true);
                    group.check(rbWD.getId());
                    dialog.cancel();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    private void showUserAgreement() {
        // The dialog is skipped once "user_argument" is stored as true.
        if (PrefsUtil.getBoolean(this, "user_argument")) return;

        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick(View v) {
                // Tags 0 and 1 open the bundled service agreement and privacy pages in H5Activity
                // and leave the dialog open, and tag 2 declines. Any other tag does nothing.
                switch ((int) v.getTag()) {
                    case 0:
                        startActivity(new Intent(getApplicationContext(), H5Activity.class)
                                .putExtra("link", "file:////android_asset/announce.html")
                                .putExtra("title", "服务协议"));
                        break;
                    case 1:
                        startActivity(new Intent(getApplicationContext(), H5Activity.class)
                                .putExtra("link", "file:////android_asset/private.html")
                                .putExtra("title", "隐私政策"));
                        break;
                    case 2:
                        dialog.cancel();
                        // System.exit ends the whole process, not just this activity.
                        System.exit(0);
                        break;
                }
            }
        });

        dialog.show();
    }
}
