/*
 * Tests CenterNoFanliFragment hosted through AccountTestBase: the unread badge fed by the messages
 * from the API, the login reply and the screen each entry opens. Entries are driven with raw touch
 * events through touch, which sends a down and an up to the view and then checks the screen its
 * host started.
 */
package com.briroza.jkhbkj.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterNoFanliFragmentTest extends AccountTestBase {

    /** Touches the view (down, then up) and checks the screen it started. */
    private static Intent touch(AppCompatActivity host, View view, Class<?> screen) {
        // A down then an up at the same point and time make a tap; times, coordinates and meta
        // state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return started(host, screen);
    }

    @Test
    public void entriesOpenTheirScreensAndTheBadgeShowsUnreadMessages() {
        CenterNoFanliFragment fragment = new CenterNoFanliFragment();
        AppCompatActivity host = host(fragment);
        // The tab loads the messages itself; the stand-in's three are unread.
        idleUntil(() -> "3".equals(fragment.unreadBadge.getText().toString()));
        // A count of zero hides the badge instead of showing 0.
        fragment.setMessageCount(0);
        assertEquals(View.GONE, fragment.unreadBadge.getVisibility());
        // No user is logged in yet, so the logged-out layout is up.
        assertEquals(View.VISIBLE, fragment.unloginLayout.getVisibility());
        touch(host, fragment.loginBtn, LoginActivity.class);
        // Request 3001 with result 789 and the user as JSON logs the fragment in.
        fragment.onActivityResult(3001, 789, new Intent().putExtra("state", true)
                .putExtra("bean", JSON.toJSONString(signIn("13800000051"))));
        assertEquals("13800000051", fragment.userPhone.getText().toString());
        View[] entries = {fragment.settingBtn, fragment.mZuji, fragment.mShoucang, fragment.mXiaoxi, fragment.mGonglue,
                fragment.mShareApp, fragment.mHelper, fragment.mAbout};
        Class<?>[] screens = {SettingActivity.class, HistoryActivity.class, CollectActivity.class, MessageActivity.class,
                SchoolActivity.class, ShareActivity.class, H5Activity.class, InfoActivity.class};
        // Touches each entry in turn; entries and screens pair by index.
        for (int i = 0; i < entries.length; i++) {
            touch(host, entries[i], screens[i]);
        }
        // mAnnoce opens the H5 screen with the bundled announce page as its link.
        assertEquals("file:////android_asset/announce.html",
                touch(host, fragment.mAnnoce, H5Activity.class).getStringExtra("link"));
    }
}
