/*
 * Lets the user change their password. onClick validates the three fields and posts the old and
 * new passwords through BaseClient. On a success response it saves the new password in app prefs
 * and closes the screen; on any failure it keeps the form open.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.lazy.Base64Utils;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.old_pwd)
    EditText oldPwd;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.news_pwd1)
    EditText newsPwd1;
    @Bind(R.id.bt_commit)
    Button btCommit;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_password_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected String setTitle() {
        return "修改密码";
    }

    @OnClick(R.id.bt_commit)
    public void onClick() {
        // Checks run in this order and stop at the first failure: each field non-empty,
        // confirmation equal to new, then new different from old. For example, old abc, new abc
        // and confirm abc passes the match check but is rejected as unchanged.
        if (oldPwd.getText().toString().equals("")) {
            T.show("旧密码不能为空");
        } else if (newPwd.getText().toString().equals("")) {
            T.show("新密码不能为空");
        } else if (newsPwd1.getText().toString().equals("")) {
            T.show("确认密码不能为空");
        } else if (!newsPwd1.getText().toString().equals(newPwd.getText().toString())) {
            T.show("新密码与确认密码不相同");
        } else if (oldPwd.getText().toString().equals(newPwd.getText().toString())) {
            T.show("旧密码与新密码不能相同");
        } else {
            // The confirmation value is what gets sent and saved; the checks above have already
            // made it equal to the new password field.
            final String passowrd = newsPwd1.getText().toString();
            showIndeterminateProgress("正在修改密码");
            String[][] params = {
                    {"oldpwd", oldPwd.getText().toString()},
                    {"newpwd", passowrd}
            };
            BaseClient.post(Global.app_mem_updatepwd, params, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String response) {
                    dismissIndeterminateProgress();
                    if (J.isResTypeSuccess(response)) {
                        T.show("修改密码成功");
                        // The stored copy under key_password is replaced with the new password,
                        // encoded with Base64Utils.getBase64, so it matches the changed account
                        // password.
                        AppCacheManager.getInstance().pushStringToPrefs("key_password", Base64Utils.getBase64(passowrd));
                        finish();
                    } else {
                        T.show(J.getResMsg(response));
                    }
                }

                @Override
                public void OnFailure(int statusCode, String responseBody, Throwable error) {
                    // Progress is dismissed on this path too, so a failed request leaves the form
                    // usable for another try.
                    dismissIndeterminateProgress();
                    T.show("修改密码失败");
                    T.log(error.toString());
                }
            });
        }
    }
}
