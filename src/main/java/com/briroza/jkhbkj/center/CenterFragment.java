/*
 * Builds the account tab: an outer scrolling list whose single header view holds the user card,
 * four order shortcuts, a two-image banner, an optional native ad slot and a four-column service
 * grid. onCreateView inflates both layouts and then runs initMetrics, initViews and onViewReady in
 * that order, because margin and the loader objects must exist before any view is sized or any
 * request starts. Login state lives in loggedIn and user: refreshLoginState reads the stored
 * session, loginWithToken checks it with the server, and onActivityResult applies results from
 * other screens, each path ending in updateUserViews. Clicks from guests mostly go to login first.
 */
package com.briroza.jkhbkj.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.CollectActivity;
import com.briroza.jkhbkj.cmp.ExchangeActivity;
import com.briroza.jkhbkj.cmp.HistoryActivity;
import com.briroza.jkhbkj.cmp.HtmlActivity;
import com.briroza.jkhbkj.cmp.InfoActivity;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.cmp.MessageActivity;
import com.briroza.jkhbkj.cmp.OrderCommitActivity;
import com.briroza.jkhbkj.cmp.OrderListActivity;
import com.briroza.jkhbkj.cmp.SchoolActivity;
import com.briroza.jkhbkj.cmp.SettingActivity;
import com.briroza.jkhbkj.cmp.ShareActivity;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.base.BaseFragment;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.dialog.BaseDialog;
import com.briroza.jkhbkj.core.dialog.RedPacketDialog;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.glide.RoundedCornersTransformation;
import com.briroza.jkhbkj.core.data.MessageLoader;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppLauncher;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.ChannelNameLoader;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.briroza.jkhbkj.core.view.adsortbent.BaseRecyclerAdapter;
import com.briroza.jkhbkj.core.view.adsortbent.ParentRecyclerView;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.uis.groupadapter.GroupAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the banner click listener and the grid item click listener, so both widgets call
 * back into this fragment.
 */
public class CenterFragment extends BaseFragment implements OnBannerListener, OnItemClickListener {

    /**
     * View fields used by the setup methods that initViews calls, after ButterKnife.bind has run
     * on the content view; updateUserViews and updateMoneyText null-check several of them because
     * they also run from network and result callbacks.
     */
    TextView orderAdd;
    TextView orderHandle;
    TextView orderComp;
    TextView orderLose;
    TextView loginNow;
    TextView jifenHint;
    TextView userMoney;
    TextView userJifen;
    RelativeLayout mAdvContent;
    RecyclerView mRecycler;
    LinearLayout loginLayout;
    LinearLayout headerLayout;
    LinearLayout unloginLayout;
    LinearLayout serviceLayout;
    LinearLayout horMenuLayout;
    ImageView userIcon;
    TextView userPhone;
    TextView exchargeBtn;
    /**
     * Taken from the root layout, not the content view, and given the content view as its only
     * header.
     */
    private ParentRecyclerView parentRecycler;
    Banner mBanner;

