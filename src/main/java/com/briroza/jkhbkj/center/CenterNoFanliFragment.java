/*
 * Builds the account tab of the no-rebate layout and keeps it in step with the stored session.
 * onViewReady shows the session user, applies any unread count set before the views existed, and
 * starts a message load that onDestroy cancels. Taps arrive through onTouch, which opens login,
 * settings, messages, web pages or other screens. Login, settings and messages are started for a
 * result, and onActivityResult then refreshes the header or reopens login depending on the result
 * code.
 */
package com.briroza.jkhbkj.center;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.cmp.CollectActivity;
import com.briroza.jkhbkj.cmp.H5Activity;
import com.briroza.jkhbkj.cmp.HistoryActivity;
import com.briroza.jkhbkj.cmp.InfoActivity;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.cmp.MessageActivity;
import com.briroza.jkhbkj.cmp.SchoolActivity;
import com.briroza.jkhbkj.cmp.SettingActivity;
import com.briroza.jkhbkj.cmp.ShareActivity;
import com.briroza.jkhbkj.core.base.BaseFragment;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.data.MessageLoader;
import com.briroza.jkhbkj.core.dialog.RedPacketDialog;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.listener.DialogListener;

import java.util.List;

/**
 * "My" tab of the no-rebate variant: the account header (phone and level when logged in), a row
 * of history, favourites, messages (with the unread badge) and guides, and a list of share, help,
 * service agreement and about. Every entry reacts to a finished touch in onTouch. Login and
 * settings results are handled as CenterFragment handles them.
 */
public class CenterNoFanliFragment extends BaseFragment {

    LinearLayout headerLayout;
    ImageView userIcon;
    LinearLayout unloginLayout;
    TextView loginBtn;
    LinearLayout loginedLayout;
    TextView userPhone;
    ImageView userLevel;
    ImageView settingBtn;
    LinearLayout hormenuLayout;
    TextView mZuji;
    TextView mShoucang;
    TextView mXiaoxi;
    TextView mGonglue;
    TextView unreadBadge;
    LinearLayout vermenuLayout;
    TextView mShareApp;
    TextView mHelper;
    TextView mAnnoce;
    TextView mAbout;

    /**
     * The session user as last read by refreshUser. Null means logged out, and that decides both
     * what the header shows and what the header taps do.
     */
    private UserBean user;
    /**
     * Last count given to setMessageCount. onViewReady reapplies it once the badge view exists.
     */
    private int unreadCount;
    private MessageLoader messageLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_content_nofanli;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The header is read from the session each time the view is created, so returning to the
        // tab after logging in elsewhere shows the new state.
        refreshUser();
        setMessageCount(unreadCount);
        loadMessageCount();
    }

    /** Loads the messages, as CenterFragment does, so the host's store can count the unread ones. */
    private void loadMessageCount() {
        // A new loader is made each time the view is created. The field holds only the latest one,
        // and that is the one onDestroy cancels.
        messageLoader = new MessageLoader();
        messageLoader.loadMessages(new DataCallback<MessageBean>() {
            @Override
            public void onSuccess(List<MessageBean> messages) {
                // A null list counts as zero, which hides the badge.
                setMessageCount(messages == null ? 0 : messages.size());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewReady ran, when no loader was
        // ever created.
        if (messageLoader != null) {
            messageLoader.cancel();
        }
    }

    private void refreshUser() {
        user = new UserSession().getUser();
        boolean loggedIn = user != null;
        loginedLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        unloginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // Logging out clears the phone text rather than leaving the previous account's number.
        userPhone.setText(loggedIn ? user.getPhone() : "");
        GlideUtils.loadResourceImage(getContext(), loggedIn ? R.mipmap.ic_login_icon : R.mipmap.ic_logout_icon, userIcon);
    }

    /** The unread message count on the messages entry; kept until the views exist. */
    public void setMessageCount(int count) {
        unreadCount = count;
        if (unreadBadge != null) {
            unreadBadge.setText(String.valueOf(count));
            // A zero or negative count hides the badge, but the text is still updated.
            unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** A finished touch (ACTION_UP) opens the entry's screen; every touch is consumed. */
    public boolean onTouch(View view, MotionEvent event) {
        // Consuming DOWN and MOVE keeps the touch stream coming so that UP reaches this method.
        // Nothing happens until the finger lifts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int id = view.getId();
        if (id == R.id.center_nofl_header_icon || id == R.id.center_nofl_unlogin_btn) {
            // When logged in, tapping the avatar or the login button does nothing.
            if (user == null) {
                openLogin();
            }
        } else if (id == R.id.center_nofl_setting) {
            startActivityForResult(new Intent(getActivity(), SettingActivity.class), 3003);
        } else if (id == R.id.center_nofl_hmenu_xx) {
            startActivityForResult(new Intent(getActivity(), MessageActivity.class), 3000);
        } else if (id == R.id.center_nofl_vmenu_help) {
            openWeb("帮助中心", AppUtils.getSqglUrl());
        } else if (id == R.id.center_nofl_vmenu_anoce) {
            openWeb("服务协议", "file:////android_asset/announce.html");
        } else {
            // Any id not matched above opens InfoActivity. That includes an entry added to the
            // layout without its own branch.
            Class<?> screen = id == R.id.center_nofl_hmenu_zj ? HistoryActivity.class
                    : id == R.id.center_nofl_hmenu_sc ? CollectActivity.class
                    : id == R.id.center_nofl_hmenu_gl ? SchoolActivity.class
                    : id == R.id.center_nofl_vmenu_share ? ShareActivity.class : InfoActivity.class;
            startActivity(new Intent(getActivity(), screen));
        }
        return true;
    }

    private void openWeb(String title, String link) {
        startActivity(new Intent(getActivity(), H5Activity.class).putExtra("title", title).putExtra("link", link));
    }

    private void openLogin() {
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3001);
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Results without data are ignored, so a screen that closes without setting an Intent
        // leaves the header as it was.
        if (intent == null) {
            return;
        }
        // After 789 or 890 the header is reread from the session before the red-packet check below
        // uses user.
        if (result == 789 || result == 890) {
            refreshUser();
            // A new account (requestCode 3002) gets the new-user red packet.
            if (user != null && intent.getIntExtra("requestCode", 0) == 3002) {
                final RedPacketDialog dialog = new RedPacketDialog(getActivity());
                dialog.setListener(new DialogListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }

                    @Override
                    public void onClose() {
                    }
                });
                dialog.show();
            }
        } else if (result == 900 || result == 999) {
            // For 900 or 999 the returned flag decides between reopening login (3001) and a plain
            // refresh.
            if (intent.getBooleanExtra("login", false)) {
                openLogin();
            } else {
                refreshUser();
            }
        }
    }
}
