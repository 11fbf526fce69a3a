/*
 * Runs the login screen: it checks the username and password fields, posts them to the login
 * endpoint, and on success stores the credentials, registers a push alias and fetches the user's
 * profile before closing. The flow is a chain of callbacks: startLogin's success leads to setAlias
 * and getUserInfo, and getUserInfo's success saves the profile, sets the user mode, posts a
 * LoginSuccessEvent and finishes. The progress indicator opened in startLogin stays up across both
 * requests and is dismissed on every exit path. Alias setting goes through mHandler so that a
 * timeout reported by the push library can be retried after a delay.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.User;
import com.evvedex.mlfy.eventbean.LoginSuccessEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.lazy.Base64Utils;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_username)
    AppCompatEditText etUsername;
    @Bind(R.id.et_password)
    AppCompatEditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @Bind(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @Bind(R.id.iv_sina_login)
    ImageView ivSinaLogin;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.activity_login);
    }

    /**
     * Register and find-password open the same RegisterActivity; the password link differs only by
     * putting isToFindPwd set to true in the extras.
     */
    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startLogin();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_password:
                Intent intent = new Intent(this, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isToFindPwd", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The username is checked first, so with both fields blank only the username message appears
     * and no request is sent.
     */
    private void startLogin() {
        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();

//      验证输入是否为空
        if (CommonUtils.isEmpty(username)) {
            T.show("用户名不能为空");
            return;
        }

        if (CommonUtils.isEmpty(password)) {
            T.show("密码不能为空");
            return;
        }

        // The server receives the username with a _mem suffix, for example alice is sent as
        // alice_mem, while the stored copy and the push alias use the plain username.
        String[][] params = {{"j_username", username + "_mem",}, {"j_password", password}};

        showIndeterminateProgress("正在登录");

        BaseClient.post(Global.login, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                // On success the progress indicator is not dismissed here; getUserInfo dismisses
                // it when the second request ends.
                if (J.isResTypeSuccess(response)) {
                    //保存用户名 密码
                    AppCacheManager.getInstance().pushStringToPrefs("key_username", Base64Utils.getBase64(username));
                    AppCacheManager.getInstance().pushStringToPrefs("key_password", Base64Utils.getBase64(password));
//                  设置极光推送别名
                    setAlias(username);
                    //获取用户信息
                    getUserInfo();
                } else {
                    dismissIndeterminateProgress();
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("登录失败");
            }
        });
    }

    /*
        获取个人信息
     */
    private void getUserInfo() {
        // The profile request carries no parameters, so it relies on the session set up by the
        // preceding login request.
        BaseClient.post(Global.getUserInfo, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("个人信息:" + response);

                User user = J.getEntity(response, User.class);
                // A response that cannot be parsed into a User, or one without T1, counts as
                // failure; checking T1 here also keeps the mode comparisons below from running on
                // null.
                if (user == null || user.getT1() == null) {
                    dismissIndeterminateProgress();
                    T.show("获取个人信息失败！");
                    return;
                }
                T.show("登录成功");
//                保存个人信息
                AppCacheManager.getInstance().pushStringToPrefs("key_user_id", String.valueOf(user.getUserId()));
                AppCacheManager.getInstance().pushStringToPrefs("key_user_info_data", response);

                // The three checks are independent ifs on T1, with D taken from T2: 0 stores 0,0
                // under the mode-0 key, while 1 or 2 store the cookie string model=N;dates=D and
                // N,D under the matching key. For T1 of 2, KEY_COOKIE_STRING becomes
                // model=2;dates=D and the mode is USER_MODE_BABY_BIRTH. Any other T1 value matches
                // no branch, but the event is still posted and the screen still closes.
                String mode = user.getT1();
                String date = user.getT2();

//                模式不同构造不同的Cookie字符串
                if (mode.equals("0")) {
//                    常规模式
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_NORMAL, "");//当前模式为1表示为常规模式
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO0, "0,0");
                }
                if (mode.equals("1")) {
//                    备孕模式
                    Shap.put(Shap.KEY_COOKIE_STRING, "model=1;dates=" + date);
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO1, "1," + date);
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_PREGNANT, date);//当前模式为2表示为备孕模式
                }
                if (mode.equals("2")) {
//                    孕期模式
                    Shap.put(Shap.KEY_COOKIE_STRING, "model=2;dates=" + date);
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO2, "2," + date);
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_BABY_BIRTH, date);
                }
//                发送登陆成功的消息
                EventBus.getDefault().post(new LoginSuccessEvent(user));
                dismissIndeterminateProgress();
                finish();
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("获取个人信息失败！");
            }
        });
    }

    /**
     * The alias is handed to mHandler rather than passed to the push library directly, so the
     * first attempt and the retry in mAliasCallback take the same path.
     */
    private void setAlias(String name) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, name));
    }

    //    设置极光推送别名
    public static final String TAG = "LoginActivity";

    /**
     * What value both setAlias and the timeout retry use, so handleMessage treats the first
     * attempt and every retry alike.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Code 0 is success and 6002 is the timeout case, which resends the same alias after 60 000 ms
     * (1000 * 60) and can repeat on each new timeout; every other code is only logged, with no
     * retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Built with the no-argument Handler constructor, so messages are delivered on the looper of
     * the thread that creates the activity; any what other than MSG_SET_ALIAS is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The application context is used, so the call does not need this activity to
                    // still be showing, as a delayed retry can arrive after finish.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
