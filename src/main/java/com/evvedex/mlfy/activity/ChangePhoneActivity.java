/*
 * Shows an image captcha on start. On next, it sends the entered phone and captcha so the server
 * sends an SMS code, then opens ChangePhone1Activity; a rejected captcha is cleared and replaced.
 * It registers on the default EventBus at start, finishes when BindNewPhoneEvent arrives, and
 * unregisters in onDestroy.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.BindNewPhoneEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhoneActivity extends BaseActivity {


    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.tv_change_one)
    TextView tv_change_one;
    @Bind(R.id.et_userphone)
    EditText et_userphone;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_phone_activity;
    }

    @Override
    protected String setTitle() {
        return "修改手机号码";
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        tv_change_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The captcha is fetched right away here, unlike ChangePhone1Activity, because the first
        // request already needs it.
        getBitmap();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick(R.id.tv_change_one)
    void tv_change_one() {
        getBitmap();
    }


    //获得图片二进制流文件
    public void getBitmap() {
        // Decodes the downloaded bytes at full size into iv_code; a failed download leaves the
        // current image in place.
        BaseClient.downLoadPic(this, Global.captcha, new BaseClient.DownLoadPicHandler() {
            @Override
            public void OnSuccess(byte[] binaryData) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                iv_code.setImageBitmap(bitmap);
            }

            @Override
            public void OnFailure(int stateCode, String result, Throwable error) {
                T.show("获取图片验证码失败");
            }
        });
    }

    @OnClick(R.id.btn_next_step)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        if (varify()) {
            postJ_captcha();
        }
    }

    /**
     * Only the captcha is checked; et_userphone is not checked here, so an empty number is still
     * sent.
     */
    private boolean varify() {
        boolean isValid = true;
        if (CommonUtils.isEmpty(et_code.getText().toString())) {
            isValid = false;
            T.show("验证码不能为空");
        }
        return isValid;
    }

    private void postJ_captcha() {
        String[][] param = {{"phone", et_userphone.getText().toString()}, {"j_captcha", et_code.getText().toString()}};
        showIndeterminateProgress("发送短信验证码");
        BaseClient.post(Global.user_sendSafeTicket, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                dismissIndeterminateProgress();
                // On success this screen stays open beneath ChangePhone1Activity until
                // BindNewPhoneEvent closes it; on rejection both the image and the typed captcha
                // are reset so the next attempt starts with a fresh pair.
                if (J.isResTypeSuccess(response)) {
                    Intent intent = new Intent(ChangePhoneActivity.this, ChangePhone1Activity.class);
                    startActivity(intent);
                } else {
                    T.show(J.getResMsg(response));
                    getBitmap();
                    et_code.setText("");
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // Failure keeps the current captcha image and its typed text, unlike the rejection
                // path.
                T.show("发送短信验证码失败");
                dismissIndeterminateProgress();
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
