/*
 * Checks that a saved user can be read back from a new UserSession instance, so the session
 * outlives the object that saved it. It also checks that a user missing its phone, pid or utoken
 * reads back as null, that removeUser acts only when the pid matches, and that clear empties the
 * store.
 */
package com.briroza.jkhbkj.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briroza.jkhbkj.core.bean.user.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Builds a user with a fixed 1250 points, so the round trip can also be checked on a numeric
     * field.
     */
    private static UserBean user(String phone, String pid, String utoken) {
        UserBean user = new UserBean();
        user.setPhone(phone);
        user.setPid(pid);
        user.setUtoken(utoken);
        user.setPoints(1250L);
        return user;
    }

    @Test
    public void aStoredUserIsLoggedInOnlyWithPhonePidAndUtoken() {
        UserSession session = new UserSession();
        assertNull(session.getUser());
        session.save(user("13800000000", "p1", "t1"));
        // A fresh instance sees the user saved through another instance, so the data is kept
        // outside the object.
        UserBean stored = new UserSession().getCurrentUser();
        assertEquals("p1", stored.getPid());
        assertEquals(1250, stored.getPoints());

        // Each save replaces the stored user; an empty phone here, then a null pid and an empty
        // utoken below, each leave no user to read back.
        session.save(user("", "p1", "t1"));
        assertNull(session.getUser());
        session.save(user("13800000000", null, "t1"));
        assertNull(session.getCurrentUser());
        session.save(user("13800000000", "p1", ""));
        assertNull(session.getUser());
    }

    @Test
    public void logoutRemovesOnlyTheUserWithThatPid() {
        UserSession session = new UserSession();
        session.save(user("13800000000", "p1", "t1"));
        // The stored pid is p1, so removing p2 leaves the user in place.
        session.removeUser("p2");
        assertEquals("p1", session.getUser().getPid());
        session.removeUser("p1");
        assertNull(session.getUser());
        session.save(user("13800000000", "p1", "t1"));
        session.clear();
        // After clear, even a new instance finds no user.
        assertNull(new UserSession().getUser());
    }
}
