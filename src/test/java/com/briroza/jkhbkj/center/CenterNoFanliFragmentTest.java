package com.briroza.jkhbkj.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.AccountTestBase;
import com.briroza.jkhbkj.cmp.CollectActivity;
import com.briroza.jkhbkj.cmp.H5Activity;
import com.briroza.jkhbkj.cmp.HistoryActivity;
import com.briroza.jkhbkj.cmp.InfoActivity;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.cmp.MessageActivity;
import com.briroza.jkhbkj.cmp.SchoolActivity;
import com.briroza.jkhbkj.cmp.SettingActivity;
import com.briroza.jkhbkj.cmp.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterNoFanliFragmentTest extends AccountTestBase {

    /** Touches the view (down, then up) and checks the screen it started. */
    private static Intent touch(AppCompatActivity host, View view, Class<?> screen) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void entriesOpenTheirScreensAndTheBadgeShowsUnreadMessages() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CenterNoFanliFragment fragment = new CenterNoFanliFragment();
        fragment.setMessageCount(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("3", fragment.unreadBadge.getText().toString());
        fragment.setMessageCount(0);
        assertEquals(View.GONE, fragment.unreadBadge.getVisibility());
        assertEquals(View.VISIBLE, fragment.unloginLayout.getVisibility());
        touch(host, fragment.loginBtn, LoginActivity.class);
        fragment.onActivityResult(3001, 789, new Intent().putExtra("state", true)
                .putExtra("bean", JSON.toJSONString(signIn("13800000051"))));
        assertEquals("13800000051", fragment.userPhone.getText().toString());
        assertEquals(View.VISIBLE, fragment.loginedLayout.getVisibility());
        touch(host, fragment.settingBtn, SettingActivity.class);
        touch(host, fragment.mZuji, HistoryActivity.class);
        touch(host, fragment.mShoucang, CollectActivity.class);
        touch(host, fragment.mXiaoxi, MessageActivity.class);
        touch(host, fragment.mGonglue, SchoolActivity.class);
        touch(host, fragment.mShareApp, ShareActivity.class);
        touch(host, fragment.mHelper, H5Activity.class);
        assertEquals("file:////android_asset/announce.html",
                touch(host, fragment.mAnnoce, H5Activity.class).getStringExtra("link"));
        touch(host, fragment.mAbout, InfoActivity.class);
    }
}
