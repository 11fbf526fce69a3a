/*
 * Last step of registration or password reset: the user enters an SMS code and a new password
 * twice, and the button posts them with the phone number from the extras. isToFindPwd, read in
 * getBundleExtras, picks the title and whether the request goes to Global.updatePassword or
 * Global.register. A background thread counts the resend control down from 60 by sending the
 * remaining seconds to handler, which updates it on the main thread. The activity registers with
 * EventBus on setup, unregisters in onDestroy, and finishes when a RegisterResultEvent arrives.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.RegisterResultEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppManager;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivitySetPassWord extends BaseActivity {

    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @Bind(R.id.et_password)
    AppCompatEditText etPassword;
    @Bind(R.id.et_password_varify)
    AppCompatEditText etPasswordVarify;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;
    @Bind(R.id.tv_cellphone)
    TextView tv_cellphone;

    String phone;
    String imageCode;
    /**
     * Cleared in onDestroy; while it is false the countdown loop sends no more messages.
     */
    boolean isStart = true;
    boolean isToFindPwd = false;

    @Override
    protected String setTitle() {
        return isToFindPwd ? "找回密码" : "注册";
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick(R.id.tv_verify_code)
    void tvVerifyCode() {
        sendSms();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        phone = extras.getString("phone");
        // Kept only to send as j_captcha when asking for another SMS code.
        imageCode = extras.getString("code");
        // An absent flag defaults to false, which is the registration path.
        isToFindPwd = extras.getBoolean("isToFindPwd", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_register_set_password;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        Drawable drawableV = getResources().getDrawable(R.drawable.icon_password);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 60x60
        // first; the one instance serves both password fields.
        drawableV.setBounds(0, 0, 60, 60);
        etPassword.setCompoundDrawables(drawableV, null, null, null);
        etPasswordVarify.setCompoundDrawables(drawableV, null, null, null);


        tv_cellphone.setText(phone);
        // The countdown starts as soon as the screen opens, before any resend tap, so the resend
        // control is disabled for the first 60 seconds.
        startCountDown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so handleMessage does not touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        isStart = false;

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_next_step)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                if (isToFindPwd) {
                    goToReSetPwd();
                } else {
                    goToRegister();
                }
                break;
        }

    }

    public void goToRegister() {
        String pwd = etPassword.getText().toString();
        String pwd_sure = etPasswordVarify.getText().toString();
        String code = etVerifyCode.getText().toString();

        // Checks run in this order, and only the first failure is reported, with no request sent.
        // For example, password abc with confirmation abd and a filled code passes the empty
        // checks and stops at the mismatch. Only the empty string counts as empty, so spaces pass.
        if ("".equals(pwd)) {
            T.show("密码不能为空");
        } else if ("".equals(pwd_sure)) {
            T.show("确认密码不能为空");
        } else if ("".equals(code)) {
            T.show("验证码不能为空");
        } else if (!pwd.equals(pwd_sure)) {
            T.show("两次输入的密码不一致 ");
        } else {
            String[][] params = new String[][]{{"phone", phone}, {"ticket", code}, {"password", pwd}};
            // The progress indicator is dismissed in both callbacks, so any finished request
            // clears it.
            showIndeterminateProgress();
            BaseClient.post(Global.register, params, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String response) {
                    dismissIndeterminateProgress();
                    if (J.isResTypeSuccess(response)) {
                        // Calls AppManager's finishAllActivity with MainActivity.class once
                        // J.isResTypeSuccess accepts the response; otherwise the text from
                        // J.getResMsg goes to T.show.
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        T.show("注册成功");
                    } else {
                        T.show(J.getResMsg(response));
                    }
                }

                @Override
                public void OnFailure(int statusCode, String responseBody, Throwable error) {
                    dismissIndeterminateProgress();
                    T.show("注册失败");
                }
            });
        }

    }

    private void sendSms() {
        String[][] params = new String[][]{{"phone", phone}, {"j_captcha", imageCode}};
        BaseClient.post(Global.sendTicket, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                if (J.isResTypeSuccess(response)) {
                    // The countdown restarts only after the server accepts the request, not on the
                    // tap itself.
                    startCountDown();
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("发送短信验证码失败");
            }
        });
    }

    /**
     * Created on the main thread, so its messages run there and may update tvVerifyCode; msg.what
     * carries the seconds left.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            tvVerifyCode.setText("已发送(" + what + "s)");
            // At zero the control is re-enabled and its text replaced with the resend prompt,
            // overriding the line above.
            if (what == 0) {
                tvVerifyCode.setEnabled(true);
                tvVerifyCode.setText("重发验证码");
            }
        }
    };

    private void startCountDown() {
        tvVerifyCode.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                // Counts 60 down to 0, which gives 61 messages one second apart; for example, what
                // 45 means 45 seconds left.
                for (int i = 60; i >= 0; i--) {
                    if (isStart) {
                        handler.sendEmptyMessage(i);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    private void goToReSetPwd() {
        String pwd = etPassword.getText().toString();
        String pwd_sure = etPasswordVarify.getText().toString();
        String code = etVerifyCode.getText().toString();

        if ("".equals(pwd)) {
            T.show("密码不能为空");
        } else if ("".equals(pwd_sure)) {
            T.show("确认密码不能为空");
        } else if ("".equals(code)) {
            T.show("验证码不能为空");
        } else if (!pwd.equals(pwd_sure)) {
            T.show("两次输入的密码不一致 ");
        } else {
            String[][] params = new String[][]{{"phone", phone}, {"ticket", code}, {"password", pwd}};
            showIndeterminateProgress();
            BaseClient.post(Global.updatePassword, params, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String response) {
                    dismissIndeterminateProgress();
                    if (J.isResTypeSuccess(response)) {
                        // Unlike registration, this screen stays open after success and closes
                        // when a RegisterResultEvent arrives.
                        startActivity(new Intent(RegisterActivitySetPassWord.this, RegisterResultActivity.class));
                    } else {
                        T.show(J.getResMsg(response));
                    }
                }

                @Override
                public void OnFailure(int statusCode, String responseBody, Throwable error) {
                    dismissIndeterminateProgress();
                    T.show("重置密码失败");
                }
            });
        }

    }

    @Subscribe
    public void onRegisterResultEvent(RegisterResultEvent event) {
        // Receives events only between register in initViewsAndEvents and unregister in onDestroy.
        finish();
    }
}
