/*
 * Checks the SMS code sent to the current phone, then requests a code for a new phone. bt_ok_sms
 * sends the code through checkSafeTicket; if the server accepts it, llNewPhoneContainer becomes
 * visible and a captcha image is downloaded. bt_next then asks the server to text the new number
 * and opens ChangePhone2Activity with it. The activity registers on the default EventBus in
 * initViewsAndEvents, unregisters in onDestroy, and closes itself when a BindNewPhoneEvent
 * arrives.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.BindNewPhoneEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhone1Activity extends BaseActivity {


    @Bind(R.id.bt_ok_sms)
    Button btOkSms;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.tv_change_one)
    TextView tvChangeOne;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.ll_new_phone_container)
    LinearLayout llNewPhoneContainer;
    @Bind(R.id.et_former_sms)
    EditText et_former_sms;
    @Bind(R.id.et_new_phone)
    EditText et_new_phone;


    /**
     * No captcha is fetched on start; the first one comes from checkSafeTicket's success or from a
     * tap here.
     */
    @OnClick(R.id.tv_change_one)
    void tv_change_one() {
        getBitmap();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_phone1_activity;
    }

    @Override
    protected String setTitle() {
        return "修改手机号码";
    }

    @Override
    protected void initViewsAndEvents() {
        // Registering lets onBindNewPhoneEvent receive the event that ChangePhone2Activity posts
        // once binding completes; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Paint.setFlags replaces all paint flags with just the underline flag instead of adding
        // it to the existing ones.
        tvChangeOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick({R.id.bt_ok_sms, R.id.bt_next})
    public void onClick(View view) {
        // Branches on the clicked view's id, since bt_ok_sms and bt_next share this handler.
        switch (view.getId()) {
            case R.id.tv_change_one:
                getBitmap();
                break;
            case R.id.bt_ok_sms:

                // Only an exactly empty string is rejected; whitespace-only input passes and is
                // sent as the ticket.
                if (et_former_sms.getText().toString().equals("")) {
                    T.show("短信验证码不能为空");

                } else {
                    checkSafeTicket();
                }
                break;
            case R.id.bt_next:
                // Checks run in order and stop at the first empty field, so with both fields empty
                // only the captcha message is shown.
                if (etCode.getText().toString().equals("")) {
                    T.show("图片验证码不能为空");
                } else if (et_new_phone.getText().toString().equals("")) {
                    T.show("新手机号码不能为空");
                } else {
                    user_mem_sendNewTicket();
                }
                break;
        }
    }

    public void getBitmap() {
        // Downloads the captcha from Global.captcha and decodes the raw bytes at full size into
        // ivCode; on failure the previous image stays in place.
        BaseClient.downLoadPic(this, Global.captcha, new BaseClient.DownLoadPicHandler() {
            @Override
            public void OnSuccess(byte[] binaryData) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                ivCode.setImageBitmap(bitmap);
            }

            @Override
            public void OnFailure(int stateCode, String result, Throwable error) {
                T.show("获取图片验证码失败");
            }
        });
    }

    private void checkSafeTicket() {
        // The old-phone SMS code is sent as the single ticket parameter, by POST.
        String[][] param = {{"ticket", et_former_sms.getText().toString()}};
        BaseClient.post(Global.user_mem_checkSafeTicket, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                // Success reveals the new-phone panel and loads a fresh captcha for it; any other
                // server result shows the message and calls finish, which returns to the activity
                // beneath.
                if (J.isResTypeSuccess(response)) {
                    llNewPhoneContainer.setVisibility(View.VISIBLE);
                    getBitmap();
                } else {
                    T.show(J.getResMsg(response));
                    finish();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // A network or HTTP failure keeps the screen open so the code can be sent again.
                T.show("判断验证码是否正确失败");
            }
        });
    }

    private void user_mem_sendNewTicket() {
        // The captcha and new number are sent with a GET, while checkSafeTicket uses POST.
        String[][] param = {{"j_captcha", etCode.getText().toString()}, {"newPhone", et_new_phone.getText().toString()}};
        showIndeterminateProgress();
        BaseClient.get(Global.user_mem_sendNewTicket, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                dismissIndeterminateProgress();
                // On success the new number is read from the field again and passed as the
                // newPhone extra, which ChangePhone2Activity reads in getBundleExtras; this
                // activity stays open underneath.
                if (J.isResTypeSuccess(response)) {
                    T.show("发送成功");
                    Intent intent = new Intent(ChangePhone1Activity.this, ChangePhone2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("newPhone", et_new_phone.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    T.show(J.getResMsg(response));
                    // Both rejection and network failure fetch a new captcha image, but the typed
                    // text is left in etCode.
                    getBitmap();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("给新手机号码发送短信失败");
                getBitmap();
            }
        });
    }

    @Subscribe
    public void onBindNewPhoneEvent(BindNewPhoneEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
