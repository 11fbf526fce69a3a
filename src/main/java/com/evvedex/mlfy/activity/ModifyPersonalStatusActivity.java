/*
 * Lets the user change their status. The normal row switches the account to mode 0 on the server
 * at once, while the other two rows open separate screens. switchMode sends a GET with the mode
 * and the user id, and only a successful result updates UserManager, stores the mode-0 record and
 * closes the page.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

public class ModifyPersonalStatusActivity extends BaseActivity {

    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.tv_no_birth)
    TextView tvNoBirth;
    @Bind(R.id.ll_no_birth)
    LinearLayout llNoBirth;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.ll_birth)
    LinearLayout llBirth;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_person_status;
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
        return "修改个人状态";
    }

    /**
     * Binding runs after super.onCreate, so the annotated views are looked up once the base
     * activity has done its setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_normal, R.id.ll_no_birth, R.id.ll_birth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_normal:
                //点击普通模式
                switchMode();
                break;
            case R.id.ll_no_birth:
                //点击当前备孕
                startActivity(new Intent(this, PerExpeDateActivity.class));
                break;
            // Neither date screen is started for a result, so this page does not learn what was
            // chosen there.
            case R.id.ll_birth:
                startActivity(new Intent(this, PerSetBabbyInfoActivity.class));
                //点击当前孕期
                break;
        }
    }

    //    切换到常规模式
    private void switchMode() {
        // The request always asks for model 0, with the user id read from UserManager at the
        // moment of the click.
        String[][] params = {{"model", "0"}, {"userId", UserManager.getInstance().getUserId()}};
        showIndeterminateProgress();
        BaseClient.get(Global.view_model, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                // finish() does not end the callback, so the server message below is shown on
                // success as well as on a rejected request; a rejected request leaves the page
                // open and the stored mode unchanged.
                if (J.isResTypeSuccess(response)) {
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_NORMAL, "");//当前模式为1表示为常规模式
                    // Writes the same 0,0 record that LoginActivity writes when the profile
                    // reports mode 0.
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO0, "0,0");
//                关闭该页面
                    finish();
                }
                T.show(J.getResMsg(response));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("切换普通模式失败");
                dismissIndeterminateProgress();
            }
        });
    }

}
