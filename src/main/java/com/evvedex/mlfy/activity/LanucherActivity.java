/*
 * Splash screen that fades in, checks the server for a newer app version, then moves on. When the
 * alpha animation ends, a 1005 message triggers checkUpdate. Its response either goes to
 * UpdateManager, whose listener posts 1001, 1002 or 1003 back, or leads straight to start2Next.
 * The update outcomes toast and call start2Next, which opens the mode chooser on first launch and
 * the main screen otherwise, then finishes.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.bean.AppUpdateInfo;
import com.evvedex.mlfy.manager.UpdateManager;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.framework.utils.LOG;
import com.mlfy.R;

public class LanucherActivity extends Activity {
	private Animation animation;
	private View view;
	private Handler UIHandler;
	private UpdateManager updateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		view = View.inflate(this, R.layout.activity_lanucher, null);
		setContentView(view);

		updateManager = new UpdateManager(this);
		// The callbacks read UIHandler only when called, after it is assigned below.
		updateManager.setListener(new UpdateManager.IUpdateListener() {
			@Override
			public void onFinish() {
				Message msg = UIHandler.obtainMessage();
				msg.what = 1001;
				UIHandler.sendMessage(msg);
				Toast.makeText(getApplicationContext(), "更新完成",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFaild() {
				Message msg = UIHandler.obtainMessage();
				msg.what = 1002;
				UIHandler.sendMessage(msg);
			}

			@Override
			public void onCancel() {
				Message msg = UIHandler.obtainMessage();
				msg.what = 1003;
				UIHandler.sendMessage(msg);
			}
		});

		// Created on the main thread, this Handler runs its messages there, so listener callbacks
		// reach the UI thread through it.
		UIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					Toast.makeText(getApplicationContext(), "更新完成",
							Toast.LENGTH_SHORT).show();
					start2Next();
					break;
				case 1002:
					Toast.makeText(getApplicationContext(), "更新失败",
							Toast.LENGTH_SHORT).show();
					start2Next();
					break;
				case 1003:
					Toast.makeText(getApplicationContext(), "更新取消",
							Toast.LENGTH_SHORT).show();
					start2Next();
					break;
				// Posted when the fade-in animation ends.
				case 1005:
					checkUpdate();
					break;
				}
			}
		};
		into();
	}

	protected void into() {
		animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Message msg = UIHandler.obtainMessage();
				msg.what = 1005;
				UIHandler.sendMessage(msg);
			}
		});
	}

	public void start2Next() {

		if (Shap.isFirstLaunch()){
			Intent intent = new Intent(this, ChooseModeActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();

	}

	private void checkUpdate() {
		LOG.e("checkUpdate");
		BaseClient.post(Global.app_update, null, new BaseClient.StringHandler() {
			@Override
			public void OnSuccess(String str) {
				LOG.e(str);
				if (!CommonUtils.isEmpty(str)) {
					AppUpdateInfo updateinfo = J.getEntity(str,
							AppUpdateInfo.class);
					// A true result starts UpdateManager, and launch continues later through the
					// listener's messages; otherwise the app opens at once.
					if (updateManager.checkUpdateInfo(updateinfo
							.getVersionName())) {
						// The APK address is the base URL followed by the url field.
						updateManager.setApkUrl(Global.mlwtsUrl + updateinfo.getUrl());
						updateManager.updateApp(updateinfo);
					}else {
						start2Next();
					}
				} else {
					// no update info in the response, continue launching
					start2Next();
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody,
								  Throwable error) {
				LOG.e("检测更新失败！");
				// A failed check still lets the app open.
				start2Next();
			}
		});
	}

}
