/*
 * Walks the two-step registration and password-recovery flow that starts on the login screen. Step
 * one takes the phone number and the captcha the server drew; step two takes the SMS ticket and
 * the new password typed twice. stepOne builds each screen from the intent the previous one
 * started and reads the captcha text and the last ticket from the test server, so the input
 * matches what the server issued. Tests then log in through LoginActivityTest.loginWith, wait out
 * the resend countdown, and check the error toasts.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvedex.mlfy.activity.LoginActivityTest.loginWith;
import static com.evvedex.mlfy.activity.LoginActivityTest.text;
import static com.evvedex.mlfy.activity.LoginActivityTest.type;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends JobTestBase {

    /** From the login screen, step 1: the captcha the server drew, the phone, next; returns step 2 as the app starts it. */
    private RegisterActivitySetPassWord stepOne(String phone, boolean findPwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_password opens recovery and tv_register opens registration; the bar title checked
        // next tells them apart.
        click(login, findPwd ? R.id.tv_password : R.id.tv_register);
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(findPwd ? "找回密码" : "注册", text(first, R.id.tv_bar_title));
        // The captcha image must be shown before captchaText is read, so that the server has
        // already drawn it.
        waitFor(() -> first.iv_code.getDrawable() != null);
        type(first, R.id.et_userphone, phone);
        type(first, R.id.et_code, server.captchaText());
        click(first, R.id.btn_next_step);
        // peek leaves the intent queued, so getNextStartedActivity can still take it on the next
        // line.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(RegisterActivitySetPassWord.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    private void setPassword(RegisterActivitySetPassWord second, String ticket, String password) {
        type(second, R.id.et_verify_code, ticket);
        type(second, R.id.et_password, password);
        type(second, R.id.et_password_varify, password);
        // Clearing the toasts keeps a toast from an earlier step from passing for the answer to
        // this tap.
        ShadowToast.reset();
        click(second, R.id.btn_next_step);
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivitySetPassWord second = stepOne("13900000009", false);
        assertEquals("13900000009", text(second, R.id.tv_cellphone));
        setPassword(second, server.lastTicket("13900000009"), "123456");
        // The screen only finishes once the server has accepted the password.
        waitFor(second::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(loginWith("13900000009", "123456").isFinishing());
    }

    @Test
    public void resendAfterTheCountdown() {
        RegisterActivitySetPassWord second = stepOne("13900000010", false);
        String first = server.lastTicket("13900000010");
        // Right after step one the countdown keeps the resend view disabled.
        assertFalse(second.tvVerifyCode.isEnabled());
        // Each poll interrupts every thread whose stack is running a nested class of
        // RegisterActivitySetPassWord (class name is the outer name plus "$"). An interrupt ends a
        // sleep or wait early with InterruptedException. The poll passes once the resend view is
        // enabled again.
        waitFor(() -> {
            Thread.getAllStackTraces().forEach((t, stack) -> {
                for (StackTraceElement e : stack) {
                    if (e.getClassName().startsWith(RegisterActivitySetPassWord.class.getName() + "$")) t.interrupt();
                }
            });
            return second.tvVerifyCode.isEnabled();
        });
        assertEquals("重发验证码", text(second, R.id.tv_verify_code));
        click(second, R.id.tv_verify_code);
        // A ticket that differs from the first one shows that the resend made the server issue a
        // new one.
        waitFor(() -> !first.equals(server.lastTicket("13900000010")));
        setPassword(second, server.lastTicket("13900000010"), "123456");
        waitFor(second::isFinishing);
    }

    @Test
    public void recoverAForgottenPassword() {
        RegisterActivitySetPassWord second = stepOne("13800000001", true);
        setPassword(second, server.lastTicket("13800000001"), "abcdef");
        // Recovery ends by starting RegisterResultActivity rather than by finishing with a toast.
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent result = shadowOf(second).getNextStartedActivity();
        assertEquals(RegisterResultActivity.class.getName(), result.getComponent().getClassName());
        // Building the result screen completes the flow. The set-password screen is already
        // finishing at this point.
        Robolectric.buildActivity(RegisterResultActivity.class, result).setup();
        assertTrue(second.isFinishing());
        assertTrue(loginWith("13800000001", "abcdef").isFinishing());
    }

    @Test
    public void mistakesShowTheMessages() {
        // Built without an intent, the screen can still be driven through step one.
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitFor(() -> first.iv_code.getDrawable() != null);
        type(first, R.id.et_userphone, "13900000011");
        // "0000" is not the drawn captcha, so the server answers with the captcha error toast.
        type(first, R.id.et_code, "0000");
        click(first, R.id.btn_next_step);
        waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        RegisterActivitySetPassWord second = stepOne("13900000011", false);
        type(second, R.id.et_verify_code, server.lastTicket("13900000011"));
        type(second, R.id.et_password, "123456");
        type(second, R.id.et_password_varify, "123457");
        click(second, R.id.btn_next_step);
        // Mismatched passwords are caught before any request. The expected text keeps its trailing
        // space, so the assertion must match it exactly.
        assertEquals("两次输入的密码不一致 ", ShadowToast.getTextOfLatestToast());
        // setPassword resets the toasts, so the wait only ends on the server's answer to the wrong
        // ticket.
        setPassword(second, "000000", "123456");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }
}
