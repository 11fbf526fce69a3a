package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.RegisterResultEvent;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown after the password is reset. The screens of the reset flow close as it opens, so its
 * button leads back to login.
 */
public class RegisterResultActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register_result;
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
        EventBus.getDefault().post(new RegisterResultEvent("success"));
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String setTitle() {
        return "找回密码";
    }
}