    /**
     * Holds just the inflated content view, which the outer adapter shows as its header.
     */
    private List<View> headerViews;
    private MyServAdapter serviceAdapter;
    /**
     * Null whenever there is no usable session; otherwise it is filled from the stored session,
     * from a login response or from JSON passed back by another screen.
     */
    private UserBean user;
    private UserSession userStore;
    /**
     * Drives the badge on grid index 2 and is passed to the host activity's onPageChanged.
     */
    private int messageCount = 0;
    /**
     * Gates most click targets. It can be true before the server has checked the token, and a
     * failed check turns it back to false.
     */
    private boolean loggedIn = false;
    private MessageLoader messageLoader;
    private int margin;
    /**
     * The order of this list matters: onItemClick maps positions 0 to 7 to screens and
     * updateMessageBadge marks index 2.
     */
    private List<ServiceMenuItem> menuItems = ServiceMenuItem.getAll();
    /**
     * Holds drawable resource ids, not URLs; bannerImageLoader casts each entry back to Integer.
     */
    private List<Integer> bannerImages = new ArrayList<>();
    private ImageLoader bannerImageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Any path that is not an Integer would throw ClassCastException here, so only
            // resource ids may go into bannerImages.
            int imageid = ((Integer) path).intValue();
            RequestOptions options = new RequestOptions();
            // centerCrop fills the banner frame; the memory cache is skipped while the disk cache
            // keeps both source and decoded data.
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).override(-1, -2).centerCrop();
            options.transform(new RoundedCornersTransformation(context, 20.0F));
            com.bumptech.glide.Glide.with(context).asBitmap().load(imageid).apply(options).into(imageView);
        }
    };

    /**
     * Needs a non-null user; refreshLoginState calls it only after checking that phone, pid and
     * utoken are all non-empty. pid and utoken are read before the async call, so later changes to
     * user do not change this request.
     */
    private void fetchChannelAndLogin() {
        final String pid = user.getPid();
        final String utoken = user.getUtoken();
        ChannelNameLoader.load(new ResponseCallback(){

            @Override
            public void onResponse(String response) {
                // The channel stays an empty string for an empty response; fastjson returns null
                // from getString when the reply has no cname key.
                String channel = "";
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = JSON.parseObject(response);
                    channel = object.getString("cname");
                }
                loginWithToken(pid, utoken, channel);
            }

            @Override
            public void onFailure(int code, Exception e) {
                // A failed channel lookup still goes on to the token check, only with "none" as
                // the channel, so the login check is never skipped.
                loginWithToken(pid, utoken, "none");
            }
        });
    }

    private void loadNativeAd() {
        // Only an ad state of 1 shows an ad; otherwise mAdvContent keeps its own layout and stays
        // empty.
        if (AppUtils.getAdState(getContext()) != 1) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With margin 40 this gives 40 on the left and right, 20 on top and 80 below.
        layoutParams.setMargins(this.margin, this.margin / 2, this.margin, this.margin * 2);
        this.mAdvContent.setLayoutParams(layoutParams);
        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.WHITE);
        back.setCornerRadius(15.0f);
        this.mAdvContent.setBackground(back);
        NativeExpressAdHelper helper = NativeExpressAdHelper.getInstance(getActivity());
        // The requested ad width is 90% of the screen, for example 972 for a 1080 wide screen.
        helper.loadExpressAd(0, 1, (int) (this.screenWidth * 0.9D), new ExpressAdLoadListener(){

            @Override
            protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                // Only the first ad is used; an empty or null list, like a failed load, leaves the
                // slot empty.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    CenterFragment.this.showNativeAd(ads.get(0));
                }
            }

            @Override
            protected void onLoadFailed() {
            }
        });
    }

    private void setupBanner() {
        // The banner height is 2.3 times appIconSize, for example 368 when appIconSize is 160.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (this.appIconSize * 2.3D));
        // With margin 40, 40 on each side and 20 above and below.
        layoutParams.setMargins(this.margin, this.margin / 2, this.margin, this.margin / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.mBanner.setLayoutParams(layoutParams);
        this.mBanner.setBannerStyle(0);
        this.mBanner.setBannerAnimation(Transformer.DepthPage);
        this.mBanner.setImageLoader(this.bannerImageLoader);
        this.mBanner.setOnBannerListener(this);
        // Positions are fixed here, and OnBannerClick relies on this order. The list is refilled
        // when the view is built again (the tab entered again).
        this.bannerImages.clear();
        this.bannerImages.add(0, R.mipmap.ic_freechou_banner);
        this.bannerImages.add(1, R.mipmap.ic_ninefun_banner);
        this.mBanner.setImages(this.bannerImages);
        this.mBanner.start();
    }

    private void setupHeader() {
        // The header row is appIconSize plus 10 tall, for example 170 when appIconSize is 160.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.appIconSize + 10);
        // The top margin scales with statusBarHeight, 1.3 times; for example 468 when statusBarHeight is
        // 360.
        layoutParams.setMargins(this.margin, (int) (this.statusBarHeight * 1.3D), this.margin, this.margin);
        this.headerLayout.setLayoutParams(layoutParams);
        // The avatar is a square of appIconSize, and a corner radius equal to its side draws it
        // as a circle.
        layoutParams = new LinearLayout.LayoutParams(this.appIconSize, this.appIconSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Integer division: with margin 40 the gap right of the avatar is 13.
        layoutParams.setMargins(0, 0, this.margin / 3, 0);
        this.userIcon.setLayoutParams(layoutParams);
        GradientDrawable iconback = new GradientDrawable();
        iconback.setCornerRadius(this.appIconSize);
        iconback.setStroke(3, Color.WHITE);
        iconback.setColor(getResources().getColor(R.color.bgcolor));
        this.userIcon.setBackground(iconback);
        // Starts with the logged-out icon; updateUserViews swaps in the logged-in icon once the
        // state is known.
        GlideUtils.loadResourceCornerImage(getContext(), R.mipmap.ic_logout_icon, this.appIconSize, true, true, true, true, this.userIcon);
        this.loginNow.setText("\u767b\u5f55/\u6ce8\u518c");
        this.loginNow.setPadding(30, 10, 30, 10);
        GradientDrawable backerd = new GradientDrawable();
        backerd.setColor(Color.WHITE);
        // Integer half of appIconSize, for example 80 when appIconSize is 160, rounds the ends of
        // the login button.
        backerd.setCornerRadius(this.appIconSize / 2);
        this.loginNow.setBackground(backerd);
    }

    /**
     * Styles the card holding the four order shortcuts; their clicks are handled in onClicked.
     */
    private void setupOrderMenu() {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(this.margin, 0, this.margin, this.margin / 2);
        this.horMenuLayout.setLayoutParams(linearLayoutParams);
        GradientDrawable hmenudrw = new GradientDrawable();
        hmenudrw.setColor(Color.WHITE);
        hmenudrw.setCornerRadius(15.0f);
        this.horMenuLayout.setBackground(hmenudrw);
        // Order icons are 80% of appIconSize, for example 128 when appIconSize is 160.
        int size = (int) (this.appIconSize * 0.8D);
        setTopIcon(this.orderAdd, R.mipmap.ic_ord_a, size);
        setTopIcon(this.orderHandle, R.mipmap.ic_ord_b, size);
        setTopIcon(this.orderComp, R.mipmap.ic_ord_c, size);
        setTopIcon(this.orderLose, R.mipmap.ic_ord_d, size);
    }

    /**
     * Has three outcomes: no stored user, a user missing phone, pid or utoken, or a complete user.
     * For example a stored user with a phone but an empty utoken is shown as logged out and user
     * becomes null, with no request made; the stored session itself is not cleared here.
     */
    private void refreshLoginState() {
        this.user = this.userStore.getCurrentUser();
        if (this.user == null) {
            this.loggedIn = false;
            this.updateUserViews();
            return;
        }
        if (TextUtils.isEmpty(this.user.getPhone()) || TextUtils.isEmpty(this.user.getPid()) || TextUtils.isEmpty(this.user.getUtoken())) {
            this.loggedIn = false;
            this.user = null;
            this.updateUserViews();
            return;
        }
        this.loggedIn = true;
        this.updateUserViews();
        // The views are shown as logged in first; fetchChannelAndLogin then revalidates the token and
        // may flip them back to logged out.
        this.fetchChannelAndLogin();
    }

    /**
     * The callback calls updateMessageBadge, which uses serviceAdapter, so it needs onViewReady to
     * have created the adapter; initViews starts this load before onViewReady runs.
     */
    private void loadMessageCount() {
        this.messageLoader.loadMessages(new DataCallback<MessageBean>(){

            @Override
            public void onSuccess(List<MessageBean> messageList) {
                // For example three messages set the count to 3 and show the badge; a null or
                // empty list sets it to 0. On failure the old count is kept and only redrawn.
                if (messageList != null && messageList.size() > 0) {
                    CenterFragment.this.messageCount = messageList.size();
                } else {
                    CenterFragment.this.messageCount = 0;
                }
                CenterFragment.this.updateMessageBadge();
            }

            @Override
            public void onFailure(Throwable e) {
                CenterFragment.this.updateMessageBadge();
            }
        });
    }

    private void updateMoneyText() {
        // Guests, and a logged-in state with no user, get the fixed zero amount; otherwise the
        // points go through AppUtils.formatPrice.
        String text = this.loggedIn && this.user != null ? AppUtils.formatPrice(this.user.getPoints()) + "\u5143 " : "0.0\u5143 ";
        SpannableString spanString = new SpannableString(text);
        // Shrinks the last two characters, the unit sign and the trailing space, to 10dp. The
        // trailing space is needed so that length - 2 lands on the unit sign.
        spanString.setSpan(new AbsoluteSizeSpan(10, true), text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (this.userMoney != null) {
            this.userMoney.setText(spanString);
        }
    }

    /**
     * Opened only from onActivityResult, after a returned login whose requestCode extra is 3002.
     */
    private void showRedPacketDialog() {
        BaseDialog dialog = new RedPacketDialog(this.getActivity());
        dialog.setListener(new DialogListener(){

            @Override
            public void onShow() {
            }

            @Override
            public void onClick(View v) {
                // The user is on the "my" tab already: record the guide as seen and close.
                PrefsUtil.put(CenterFragment.this.getContext(), "new_user_guide", true);
                // The dialog local is effectively final, which lets the anonymous listener close
                // it.
                dialog.cancel();
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show();
    }

    /**
     * The result comes back through onActivityResult, which decides by result code and extras
     * rather than by this request code.
     */
    private void openLogin() {
        Intent intent = new Intent(this.getActivity(), LoginActivity.class);
        this.startActivityForResult(intent, 3001);
    }

    /**
     * Builds all user views from loggedIn and user together. Points are forced to 0 while logged
     * out even if user is still set, while the phone is shown whenever user is non-null.
     */
    private void updateUserViews() {
        if (this.getContext() != null) {
            GlideUtils.loadResourceCornerImage(this.getContext(), this.loggedIn ? R.mipmap.ic_login_icon : R.mipmap.ic_logout_icon, this.appIconSize, true, true, true, true, this.userIcon);
        }
        if (this.loginLayout != null) {
            this.loginLayout.setVisibility(this.loggedIn ? View.VISIBLE : View.GONE);
        }
        if (this.unloginLayout != null) {
            this.unloginLayout.setVisibility(this.loggedIn ? View.GONE : View.VISIBLE);
        }
        if (this.userIcon != null) {
            // A disabled view gets no clicks, so the avatar only opens login while logged out.
            this.userIcon.setEnabled(!this.loggedIn);
        }
        long points = this.user != null ? this.user.getPoints() : 0;
        if (!this.loggedIn) {
            points = 0;
        }
        if (this.userJifen != null) {
            this.userJifen.setText("" + points + "");
        }
        String phone = this.user != null ? this.user.getPhone() : "";
        if (this.userPhone != null) {
            this.userPhone.setText(phone);
        }
        this.updateMoneyText();
    }

    /**
     * Index 2 of menuItems is the message entry, matching case 2 in onItemClick. The badge shows
     * while the count is above 0.
     */
    private void updateMessageBadge() {
        this.menuItems.get(2).setSelected(this.messageCount > 0);
        // Redraws the whole grid so the message item picks up its new selected state.
        this.serviceAdapter.notifyDataSetChanged();
        try {
            // A host that is not a BaseActivity, or a null activity after detaching, throws here;
            // the catch prints it and the badge change already made stays.
            BaseActivity activity = (BaseActivity)this.getActivity();
            activity.onPageChanged(this.messageCount);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions follow the order set in setupBanner. Position 0 needs a login, and guests get a
     * toast instead of the screen.
     */
    @Override
    public void OnBannerClick(int position) {
        try {
            if (position == 0) {
                if (!this.loggedIn) {
                    AppUtils.showToast("\u8bf7\u5148\u767b\u5f55");
                    return;
                }
                Intent intent = new Intent(this.getContext(), FreeGetActivity.class);
                this.startActivity(intent);
            } else if (position == 1) {
                // Launches another app by its package name and reports stat 2; any exception from
                // either call is caught and printed.
                AppLauncher.launchApp(this.getActivity(), "com.nine.fun", "");
                AdStatsReporter.report(this.getActivity(), 2);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on the result code, not on the request code. Result 456 with the checked extra
     * stops at once; 900 and 999 reread the session or open login from their flags; 789 and 890
     * apply a user passed back as JSON; every other result is ignored.
     */
    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        int requestCode;
        super.onActivityResult(request, result, intent);
        if (result == 456 && intent.getBooleanExtra("checked", false)) {
            return;
        }
        if (result != 789 && result != 890) {
            if (result != 900 && result != 999) {
                return;
            }
            if (intent == null) {
                return;
            }
            // Either flag rereads the stored session, so the views show whatever the other screen
            // saved or cleared.
            boolean needLogin = intent.getBooleanExtra("state", false) || intent.getBooleanExtra("logout", false);
            if (needLogin) {
                this.refreshLoginState();
            } else if (intent.getBooleanExtra("login", false)) {
                // Used when the returned screen asks for a login without having one.
                this.openLogin();
            }
            return;
        }
        if (intent == null) {
            return;
        }
        // The code that picks the follow-up is carried in an extra, defaulting to 0 when absent.
        requestCode = intent.getIntExtra("requestCode", 0);
        // loggedIn takes the returned state, and only a true state goes on to read the user.
        this.loggedIn = intent.getBooleanExtra("state", false);
        if (!this.loggedIn) {
            return;
        }
        String userJson = intent.getStringExtra("bean");
        if (TextUtils.isEmpty(userJson)) {
            return;
        }
        // fastjson maps the JSON fields onto a UserBean; a literal null JSON yields null and the
        // method stops.
        UserBean user = JSON.parseObject(userJson, UserBean.class);
        if (user == null) {
            return;
        }
        this.user = user;
        this.updateUserViews();
        // Only a requestCode extra of 3002 goes on to the red packet dialog; other successful
        // logins just refresh the views.
        if (requestCode != 3002) {
            return;
        }
        this.showRedPacketDialog();
    }

    /**
     * Routes clicks by view id. Guests are sent to login for every target, and ids not listed here
     * do nothing.
     */
    public void onClicked(View view){
        int viewid = view.getId();
        if ((viewid == R.id.center_header_icon) || (viewid == R.id.center_unlogin_log)) {
            if (!this.loggedIn) {
                this.openLogin();
            }
            // Tracked on every header or login tap, even when already logged in and nothing opens.
            Analytics.track(0);
            return;
        }
        if (viewid == R.id.center_jifen_layout) {
            if (this.loggedIn) {
                Intent intent = new Intent(this.getActivity(), ExchangeActivity.class);
                this.startActivity(intent);
            } else {
                this.openLogin();
            }
            return;
        }
        if (viewid == R.id.center_hmenu_add) {
            if (this.loggedIn) {
                Intent intent = new Intent(this.getActivity(), OrderCommitActivity.class);
                this.startActivity(intent);
            } else {
                this.openLogin();
            }
            return;
        }
        if (viewid == R.id.center_hmenu_hand) {
            if (this.loggedIn) {
                // Order list types are 1 for the hand entry, 2 for comp and 3 for lose; the add
                // entry opens the commit screen instead.
                this.openOrderList(1);
            } else {
                this.openLogin();
            }
            return;
        }
        if (viewid == R.id.center_hmenu_comp) {
            if (this.loggedIn) {
                this.openOrderList(2);
            } else {
                this.openLogin();
            }
            return;
        }
        if (viewid == R.id.center_hmenu_lose) {
            if (this.loggedIn) {
                this.openOrderList(3);
                return;
            }
            this.openLogin();
            return;
        }
    }


    /**
     * Uses two layouts: the root holds the outer ParentRecyclerView, and the content layout holds
     * all other views and becomes the list header.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fg_center, container, false);
        this.parentRecycler = (ParentRecyclerView) findViewCompat(rootView, R.id.center_recycler_view);
        // Inflated without a parent because the outer adapter adds it later; with a null root, the
        // layout_ attributes on its root element are not applied.
        View contentView = inflater.inflate(this.getLayoutId(), null);
        // The unbinder is kept in the base class field, bound to the content view where the fields
        // live.
        this.unbinder = ButterKnife.bind(this, contentView);
        this.headerViews = new ArrayList<View>();
        this.headerViews.add(contentView);
        // This order is required: initMetrics sets margin and creates the loaders, initViews sizes
        // views and starts the message load, and onViewReady builds the grid and checks the login.
        this.initMetrics();
        this.initViews();
        this.onViewReady();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending message and session work when the fragment is destroyed; either may be
        // null if the view was never created.
        if (this.messageLoader != null) {
            this.messageLoader.cancel();
        }
        if (this.userStore != null) {
            this.userStore.cancel();
        }
    }

    /**
     * Position i follows the order of menuItems. Messages and settings start for a result, with
     * 3000 and 3003, so their replies reach onActivityResult.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int i) {
        int stat = -1;
            switch (i) {
                case 0: {
                    stat = 1;
                    Intent intent = new Intent(this.getActivity(), HistoryActivity.class);
                    this.startActivity(intent);
                    break;
                }
                case 1: {
                    stat = 2;
                    Intent intent = new Intent(this.getActivity(), CollectActivity.class);
                    this.startActivity(intent);
                    break;
                }
                case 2: {
                    stat = 3;
                    Intent intent = new Intent(this.getActivity(), MessageActivity.class);
                    this.startActivityForResult(intent, 3000);
                    break;
                }
                case 3: {
                    stat = 7;
                    Intent intent = new Intent(this.getActivity(), HtmlActivity.class);
                    intent.putExtra("title", "\u9690\u79c1\u653f\u7b56");
                    intent.putExtra("link", "file:////android_asset/private.html");
                    this.startActivity(intent);
                    break;
                }
                case 4: {
                    stat = 6;
                    Intent intent = new Intent(this.getActivity(), InfoActivity.class);
                    this.startActivity(intent);
                    break;
                }
                case 5: {
                    // Settings sends no stat, so stat stays -1 and nothing is tracked.
                    Intent intent = new Intent(this.getActivity(), SettingActivity.class);
                    this.startActivityForResult(intent, 3003);
                    break;
                }
                case 6: {
                    stat = 4;
                    Intent intent = new Intent(this.getActivity(), ShareActivity.class);
                    this.startActivity(intent);
                    break;
                }
                case 7: {
                    stat = 5;
                    // The last case, so there is nothing for it to fall through into.
                    Intent intent = new Intent(this.getContext(), SchoolActivity.class);
                    this.startActivity(intent);
                }
            }
            // Positions outside 0 to 7, and settings, keep -1 and send nothing.
            if (stat > 0) {
                Analytics.track(stat);
            }
        }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the count only; the badge is not redrawn until updateMessageBadge runs.
     */
    public void setMessageCount(int count) {
        this.messageCount = count;
    }

    private void openOrderList(int type) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The grid shows menuItems directly, so setSelected changes on its items appear after
        // notifyDataSetChanged.
        this.serviceAdapter = new MyServAdapter(R.layout.my_serv_item, this.menuItems);
        this.serviceAdapter.setAnimationFirstOnly(true);
        this.serviceAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.serviceAdapter.setHeaderWithEmptyEnable(false);
        this.serviceAdapter.setOnItemClickListener(this);
        this.mRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        this.mRecycler.setHasFixedSize(true);
        // The grid does not scroll on its own; the outer ParentRecyclerView scrolls the whole
        // page.
        this.mRecycler.setNestedScrollingEnabled(false);
        this.mRecycler.setAdapter(this.serviceAdapter);
        // Runs last so that serviceAdapter exists before any login state change redraws the views.
        this.refreshLoginState();
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
        // margin is a quarter of appIconSize, for example 40 when appIconSize is 160, and all
        // spacing below is derived from it. It must be set before initViews runs.
        this.margin = this.appIconSize / 4;
        // Created here so the message load in initViews and the login check in onViewReady find
        // them.
        this.messageLoader = new MessageLoader();
        this.userStore = new UserSession();
    }

    @Override
    protected void initViews() {
        // Runs the setup steps in order: header, order menu, banner, ad slot, then the outer list,
        // the message load and the service card styling.
        super.initViews();
        this.setupHeader();
        this.setupOrderMenu();
        this.setupBanner();
        this.loadNativeAd();
        // The outer list shows the content view as its header.
        GroupAdapter adapter = new BaseRecyclerAdapter(this.headerViews);
        adapter.initGroup(10);
        this.parentRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.parentRecycler.setAdapter(adapter);
        // These flags set how the outer list and its children share scrolling, with over-scroll
        // turned off.
        this.parentRecycler.setChildScrollEnabled(true);
        this.parentRecycler.setOverScrollEnabled(false);
        this.parentRecycler.setParentScrollEnabled(true);
        this.loadMessageCount();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(this.margin, this.margin / 2, this.margin, this.margin / 2);
        this.serviceLayout.setLayoutParams(linearLayoutParams);
        GradientDrawable hmenudrw = new GradientDrawable();
        hmenudrw.setColor(Color.WHITE);
        hmenudrw.setCornerRadius(15.0f);
        this.serviceLayout.setBackground(hmenudrw);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_content_fanli;
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so the bounds must be set first;
     * size gives a square icon, for example 128 by 128.
     */
    private void setTopIcon(TextView textView, int resid, int size) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(10);
    }

    /**
     * Each callback touches mAdvContent and parentRecycler only after a null check, since it may
     * come in after the view is gone.
     */
    private void showNativeAd(TTNativeExpressAd ad) {
        NativeExpressAdHelper.getInstance(getActivity()).showAd(ad, new ExpressAdCallback(){

            @Override
            protected void onRendered(View expressView) {
                super.onRendered(expressView);
                if (CenterFragment.this.mAdvContent != null) {
                    // Clears any earlier ad so the slot holds one rendered view.
                    CenterFragment.this.mAdvContent.removeAllViews();
                    CenterFragment.this.mAdvContent.addView(expressView);
                }
                if (CenterFragment.this.parentRecycler != null) {
                    CenterFragment.this.parentRecycler.smoothScrollToPosition(CenterFragment.this.screenHeight);
                }
            }

            @Override
            protected void onSelected() {
                super.onSelected();
                if (CenterFragment.this.mAdvContent != null) {
                    // Selecting the ad or a failed render both empty the slot.
                    CenterFragment.this.mAdvContent.removeAllViews();
                }
            }

            @Override
            protected void onRenderFailed() {
                super.onRenderFailed();
                if (CenterFragment.this.mAdvContent != null) {
                    CenterFragment.this.mAdvContent.removeAllViews();
                }
            }
        });
    }

    /**
     * Has three outcomes: unavailable keeps the current state, failure logs out and clears the
     * stored session, and success builds a fresh UserBean from the reply, shows it and saves it.
     */
    private void loginWithToken(final String pid, final String utoken, final String channel) {
        ApiClient.login(pid, utoken, channel, new ResponseCallback(){

            @Override
            public void onUnavailable() {
                // The server was not reached, so the token is not refused: the session stays.
            }

            @Override
            public void onFailure(int code, Exception e) {
                try {
                    CenterFragment.this.loggedIn = false;
                    CenterFragment.this.updateUserViews();
                    // Clears the stored session only when a user was loaded; any exception in this
                    // block is swallowed.
                    if (CenterFragment.this.user != null) {
                        CenterFragment.this.userStore.clear();
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
            }

            @Override
            public void onSuccess(String response) {
                // The lock is the anonymous callback object, so it only serializes calls made on
                // this callback.
                synchronized (this) {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // An empty reply returns above and a null parse result returns here, both
                    // leaving the current views as they are.
                    JSONObject json = JSON.parseObject(response);
                    if (json == null) {
                        return;
                    }
                    // loggedIn turns true before the fields are read; the parsed UserBean becomes
                    // this.user, so updateUserViews shows its fresh points.
                    CenterFragment.this.loggedIn = true;
                    UserBean user = new UserBean();
                    user.setPid(json.getString("pid"));
                    user.setUtoken(json.getString("utoken"));
                    user.setPhone(json.getString("phone"));
                    user.setWechat(json.getString("wechat"));
                    user.setZwechat(json.getString("zwechat"));
                    user.setPoints(json.getLong("points"));
                    CenterFragment.this.user = user;
                    CenterFragment.this.updateUserViews();
                    if (CenterFragment.this.userStore != null) {
                        CenterFragment.this.userStore.save(user);
                    }
                    return;
                }
            }
        });
    }

}
