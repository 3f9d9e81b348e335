/*
 * Picks the title, hint and input type from the "type" extra, then posts the trimmed value to the
 * change endpoint with the caller's pid and utoken. A password is sent as its MD5 hash and a
 * WeChat id as entered. On a ResultBean with code 1 it finishes with the result intent, first
 * updating the session user's WeChat id when type is 1. Any other reply goes through onFailure.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.text.InputType;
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

/**
 * Changes the password ("type" 0) or the WeChat id ("type" 1) of the account given by "pid" and
 * "utoken". When the server accepts it, returns result 999 with "state" true, "type" and, for the
 * WeChat id, "wechat" (also saved in the session).
 */
public class SettingChangeActivity extends BaseActivity {

    private EditText edit;
    /**
     * Read once in initView and then used by the hint, the request and the result, so all three
     * agree.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_change;
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.title_text)).setText(type == 0 ? "修改密码" : "修改微信号");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        edit = findViewById(R.id.setting_change_edit);
        edit.setHint(type == 0 ? "请输入新密码" : "请输入新微信号");
        if (type == 0) {
            // Only password mode masks the input; a WeChat id keeps the layout's own input type.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        findViewById(R.id.setting_change_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String value = edit.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // The hint doubles as the prompt, so an empty field in type 0 shows 请输入新密码.
            AppUtils.showToast(edit.getHint().toString());
            return;
        }
        // pid and utoken come from the intent extras, not from UserSession.
        ApiClient.post("v2/user/change", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                ResultBean result = JSON.parseObject(response, ResultBean.class);
                if (result == null || result.getCode() != 1) {
                    // A missing result or any code other than 1 reuses onFailure with code 0 and
                    // no exception, so it shows the same toast as a network error.
                    onFailure(0, null);
                    return;
                }
                Intent intent = new Intent().putExtra("state", true).putExtra("type", type);
                if (type == 1) {
                    UserSession session = new UserSession();
                    UserBean user = session.getUser();
                    // With no session user nothing is saved, but the result intent still carries
                    // the new id.
                    if (user != null) {
                        user.setWechat(value);
                        session.save(user);
                    }
                    intent.putExtra("wechat", value);
                }
                setResult(999, intent);
                finish();
            }

            @Override
            public void onFailure(int code, Exception e) {
                AppUtils.showToast("修改失败");
            }
        }, "pid", getIntent().getStringExtra("pid"), "utoken", getIntent().getStringExtra("utoken"),
                "type", "" + type, "value", type == 0 ? AppUtils.md5(value) : value);
    }
}
