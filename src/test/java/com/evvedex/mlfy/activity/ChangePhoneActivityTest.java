/*
 * Walks the three-screen phone change. The first screen checks the old phone with a captcha, the
 * second takes the old phone's SMS code and then a captcha and the new number, and the third takes
 * the new phone's SMS code. The server helpers supply the current captcha text and the last SMS
 * code sent to each number. A second test counts toasts to show that one tap on the captcha link
 * makes one captcha request.
 */
package com.evvedex.mlfy.activity;

import android.os.Looper;
import android.view.View;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.UserManager;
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

public class ChangePhoneActivityTest extends JobTestBase {

    @Test
    public void bindANewPhoneAfterCheckingTheOldOne() {
        PersonalActivity profile = PersonalActivityTest.profile("13800000003");
        click(profile, R.id.ll_phone);
        ChangePhoneActivity first = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The captcha image loads asynchronously; typing before it arrives would send a captcha
        // text the server has not issued yet.
        waitFor(() -> first.iv_code.getDrawable() != null);
        type(first, R.id.et_userphone, "13800000003");
        type(first, R.id.et_code, server.captchaText());
        click(first, R.id.btn_next_step);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        ChangePhone1Activity second = Robolectric.buildActivity(ChangePhone1Activity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // The SMS code sent to the old number unlocks the new-phone part of this screen.
        type(second, R.id.et_former_sms, server.lastTicket("13800000003"));
        click(second, R.id.bt_ok_sms);
        waitFor(() -> second.ivCode.getDrawable() != null);
        // The new-phone fields appear only once the old number's code is accepted, along with a
        // fresh captcha image.
        assertEquals(View.VISIBLE, second.llNewPhoneContainer.getVisibility());
        type(second, R.id.et_code, server.captchaText());
        type(second, R.id.et_new_phone, "13900000018");
        click(second, R.id.bt_next);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        ChangePhone2Activity third = Robolectric.buildActivity(ChangePhone2Activity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        // The SMS code sent to the new number finishes the binding.
        type(third, R.id.et_former_sms, server.lastTicket("13900000018"));
        click(third, R.id.bt_ok_sms);
        waitFor(third::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind closes all three screens, not just the last one.
        assertTrue(first.isFinishing() && second.isFinishing());
        // The change keeps the user logged in.
        assertTrue(UserManager.getInstance().isUserLogin());
        // The new number logs in with the account's existing password, 123456.
        assertTrue(loginWith("13900000018", "123456").isFinishing());
    }

    /** A tap on the link fetches one new captcha, so the one shown is the one the server checks. */
    @Test
    public void theCaptchaLinkFetchesOneCaptcha() {
        ChangePhone1Activity screen = Robolectric.buildActivity(ChangePhone1Activity.class).setup().get();
        // Every captcha request now fails, so each request shows its own toast.
        server.override("captcha", 500, "");
        ShadowToast.reset();
        click(screen, R.id.tv_change_one);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Waits for all outstanding HTTP calls and runs the looper, so any second request would
        // already have shown its toast; exactly one toast means exactly one request.
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
