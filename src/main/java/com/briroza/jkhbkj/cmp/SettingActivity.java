/*
 * Settings screen with password and WeChat rows plus login and logoff buttons, sized from
 * appIconSize and screenWidth. It reports its outcome to the caller through setResult with result
 * code 900. initParams opens a UserSession and reads the stored user, and initView uses that user
 * to fill the WeChat text and the login button label. onClick routes taps by view id: row taps
 * start SettingChangeActivity with the user's pid and utoken, and its reply in onActivityResult
 * updates the flag returned on a back press. Logging out removes the user from the session and
 * finishes, and onDestroy closes the session.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.ResultBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.dialog.LogoffDialog;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.listener.DialogListener;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
    /**
     * View fields filled by SettingActivity_ViewBinding by id, then sized and styled in initView.
     */
    ImageView mBack;
    RelativeLayout pswLayout;
    TextView pswText;
    ImageView pswArrow;
    RelativeLayout wechatLayout;
    TextView wechatTexta;
    TextView wechatTextb;
    ImageView wechatArrow;
    TextView loginBtn;
    TextView logoffBtn;

    /**
     * Opened in initParams and closed in onDestroy.
     */
    private UserSession accountManager;
    /**
     * Read once in initParams. logoutAndFinish sets it to null, after which isLoggedIn returns
     * false.
     */
    private UserBean user;
    /**
     * Set from a child screen's reply with resultCode 999, and returned as the state extra when
     * back is pressed.
     */
    private boolean stateChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initParams() {
        super.initParams();
        accountManager = new UserSession();
        user = accountManager.getUser();
    }

    @Override
    protected void initView() {
        super.initView();

        // Sizes are fractions of appIconSize. For example, with appIconSize 80, the margin and
        // padding are 10 and the back icon is 48x48.
        int margin = appIconSize / 8;
        int backSize = appIconSize * 3 / 5;
        RelativeLayout.LayoutParams backlayoutParams = new RelativeLayout.LayoutParams(backSize, backSize);
        backlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backlayoutParams.setMargins(margin, margin, margin, margin);
        mBack.setLayoutParams(backlayoutParams);
        mBack.setPadding(margin, margin, margin, margin);

        // The size is shared by both arrows' layout params and both icon drawables. With
        // appIconSize 80, this is 32.
        int size = (int) (appIconSize * 0.4);
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(size, size);
        rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin is half of appIconSize, 40 when appIconSize is 80, which keeps both
        // arrows off the right edge.
        rlLayoutParams.setMargins(0, 0, appIconSize / 2, 0);

        pswText.setText("修改密码");
        RelativeLayout.LayoutParams psLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, appIconSize);
        psLayoutParams.setMargins(appIconSize / 2, 0, 0, 0);
        pswText.setLayoutParams(psLayoutParams);
        Drawable drawableTop = getResources().getDrawable(R.mipmap.ic_set_psw);
        drawableTop.setBounds(0, 0, size, size);
        pswText.setCompoundDrawables(drawableTop, null, null, null);
        // The gap of 20 between icon and text is in pixels and is not scaled by appIconSize.
        pswText.setCompoundDrawablePadding(20);
        pswArrow.setLayoutParams(rlLayoutParams);

        wechatTexta.setText("修改微信号");
        LinearLayout.LayoutParams wetLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, appIconSize);
        wetLayoutParams.setMargins(appIconSize / 2, 0, 20, 0);
        wechatTexta.setLayoutParams(wetLayoutParams);
        Drawable drawableWet = getResources().getDrawable(R.mipmap.ic_set_wechat);
        drawableWet.setBounds(0, 0, size, size);
        wechatTexta.setCompoundDrawables(drawableWet, null, null, null);
        wechatTexta.setCompoundDrawablePadding(20);
        // With no user or an empty WeChat value, wechatTextb keeps the text it already had from
        // the layout.
        if (null != user && !TextUtils.isEmpty(user.getWechat())) {
            wechatTextb.setText(getString(R.string.setting_wechat_my, user.getWechat()));
        }
        wechatArrow.setLayoutParams(rlLayoutParams);

        // The label reflects the login state when the screen is built. Only logoutAndFinish
        // changes it afterwards.
        if (isLoggedIn()) {
            loginBtn.setText(getString(R.string.setting_btn_loginb));
        } else {
            loginBtn.setText(getString(R.string.setting_btn_logina));
        }
        // Width follows screenWidth while height follows appIconSize. loginBtn and logoffBtn share
        // one params object.
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.8),
                appIconSize);
        // For example, with screenWidth 1080 and appIconSize 80, each button is 864 by 80 with a
        // bottom margin of 20.
        loginParams.setMargins(0, 0, 0, appIconSize / 4);
        loginParams.gravity = Gravity.CENTER_HORIZONTAL;
        loginBtn.setLayoutParams(loginParams);
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(20f);
        g.setColor(getResources().getColor(R.color.red));
        // An alpha of 200 out of 255 makes the red fill slightly translucent.
        g.setAlpha(200);
        loginBtn.setBackground(g);

        logoffBtn.setLayoutParams(loginParams);
        GradientDrawable logoffDrawable = new GradientDrawable();
        logoffDrawable.setCornerRadius(20f);
        logoffDrawable.setColor(getResources().getColor(R.color.white));
        logoffDrawable.setStroke(2, getResources().getColor(R.color.lightgray));
        logoffBtn.setBackground(logoffDrawable);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 999 is handled, and requestCode is not checked. Replies from both the
        // password request (3004) and the WeChat request (3005) take this path, and type 1 marks a
        // WeChat change whose new value is shown at once.
        if (resultCode == 999) {
            // A later reply with state false resets the flag, so stateChanged reflects only the
            // most recent reply.
            stateChanged = data.getBooleanExtra("state", false);
            if (stateChanged) {
                int type = data.getIntExtra("type", -1);
                if (type == 1) {
                    String wechat = data.getStringExtra("wechat");
                    wechatTextb.setText(getString(R.string.setting_wechat_my, wechat));
                }
                AppUtils.showToast("修改成功");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press always reports result 900 with reqcode 3003 and the current stateChanged.
        // The setting_back icon, by contrast, finishes without setting a result here.
        Intent intent = new Intent();
        intent.putExtra("reqcode", 3003);
        intent.putExtra("state", stateChanged);
        setResult(900, intent);
        finish();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.setting_back) {
            finish();
        } else if (id == R.id.setting_psw_layout) {
            // Type 0 asks SettingChangeActivity for the password form and type 1 for WeChat. Both
            // requests need pid and utoken, which isLoggedIn has just checked are non-empty.
            if (isLoggedIn()) {
                Intent intent = new Intent(this, SettingChangeActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("pid", user.getPid());
                intent.putExtra("utoken", user.getUtoken());
                startActivityForResult(intent, 3004);
            } else {
                AppUtils.showToast("登录已失效,请重新登录");
            }
        } else if (id == R.id.setting_wechat_layout) {
            if (isLoggedIn()) {
                Intent intent = new Intent(this, SettingChangeActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("pid", user.getPid());
                intent.putExtra("utoken", user.getUtoken());
                startActivityForResult(intent, 3005);
            } else {
                AppUtils.showToast("登录已失效,请重新登录");
            }
        } else if (id == R.id.setting_login_btn) {
            // When logged in, this clears the local session directly without any server call. The
            // server call happens only through the logoff button's dialog.
            if (isLoggedIn()) {
                // 注销
                logoutAndFinish();
            } else {
                // 登录
                finishWithLoginRequest();
            }
        } else if (id == R.id.setting_logoff_btn) {
            showLogoffDialog();
        }
    }


    /**
     * True only when a user was loaded and both its pid and utoken are non-empty.
     */
    private boolean isLoggedIn() {
        if (user == null) {
            return false;
        }
        // 验证下pid和utoken值是否都有，都有则说明已登录
        if (TextUtils.isEmpty(user.getPid())) {
            return false;
        }
        if (TextUtils.isEmpty(user.getUtoken())) {
            return false;
        }
        return true;
    }

    /**
     * Sends the user's phone, pid and utoken to the server. Whatever happens, the local session is
     * cleared and the screen finishes, whether the body parses or not and even on a network error.
     * The success toast appears only when the parsed code is 1.
     */
    private void requestLogout() {
        if (!isLoggedIn()) {
            AppUtils.showToast("登录已失效,请重新登录");
            return;
        }
        // 先请求服务器注销
        ApiClient.logoff(user.getPhone(), user.getPid(), user.getUtoken(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    ResultBean result = JSON.parseObject(response, ResultBean.class);
                    if (null != result && result.getCode() == 1) {
                        AppUtils.showToast("注销成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logoutAndFinish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                logoutAndFinish();

            }
        });
    }
    /**
     * Removes the stored user by pid, switches the button label, and sets result 900 with reqcode
     * 3003 and logout true. finish() sits outside the try, so the screen closes even if a step
     * inside throws, for example when user is already null.
     */
    private void logoutAndFinish() {
        try {
            if (null != accountManager) {
                accountManager.removeUser(user.getPid());
            }
            user = null;
            loginBtn.setText(getString(R.string.setting_btn_logina));
            Intent intent = new Intent();
            intent.putExtra("reqcode", 3003);
            intent.putExtra("logout", true);
            setResult(900, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    private void showLogoffDialog() {
        // Confirming cancels the dialog and then starts the logoff request. Closing only cancels
        // it, and onCancel does nothing.
        final LogoffDialog dialog = new LogoffDialog(this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClick(View view) {
                // 确定
                dialog.cancel();
                requestLogout();
            }

            @Override
            public void onClose() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void finishWithLoginRequest() {
        // Asks the caller to open login with result 900, login true and state false. Unlike the
        // other results, it carries no reqcode extra.
        Intent intent = new Intent();
        intent.putExtra("state", false);
        intent.putExtra("login", true);
        setResult(900, intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the session opened in initParams. The null check covers the case where initParams
        // never ran.
        if (null != accountManager) {
            accountManager.close();
        }
    }
}
