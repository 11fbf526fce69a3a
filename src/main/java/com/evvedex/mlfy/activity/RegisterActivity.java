/*
 * Collects a phone number and a picture captcha, then asks the server to send an SMS code for one
 * of three flows: password recovery, phone change or registration. The isToFindPwd and phoneAction
 * extras fix the flow and also pick the screen title. nextStep checks the captcha field and
 * dispatches to the matching request. On a success response, the phone, captcha and recovery flag
 * are passed to RegisterActivitySetPassWord. On a rejected response, the captcha image is reloaded
 * and its field cleared. The activity registers on the default EventBus and closes when a
 * RegisterResultEvent arrives.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.RegisterResultEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {
	@Bind(R.id.et_userphone)
	AppCompatEditText etUserphone;
	@Bind(R.id.btn_next_step)
	Button btnNextStep;

	@Bind(R.id.et_code)
	EditText et_code;
	@Bind(R.id.iv_code)
	ImageView iv_code;
	@Bind(R.id.tv_change_one)
	TextView tv_change_one;

	/**
	 * True for password recovery. It takes precedence over phoneAction in both nextStep and
	 * setTitle.
	 */
	boolean isToFindPwd = false;
	/**
	 * -1 when absent from the extras. Only the value 1 changes behavior.
	 */
	int phoneAction = -1;// 1修改手机

	@OnClick({ R.id.btn_next_step })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			nextStep();
			break;
		}
	}

	@OnClick(R.id.tv_change_one)
	void tv_change_one() {
		getCodeBitmap();
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// When the caller passes neither key, these defaults select the registration flow.
		isToFindPwd = extras.getBoolean("isToFindPwd", false);
		phoneAction = extras.getInt("phoneAction", -1);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_user_register;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		// Registered here and unregistered in onDestroy, so the RegisterResultEvent subscription
		// lasts as long as the activity.
		EventBus.getDefault().register(this);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_phone);
		// setCompoundDrawables draws the icon at these bounds, 60 by 60 pixels, rather than at its
		// intrinsic size.
		drawable.setBounds(0, 0, 60, 60);
		etUserphone.setCompoundDrawables(drawable, null, null, null);
		tv_change_one.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		// Loads the first captcha as soon as the views exist. tv_change_one repeats the download
		// to get a fresh one.
		getCodeBitmap();
		if (phoneAction == 1) {
			etUserphone.setHint("请输入新的手机号码");
		}
	}

	@Override
	protected String setTitle() {
		// For example, isToFindPwd false with phoneAction 1 gives 修改手机, and both unset gives 注册.
		return isToFindPwd ? "找回密码" : phoneAction == 1 ? "修改手机" : "注册";
	}

	/**
	 * 获取验证码图片
	 */
	private void getCodeBitmap() {
		BaseClient.downLoadPic(RegisterActivity.this, Global.captcha, new BaseClient.DownLoadPicHandler() {
			@Override
			public void OnSuccess(byte[] binaryData) {
				// Decodes the whole downloaded byte array into the bitmap shown beside the captcha
				// field.
				Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
				iv_code.setImageBitmap(bitmap);
			}

			@Override
			public void OnFailure(int stateCode, String result, Throwable error) {
				T.show("获取图片验证码失败");
			}
		});
	}

	/**
	 * 找回密码发送验证码
	 */
	private void sendSmsToFindPwd() {
		String[][] params = { { "phone", etUserphone.getText().toString() },
				{ "j_captcha", et_code.getText().toString() } };
		showIndeterminateProgress("发送短信验证码");
		BaseClient.post(Global.sendMyTicket, params, new BaseClient.StringHandler() {
			@Override
			public void OnSuccess(String response) {
				T.log(response);
				dismissIndeterminateProgress();
				// On success, the next screen receives the typed captcha as code. Unlike the other
				// two flows, this one does not call finish, so pressing back returns here.
				if (J.isResTypeSuccess(response)) {// 说明验证码发送成功了
					Intent intent = new Intent(RegisterActivity.this, RegisterActivitySetPassWord.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", etUserphone.getText().toString());
					bundle.putString("code", et_code.getText().toString());
					bundle.putBoolean("isToFindPwd", isToFindPwd);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// The server's message is shown, then a new captcha is fetched and the old
					// entry cleared so the user types the new one.
					T.show(J.getResMsg(response));
					getCodeBitmap();
					et_code.setText("");
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("发送短信验证码失败");
				dismissIndeterminateProgress();
			}
		});
	}

	/**
	 * 发送验证码 注册
	 */
	private void sendSms() {
		String[][] params = { { "phone", etUserphone.getText().toString() },
				{ "j_captcha", et_code.getText().toString() } };
		showIndeterminateProgress("发送短信验证码");
		BaseClient.post(Global.sendTicket, params, new BaseClient.StringHandler() {
			@Override
			public void OnSuccess(String response) {
				T.log(response);
				dismissIndeterminateProgress();
				if (J.isResTypeSuccess(response)) {// 说明验证码发送成功了
					Intent intent = new Intent(RegisterActivity.this, RegisterActivitySetPassWord.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", etUserphone.getText().toString());
					bundle.putString("code", et_code.getText().toString());
					bundle.putBoolean("isToFindPwd", isToFindPwd);
					intent.putExtras(bundle);
					startActivity(intent);
					// finish removes this screen, so pressing back from the password step does not
					// return to it.
					finish();
				} else {
					T.show(J.getResMsg(response));
					getCodeBitmap();
					et_code.setText("");
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("发送短信验证码失败");
				dismissIndeterminateProgress();
			}
		});
	}

	/**
	 * 修改手机1.提交手机号码和验证码
	 */
	private void postJ_captcha() {
		// Same request fields and response handling as sendSms. Only the endpoint,
		// Global.user_sendSafeTicket, differs.
		String[][] params = { { "phone", etUserphone.getText().toString() },
				{ "j_captcha", et_code.getText().toString() } };
		showIndeterminateProgress("发送短信验证码");
		BaseClient.post(Global.user_sendSafeTicket, params, new BaseClient.StringHandler() {
			@Override
			public void OnSuccess(String response) {
				T.log(response);
				dismissIndeterminateProgress();
				if (J.isResTypeSuccess(response)) {// 说明验证码发送成功了
					Intent intent = new Intent(RegisterActivity.this, RegisterActivitySetPassWord.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", etUserphone.getText().toString());
					bundle.putString("code", et_code.getText().toString());
					bundle.putBoolean("isToFindPwd", isToFindPwd);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else {
					T.show(J.getResMsg(response));
					getCodeBitmap();
					et_code.setText("");
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("发送短信验证码失败");
				dismissIndeterminateProgress();
			}
		});
	}

	/**
	 * 下一步
	 */
	private void nextStep() {
		// A request is sent only when varify passes. The recovery flag is checked first, so
		// phoneAction is ignored in that flow.
		if (varify()) {
			if (isToFindPwd) {
				sendSmsToFindPwd();
			} else {
				if (phoneAction == 1) {
					postJ_captcha();
				} else {
					sendSms();
				}
			}
		}
	}

	/**
	 * 判断填写的信息
	 */
	private boolean varify() {
		boolean valid = true;

		// Only the captcha field is checked here. The phone number is sent as typed.
		if (CommonUtils.isEmpty(et_code.getText().toString())) {
			T.show("验证码不能为空");
			valid = false;
		}

		return valid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onRegisterResultEvent(RegisterResultEvent event) {
		// A posted RegisterResultEvent closes this screen in every flow, including recovery, where
		// sendSmsToFindPwd left it open.
		finish();
	}
}
