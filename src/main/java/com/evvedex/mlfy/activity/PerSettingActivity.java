/*
 * Drives the settings screen: initViewsAndEvents fills in the cache size and app version, hides
 * the logout button for signed-out users, and restores the push toggle from a stored preference.
 * Update results, both from UpdateManager's listener and from checkUpdate's "already latest"
 * branch, are turned into message codes and handed to UIHandler, which shows the matching toast.
 * Row clicks dispatch through onClick to update checking, cache clearing, or the about and
 * feedback screens. Logout asks for confirmation, posts to the server, then clears cached user
 * info, broadcasts a LogOutEvent and closes the screen.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.AppUpdateInfo;
import com.evvedex.mlfy.eventbean.LogOutEvent;
import com.evvedex.mlfy.manager.UpdateManager;
import com.evvedex.mlfy.utils.AppUtil;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.StringUtils;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppCacheManager;
import com.framework.utils.DataCleanManager;
import com.framework.utils.LOG;
import com.mlfy.R;
import com.zcw.togglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;

public class PerSettingActivity extends BaseActivity {


    /**
     * Package-private so the generated ViewBinder can assign it directly; every bound field is
     * null again after unbind.
     */
    @Bind(R.id.ll_setting_update)
    LinearLayout llSettingUpdate;
    @Bind(R.id.ll_setting_clear)
    LinearLayout llSettingClear;
    @Bind(R.id.ll_setting_about)
    LinearLayout llSettingAbout;
    @Bind(R.id.ll_setting_idea)
    LinearLayout llSettingIdea;

    @Bind(R.id.tv_current_cache)
    TextView tv_current_cache;
    @Bind(R.id.tv_current_version)
    TextView tv_current_version;
    @Bind(R.id.bt_exit)
    Button bt_exit;
    @Bind(R.id.toogle_jpush)
    ToggleButton toogle_jpush;

    /**
     * Created in initViewsAndEvents; checkUpdate relies on it to compare version names and to
     * download the new build.
     */
    private UpdateManager updateManager;
    /**
     * Turns the codes 1001 (done), 1002 (failed), 1003 (cancelled) and 1005 (already latest) into
     * toasts; any other code is ignored.
     */
    private Handler UIHandler;

    @Override
    protected String setTitle() {
        return "设置";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_setting;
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
        // Any exception while measuring the cache is swallowed, leaving the cache label with
        // whatever text the layout gave it.
        try {
            String size = DataCleanManager.getTotalCacheSize(this);
            // A blank size shows a bare "0KB" without the prefix used for a real size.
            if (!StringUtils.isBlank(size)) {
                tv_current_cache.setText("当前缓存" + size);
            } else {
                tv_current_cache.setText("0KB");
            }
        } catch (Exception e) {
        }
        tv_current_version.setText("v" + AppUtil.getPackageInfo(this).versionName);
        // The stored session id is only checked for presence and logged; its value is not used
        // further.
        String jssionID = AppCacheManager.getInstance().popStringFromPrefs("key_jsssionid_string");
        LOG.e("jssionID present: " + (jssionID != null));
        if (!UserManager.getInstance().isUserLogin()) {
            bt_exit.setVisibility(View.GONE);
        }
        updateManager = new UpdateManager(this);
        // The callbacks read UIHandler when they run, not when they are created, so its assignment
        // below is enough provided no callback fires during initViewsAndEvents.
        updateManager.setListener(new UpdateManager.IUpdateListener() {
            @Override
            public void onFinish() {
                Message msg = UIHandler.obtainMessage();
                msg.what = 1001;
                UIHandler.sendMessage(msg);
                Toast.makeText(getApplicationContext(), "更新完成", Toast.LENGTH_SHORT).show();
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

        // A no-argument Handler binds to the looper of the creating thread, so codes sent from
        // network or update callbacks are handled and shown on that thread.
        UIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        Toast.makeText(getApplicationContext(), "更新完成", Toast.LENGTH_SHORT).show();
                        break;
                    case 1002:
                        Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1003:
                        Toast.makeText(getApplicationContext(), "更新取消", Toast.LENGTH_SHORT).show();
                        break;
                    case 1005:
                        Toast.makeText(getApplicationContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // A stored true means push was switched off; the default false makes the toggle start on
        // when nothing has been saved yet.
        if (AppCacheManager.getInstance().popBooleanFromPrefs("key_is_close_jpush", false)) {//关闭极光推送
            toogle_jpush.setToggleOff();
        } else {
            toogle_jpush.setToggleOn();
        }

        // Each flip both resumes or stops JPush and saves the opposite flag, so the next visit
        // restores the toggle to the last choice.
        toogle_jpush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {//打开极光推送
                    JPushInterface.resumePush(mContext);
                    AppCacheManager.getInstance().pushBooleanToPrefs("key_is_close_jpush", false);
                } else {//关闭极光推送
                    JPushInterface.stopPush(mContext);
                    AppCacheManager.getInstance().pushBooleanToPrefs("key_is_close_jpush", true);
                }
            }
        });

    }

    /**
     * The ids here match the four rows that the ViewBinder routes to this method; any other id
     * falls through and does nothing.
     */
    @OnClick({R.id.ll_setting_update, R.id.ll_setting_clear, R.id.ll_setting_about, R.id.ll_setting_idea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_update:

                checkUpdate();//检查更新

                break;
            case R.id.ll_setting_clear:
                // The label is reset to "0KB" straight away rather than measuring the cache again
                // after clearing it.
                DataCleanManager.clearAllCache(this);
                tv_current_cache.setText("0KB");
                break;
            case R.id.ll_setting_about:
                about();
                break;
            case R.id.ll_setting_idea:
                idea();
                break;
        }
    }

    private void about() {
        startActivity(new Intent(this, PerAboutActivity.class));
    }

    private void idea() {
        startActivity(new Intent(this, PerIdeaBackActivity.class));
    }

    /**
     * 确认
     */
    @OnClick(R.id.bt_exit)
    void bt_exit() {
        // Only the positive button leads to logOut; choosing the negative button makes no request.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("确认退出登录吗?")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        logOut();
                    }
                })
                .show();
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // The progress indicator is dismissed in both the success and failure callbacks, so every
        // outcome of the request hides it.
        this.showIndeterminateProgress();
        BaseClient.post(Global.logout, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                PerSettingActivity.this.dismissIndeterminateProgress();
                // Only a success result clears the cached user info, posts the LogOutEvent for
                // subscribers and finishes; otherwise the server's message is shown and the screen
                // stays open.
                if (J.isResTypeSuccess(response)) {
                    T.show("退出登录成功");
                    AppCacheManager.getInstance().clearUserInfo();
                    EventBus.getDefault().post(new LogOutEvent("success"));
                    finish();
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                PerSettingActivity.this.dismissIndeterminateProgress();
                T.show("退出登录失败");
            }
        });

    }

    /**
     * 检测版本更新
     */
    public void checkUpdate() {
        LOG.e("checkUpdate");

        // Posts with no parameters. An empty response is ignored without feedback, a version that
        // checkUpdateInfo does not accept sends code 1005, and an accepted one sets the download
        // address to the base URL plus the returned path before starting the update.
        BaseClient.post(Global.app_update, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                LOG.e(response);
                if (!CommonUtils.isEmpty(response)) {
                    AppUpdateInfo info = J.getEntity(response, AppUpdateInfo.class);
                    if (updateManager.checkUpdateInfo(info.getVersionName())) {//检查版本号
                        updateManager.setApkUrl(Global.mlwtsUrl + info.getUrl());
                        updateManager.updateApp(info);
                    } else {
                        Message msg = UIHandler.obtainMessage();
                        msg.what = 1005;
                        UIHandler.sendMessage(msg);
                    }
                }

            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                // A failed check is only logged; the user sees no toast.
                LOG.e("检测更新失败！");

            }
        });
    }
}
