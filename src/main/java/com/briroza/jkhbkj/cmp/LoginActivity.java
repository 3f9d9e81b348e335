/*
 * Checks the phone and password fields, then posts them to the sign-in endpoint behind a loading
 * dialog. On success it stores the returned user in UserSession before finishing with the result
 * intent. On failure it only shows a toast and stays open. The back arrow goes through
 * onBackPressed, so both ways out without signing in return the same cancelled result.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.dialog.LoginLoadingDialog;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;

/**
 * Signs in with phone and password (a new phone opens an account). On success the user is saved
 * in the session and returned with result 789: "state" true, "bean" the user as JSON and
 * "requestCode" 3002 for a new account (the caller shows the new-user red packet), else 3001.
 * Leaving without signing in returns 890 with "state" false.
 */
public class LoginActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText pswEdit;
    /**
     * A new dialog is made for each sign-in attempt, and both callbacks cancel it before doing
     * anything else.
     */
    private LoginLoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("登录");
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        phoneEdit = findViewById(R.id.login_phone);
        pswEdit = findViewById(R.id.login_psw);
        findViewById(R.id.login_btn).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The phone is trimmed but the password is sent as typed, so leading or trailing spaces in
        // it count.
        String phone = phoneEdit.getText().toString().trim();
        String psw = pswEdit.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            AppUtils.showToast("请输入密码");
            return;
        }
        loadingDialog = new LoginLoadingDialog(this);
        loadingDialog.show();
        // The parameters follow the callback as name/value pairs, and the password is sent as its
        // AppUtils.md5 hash.
        ApiClient.post("v2/user/signin", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.cancel();
                // The reply is parsed once, and the same object yields both the user and the
                // newuser flag; for example, newuser true gives requestCode 3002.
                JSONObject json = JSON.parseObject(response);
                UserBean user = json.toJavaObject(UserBean.class);
                // The session is saved before the result is set, so the caller can already read
                // the user from UserSession.
                new UserSession().save(user);
                Intent intent = new Intent();
                intent.putExtra("state", true);
                intent.putExtra("bean", JSON.toJSONString(user));
                intent.putExtra("requestCode", json.getBooleanValue("newuser") ? 3002 : 3001);
                setResult(789, intent);
                finish();
            }

            @Override
            public void onFailure(int code, Exception e) {
                loadingDialog.cancel();
                AppUtils.showToast("登录失败,请检查手机号和密码");
            }
        }, "phone", phone, "password", AppUtils.md5(psw));
    }

    @Override
    public void onBackPressed() {
        // This also runs for the title back arrow, which calls onBackPressed rather than finish.
        setResult(890, new Intent().putExtra("state", false));
        finish();
    }
}
