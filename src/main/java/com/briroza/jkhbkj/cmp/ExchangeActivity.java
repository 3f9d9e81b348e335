/*
 * Runs the points exchange screen. initView sets up two lists, reads the session user and, if
 * there is one, starts three independent requests: a fresh user record, the offered red packets
 * and the exchange history. Tapping a gift sends an exchange request; on success the new point
 * total from the response is saved to the session and the history is reloaded. Every callback
 * shares the user field, which is replaced whole when the token login returns.
 */
package com.briroza.jkhbkj.cmp;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briroza.jkhbkj.cmp.adapter.GiftAdapter;
import com.briroza.jkhbkj.cmp.adapter.TixianAdapter;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.user.ExchargeBean;
import com.briroza.jkhbkj.core.bean.user.GiftBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;

import java.util.ArrayList;

/**
 * Points to red packets: the user's points (fresh from a token login), the red packets on offer
 * (GiftAdapter, "立即兑换" exchanges one) and the exchange history with its codes (TixianAdapter,
 * "复制" copies one).
 */
public class ExchangeActivity extends BaseActivity {

    /**
     * One session object, used both to read the user at start and to save each updated record.
     */
    private final UserSession session = new UserSession();
    private UserBean user;
    private TextView pointsText;
    private GiftAdapter giftAdapter;
    private TixianAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("积分兑换");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        pointsText = findViewById(R.id.exchange_points);
        RecyclerView gifts = findViewById(R.id.exchange_gift_list);
        gifts.setLayoutManager(new GridLayoutManager(this, 2));
        giftAdapter = new GiftAdapter(R.layout.layout_gift_item, new ArrayList<>());
        // Any child click inside a gift item starts an exchange of the gift at that position, with
        // no confirmation step.
        giftAdapter.setOnItemChildClickListener((a, v, position) -> exchange(giftAdapter.getItem(position)));
        gifts.setAdapter(giftAdapter);
        RecyclerView history = findViewById(R.id.exchange_his_list);
        history.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new TixianAdapter(R.layout.layout_tixian_his_item, new ArrayList<>());
        historyAdapter.setOnItemChildClickListener((a, v, position) -> {
            ClipboardUtil.copy(this, historyAdapter.getItem(position).getQcode());
            AppUtils.showToast("已复制到剪切板");
        });
        history.setAdapter(historyAdapter);
        // Read only after the lists are set up. Without a user there is nothing to send, so the
        // screen closes before any request reads pid or utoken.
        user = session.getUser();
        if (user == null) {
            AppUtils.showToast("登录已失效,请重新登录");
            finish();
            return;
        }
        // Points are first shown from the stored record, then replaced when the login reply
        // arrives.
        showPoints();
        ApiClient.login(user.getPid(), user.getUtoken(), AppUtils.getChannel(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                user = JSON.parseObject(response, UserBean.class);
                session.save(user);
                showPoints();
            }
        });
        ApiClient.post("v2/user/gifts", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                giftAdapter.setList(JSON.parseArray(response, GiftBean.class));
            }
        });
        loadHistory();
    }

    private void showPoints() {
        // Reads user, so it must not run before the null check in initView.
        pointsText.setText("我的积分: " + user.getPoints() + " (约" + AppUtils.formatPrice(user.getPoints()) + "元)");
    }

    private void loadHistory() {
        ApiClient.post("v2/user/exchanges", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                historyAdapter.setList(JSON.parseArray(response, ExchargeBean.class));
            }
        }, "pid", user.getPid(), "utoken", user.getUtoken());
    }

    private void exchange(GiftBean gift) {
        ApiClient.post("v2/user/exchange", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject result = JSON.parseObject(response);
                // Any code other than 1 is treated as too few points, and the stored total is left
                // unchanged.
                if (result.getIntValue("code") != 1) {
                    AppUtils.showToast("积分不足");
                    return;
                }
                AppUtils.showToast("兑换成功");
                // The total is taken from the server reply rather than computed from the gift, so
                // the local and server totals stay the same.
                user.setPoints(result.getLong("points"));
                session.save(user);
                showPoints();
                loadHistory();
            }

            @Override
            public void onFailure(int code, Exception e) {
                AppUtils.showToast("兑换失败,请稍后重试");
            }
        }, "pid", user.getPid(), "utoken", user.getUtoken(), "rcode", gift.getRcode());
    }
}
