/*
 * Lets the user enter a name and returns it to the starting activity as the nickname result extra.
 * Nothing is sent to a server from this screen.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

public class ChangeNickNameActivity extends BaseActivity {
    @Bind(R.id.et_nickname)
    EditText et_nickname;

    @OnClick(R.id.bt_save)
    void bt_save() {
        // Only an exactly empty string is rejected; text made only of spaces is returned as it is.
        if (et_nickname.getText().toString().equals("")) {
            T.show("真实姓名不能为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("nickname", et_nickname.getText().toString());
            // The caller receives RESULT_OK with the nickname extra. Leaving by the back button
            // sets no result, so the caller gets RESULT_CANCELED.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_nick_name;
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
        return "修改姓名";
    }
}
