/*
 * Submits the SMS code sent to the new phone together with the number received from the previous
 * screen. On server success it stores the number in preferences and registers it as the push
 * alias. The alias call is posted through mHandler and answered by mAliasCallback, which either
 * schedules a retry a minute later or ends the flow by posting BindNewPhoneEvent and finishing, so
 * the earlier subscribed screens close too. The progress indicator shown at submit spans both the
 * request and the alias step.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.BindNewPhoneEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.lazy.Base64Utils;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChangePhone2Activity extends BaseActivity {

    public static final String TAG = "ChangePhone2Activity";
    /**
     * The what code mHandler treats as a request to set the push alias; any other code is only
     * logged.
     */
    private static final int MSG_SET_ALIAS = 1001;


    @Bind(R.id.et_former_sms)
    EditText mEtFormerSms;
    @Bind(R.id.bt_ok_sms)
    Button mBtOkSms;
    /**
     * Filled from the newPhone extra; it serves both as the request parameter and as the alias.
     */
    String newPhone;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the number ChangePhone1Activity stores under the same key; a missing key leaves
        // newPhone null.
        newPhone = extras.getString("newPhone");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_phone2_activity;
    }

    @Override
    protected String setTitle() {
        return "绑定新手机";
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @OnClick(R.id.bt_ok_sms)
    public void onClick() {
        if (mEtFormerSms.getText().toString().equals("")) {
            T.show("短信验证码不能为空");
        } else {
            // The number comes from the extra, not from a field on this screen, so it is whatever
            // was typed on the previous screen when bt_next succeeded.
            String[][] param = {{"newPhone", newPhone}, {"ticket", mEtFormerSms.getText().toString()}};
            showIndeterminateProgress();
            BaseClient.get(Global.user_mem_binding, param, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String response) {
                    if (J.isResTypeSuccess(response)) {
                        // Stores the Base64 form of the new number under key_username before the
                        // alias step, so it is saved even if the alias step never reports back.
                        AppCacheManager.getInstance().pushStringToPrefs("key_username", Base64Utils.getBase64(newPhone));

                        // Progress stays visible here. It is dismissed when the alias callback
                        // reports any code but the 6002 timeout, which retries.
                        setAlias(newPhone);
                    } else {
                        dismissIndeterminateProgress();
                        T.show(J.getResMsg(response));
                    }
                }

                @Override
                public void OnFailure(int statusCode, String responseBody, Throwable error) {
                    dismissIndeterminateProgress();
                    T.show("绑定新手机失败");
                }
            });
        }
    }

    //添加极光标签
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Code 0 and every code other than 6002 end the flow the same way: dismiss progress, show
        // the success message, post BindNewPhoneEvent and finish. Only 6002 keeps the screen open.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    dismissIndeterminateProgress();
                    String logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    T.show("绑定成功");
                            // ChangePhoneActivity and ChangePhone1Activity finish on this event as
                            // long as they are still registered.
                            EventBus.getDefault().post(new BindNewPhoneEvent("success"));
                    finish();
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // Sends the same alias through mHandler again after 60 000 ms (1000 * 60);
                    // each further 6002 schedules another retry with no limit, and the progress
                    // indicator stays up meanwhile.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    // Any other code is only logged, with no retry; the new phone is bound all the same.
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    dismissIndeterminateProgress();
                    T.show("绑定成功");
                    EventBus.getDefault().post(new BindNewPhoneEvent("success"));
                    finish();
            }
        }
    };

    /**
     * The first attempt also goes through mHandler, so it takes the same path as the delayed
     * retries.
     */
    private void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs the
     * activity; alias calls and retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Tags are passed as null, and the result arrives in mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
