/*
 * Reads the order number from the edit field, checks it and the session user, and posts both to
 * the order endpoint with the user's pid and utoken. A ResultBean with code 1 closes the screen.
 * Any other reply keeps it open with an error toast, and a network failure shows a retry toast.
 */
package com.briroza.jkhbkj.cmp;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.ResultBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;

/** Submits a Taobao order number for the signed-in user's rebate; the server settles it. */
public class OrderCommitActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_commit;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("提交订单");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.order_commit_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        String oid = ((EditText) findViewById(R.id.order_commit_edit)).getText().toString().trim();
        // The user is read at each submit, so a session that has since been cleared is caught by
        // the null check.
        UserBean user = new UserSession().getUser();
        if (TextUtils.isEmpty(oid)) {
            AppUtils.showToast("请输入订单号");
            return;
        }
        // This check comes after the order-number check, so an empty field is reported first even
        // when signed out.
        if (user == null) {
            AppUtils.showToast("登录已失效,请重新登录");
            return;
        }
        ApiClient.post("v2/user/order", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                ResultBean result = JSON.parseObject(response, ResultBean.class);
                // A null result, as from an empty body, counts as rejected just like any code
                // other than 1.
                if (result != null && result.getCode() == 1) {
                    AppUtils.showToast("提交成功");
                    finish();
                } else {
                    AppUtils.showToast("订单号有误或已提交");
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                AppUtils.showToast("提交失败,请稍后重试");
            }
        }, "pid", user.getPid(), "utoken", user.getUtoken(), "oid", oid);
    }
}
