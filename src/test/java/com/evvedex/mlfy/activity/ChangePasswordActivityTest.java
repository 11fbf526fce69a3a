/*
 * Checks the change-password screen reached from the profile screen. The mismatch check happens
 * before any request, a wrong old password is rejected by the server, and a good change finishes
 * the screen. After the change, the new password logs in.
 */
package com.evvedex.mlfy.activity;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvedex.mlfy.activity.LoginActivityTest.loginWith;
import static com.evvedex.mlfy.activity.LoginActivityTest.type;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends JobTestBase {

    /**
     * Fills the old, new and repeated password, then clears earlier toasts so that the latest
     * toast belongs to this commit.
     */
    private void commit(ChangePasswordActivity screen, String old, String pwd, String again) {
        type(screen, R.id.old_pwd, old);
        type(screen, R.id.new_pwd, pwd);
        type(screen, R.id.news_pwd1, again);
        ShadowToast.reset();
        click(screen, R.id.bt_commit);
    }

    @Test
    public void changeThePasswordThenLogInWithIt() {
        PersonalActivity profile = PersonalActivityTest.profile("13800000002");
        click(profile, R.id.ll_password);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The mismatch is caught on the screen itself, so its toast is there with no wait.
        commit(screen, "123456", "654321", "654320");
        assertEquals("新密码与确认密码不相同", ShadowToast.getTextOfLatestToast());
        commit(screen, "111111", "654321", "654321");
        // The old password is checked by the server, so the toast arrives asynchronously.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        commit(screen, "123456", "654321", "654321");
        waitFor(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password finishes the login screen, which shows the change was
        // saved.
        assertTrue(loginWith("13800000002", "654321").isFinishing());
    }
}
