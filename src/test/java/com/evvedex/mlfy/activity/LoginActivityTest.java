/*
 * Tests the login flow and provides static helpers that other test classes reuse. loginWith builds
 * a LoginActivity, fills both fields, clears earlier toasts, clicks and waits for either outcome,
 * so callers then read the toast or isFinishing. The tests cover the My tab before and after
 * login, wrong or missing input, a lost session renewed with the stored login, a renewal that
 * fails, and a user-info answer that holds no user.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends JobTestBase {

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A click, with the main looper idled before and after (ButterKnife lets one click through per looper turn). */
    public static void click(Activity screen, int id) {
        // Idling first lets this click through even if another click happened in the same looper
        // turn; idling afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in through LoginActivity and waits for the server's answer (the screen closes, or a toast). */
    public static LoginActivity loginWith(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_username, phone);
        type(screen, R.id.et_password, password);
        // Cleared so the wait below does not stop on a toast left by an earlier step.
        ShadowToast.reset();
        click(screen, R.id.btn_login);
        // Success finishes the screen and failure shows a toast, so waiting on either keeps the
        // wait from hanging.
        waitFor(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void loginShowsTheUserOnTheMyAndRecordTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_my);
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noLogin).getVisibility());
        assertEquals("请您先去登录", text(main, R.id.tv_no_data_tip));
        // The MainActivity already open switches to its logged-in views without being rebuilt.
        login("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_Login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_noLogin).getVisibility());
        assertEquals("小雨妈妈", text(main, R.id.tv_username));
        // The tip text changes from the login prompt to the empty-data message.
        assertEquals("暂时没有数据", text(main, R.id.tv_no_data_tip));
    }

    @Test
    public void wrongOrMissingInputShowsTheMessage() {
        LoginActivity screen = loginWith("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        screen = loginWith("13800000001", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLostSessionIsRenewedWithTheStoredLogin() {
        login("13800000002");
        // Resetting the stub server loses the app's session, so the profile request must renew it
        // with the stored phone and password.
        server.reset();
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> profile.user != null);
        // The username view shows the user's id, and the nickname view shows the name.
        assertEquals("100002", text(profile, R.id.tv_username));
        assertEquals("乐乐妈", text(profile, R.id.tv_nickname));
    }

    /** When the renewal of a lost session fails, the screen that asked is told, for a GET and for a POST. */
    @Test
    public void aFailedRenewalIsReportedToTheScreen() {
        login("13800000002");
        server.reset();
        // The renewal login itself now fails with a 500.
        server.override("ajaxLoginProcess", 500, "");
        ShadowToast.reset();
        // Two different screens are used, each expected to show its own failure toast.
        Robolectric.buildActivity(MyRegisteredActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("查询我的挂号信息失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(PersonalActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("获取个人信息失败！", ShadowToast.getTextOfLatestToast());
    }

    /** A user-info answer that holds no user ends the login as a failure, without a crash. */
    @Test
    public void aLoginWithoutUserInfoFails() {
        // The user-info answer holds an error state and no user, although the login itself
        // succeeds.
        server.override("user/mem/userInfo", 200, "{\"state\":\"error\",\"msg\":\"系统错误\"}");
        LoginActivity screen = loginWith("13800000001", "123456");
        assertEquals("获取个人信息失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
