/*
 * Lets a first-time user pick one of three statuses. The normal choice is completed here: the mode
 * is set, a stored string is recorded, the first-launch flag is cleared and the home screen opens.
 * The other two choices open follow-up screens and leave this activity alive. It registers with
 * EventBus so that the ChooseModeSuccessEvent from that flow can clear the flag and close the
 * screens.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.ChooseModeSuccessEvent;
import com.framework.app.AppManager;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * First launch: the user picks normal, expecting or baby born. First launch is over once a mode
 * is set.
 */
public class ChooseModeActivity extends BaseActivity implements View.OnClickListener {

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
        // Registered here and unregistered in onDestroy, so it still receives the event while a
        // follow-up screen is on top.
        EventBus.getDefault().register(this);
        findViewById(R.id.ll_normal).setOnClickListener(this);
        findViewById(R.id.ll_no_birth).setOnClickListener(this);
        findViewById(R.id.ll_birth).setOnClickListener(this);
    }

    @Override
    protected String setTitle() {
        return "选择个人状态";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_normal:
                UserManager.getInstance().setUserMode(UserManager.USER_MODE_NORMAL, "");
                Shap.put(Shap.FORMER_MODE_AND_DATES_INFO0, "0,0");
                Shap.putBoolean(Shap.KEY_IS_FIRST_LAUNCH, false);
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the chooser from the back stack, so pressing back on the home
                // screen does not return to it.
                finish();
                break;
            case R.id.ll_no_birth:
                // No finish here, so backing out of the follow-up screen returns to this choice.
                startActivity(new Intent(this, ChooseMode1Activity.class));
                break;
            case R.id.ll_birth:
                startActivity(new Intent(this, ChooseMode2Activity.class));
                break;
        }
    }

    /**
     * ChooseMode1/2Activity set a mode and open the home screen; this and they are closed.
     */
    @Subscribe
    public void onChooseModeSuccessEvent(ChooseModeSuccessEvent event) {
        Shap.putBoolean(Shap.KEY_IS_FIRST_LAUNCH, false);
        AppManager.getAppManager().finishAllActivity(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
