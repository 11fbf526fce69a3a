/*
 * Draws the profile tab: a logged-in panel with avatar and name or a logged-out panel with login
 * and register buttons, plus rows that open the user's other screens. Setup picks the panel from
 * UserManager and fills avatar and name from the cached user; afterwards the EventBus handlers for
 * login, logout, nickname and avatar changes keep those views current. onClick routes each of its
 * nine views to an activity, sending personal-data rows to LoginActivity while nobody is logged
 * in. Registration on the bus happens when views are set up and is removed in onDestroy.
 */
package com.evvedex.mlfy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.ModifyPersonalStatusActivity;
import com.evvedex.mlfy.activity.MyRegisteredActivity;
import com.evvedex.mlfy.activity.PerCollectionActivity;
import com.evvedex.mlfy.activity.PerInviationActivity;
import com.evvedex.mlfy.activity.PerQuestionActivity;
import com.evvedex.mlfy.activity.PerSettingActivity;
import com.evvedex.mlfy.activity.PersonalActivity;
import com.evvedex.mlfy.activity.RegisterActivity;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.User;
import com.evvedex.mlfy.eventbean.ChangeHeadImgEvent;
import com.evvedex.mlfy.eventbean.ChangeNickNameEvent;
import com.evvedex.mlfy.eventbean.LogOutEvent;
import com.evvedex.mlfy.eventbean.LoginSuccessEvent;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
	我的界面

	只有在这个fragment收到 登录成功事件时，更改用户名和头像
	在个人资料界面更改头像发布 更改头像事件时，更改头像
	在个人资料界面更改昵称发布 更改昵称事件时，更改昵称



 */

public class MyFragment extends BaseLazyFragment {
	@Bind(R.id.ll_switch)
	LinearLayout llSwitch;
	@Bind(R.id.ll_my_note)
	LinearLayout llMyNote;
	@Bind(R.id.ll_my_collect)
	LinearLayout llMyCollect;
	@Bind(R.id.ll_my_answer)
	LinearLayout llMyAnswer;
	@Bind(R.id.ll_setting)
	LinearLayout llSetting;
	@Bind(R.id.profile_image)
	CircleImageView profileImage;

	/**
	 * One of these two panels is meant to be visible at a time: llLogin when a user is logged in,
	 * llNoLogin otherwise.
	 */
	@Bind(R.id.ll_Login)
	LinearLayout llLogin;
	@Bind(R.id.ll_noLogin)
	LinearLayout llNoLogin;

	@Bind(R.id.bt_login)
	Button btLogin;
	@Bind(R.id.bt_register)
	Button btRegister;

	@Bind(R.id.tv_username)
	TextView tv_username;


	@Override
	protected void onFirstUserVisible() {

	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		EventBus.getDefault().register(this);

		// When nobody is logged in nothing is changed here, so the panels keep the visibility set
		// in the layout.
		if(UserManager.getInstance().isUserLogin()){
			llLogin.setVisibility(View.VISIBLE);
			llNoLogin.setVisibility(View.GONE);

			// The user is rebuilt from the JSON string cached in preferences under
			// key_user_info_data; a null result leaves the placeholder avatar and no name text.
			User user= J.getEntity(AppCacheManager.getInstance().popStringFromPrefs("key_user_info_data"),User.class);

			if(user!=null&&!CommonUtils.isEmpty(user.getHeadImg()))
			{
				// The avatar URL is Global.mlwtsUrl followed by the stored relative path, and the
				// placeholder_80 drawable shows if the load fails.
				Glide.with(getActivity()).load(Global.mlwtsUrl+user.getHeadImg()).error(R.drawable.placeholder_80).into(profileImage);
			}else{
				profileImage.setImageResource(R.drawable.placeholder_80);
			}

			if(user!=null)
			{
				// Without a nickname the phone number stands in as the displayed name.
				if(CommonUtils.isEmpty(user.getNickName()))
				{
					tv_username.setText(user.getPhone());
				}else{
					tv_username.setText(user.getNickName());
				}
			}
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.my_fragment;
	}

	@OnClick({R.id.ll_switch, R.id.ll_my_note, R.id.ll_my_collect, R.id.ll_my_answer,
			R.id.ll_my_guahao, R.id.ll_setting, R.id.profile_image, R.id.bt_login, R.id.bt_register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_switch:
				//进入个人状态界面
				startActivity(new Intent(getActivity(), ModifyPersonalStatusActivity.class));

				break;
			case R.id.profile_image:
				//进入个人资料界面
				startActivity(new Intent(getActivity(), PersonalActivity.class));

				break;
			case R.id.bt_login:
				//点击后进入登录界面
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;

			case R.id.bt_register:
				//点击后进入注册界面
				startActivity(new Intent(getActivity(), RegisterActivity.class));
				break;

			// My posts, collections, answers and registrations need a user and open LoginActivity
			// instead when none is logged in; the status, profile and settings entries open
			// without that check.
			case R.id.ll_my_note:
				if(UserManager.getInstance().isUserLogin()){
					//我的帖子
					startActivity(new Intent(getActivity(), PerInviationActivity.class));
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;

			case R.id.ll_my_collect:
				if(UserManager.getInstance().isUserLogin()){
					//我的收藏
					startActivity(new Intent(getActivity(), PerCollectionActivity.class));
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;

			case R.id.ll_my_answer:
				if(UserManager.getInstance().isUserLogin()){
					//我的问答
					startActivity(new Intent(getActivity(),PerQuestionActivity.class));
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
				break;

			case R.id.ll_my_guahao:

        if(UserManager.getInstance().isUserLogin()){
					//我的挂号
					startActivity(new Intent(getActivity(),MyRegisteredActivity.class));
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
        }
				break;

			case R.id.ll_setting:
				//设置
				startActivity(new Intent(getActivity(), PerSettingActivity.class));
				break;

			default:
				break;
		}
	}


	/*
	      登录成功后将头像图片和图片文字显示出来
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuc(LoginSuccessEvent eventEnity)
	{
		// Runs on the main thread because it changes views; swaps to the logged-in panel and fills
		// avatar and name from the event's user just as setup does.
		llLogin.setVisibility(View.VISIBLE);
		llNoLogin.setVisibility(View.GONE);

		User user=eventEnity.getUser();

		if(user!=null&&!CommonUtils.isEmpty(user.getHeadImg()))
		{
			Glide.with(this).load(Global.mlwtsUrl+user.getHeadImg()).error(R.drawable.placeholder_80).into(profileImage);
		}else{
			profileImage.setImageResource(R.drawable.placeholder_80);
		}

		if(user!=null)
		{
			if(CommonUtils.isEmpty(user.getNickName()))
			{
				tv_username.setText(user.getPhone());
			}else{
				tv_username.setText(user.getNickName());
			}
		}

	}

	/**
	 * Unlike onLoginSuc this handler sets no thread mode, so it runs on whichever thread posts the
	 * event.
	 */
	@Subscribe
	public void onLogOutEvent(LogOutEvent eventEnity)
	{
		// Only the panels are swapped; the old avatar and name stay in their views until the next
		// login event overwrites them.
		llLogin.setVisibility(View.GONE);
		llNoLogin.setVisibility(View.VISIBLE);
	}

	@Subscribe
	public void onChangeNickName(ChangeNickNameEvent eventEnity)
	{
		// The event's message is the new nickname, shown as it arrives.
		tv_username.setText(eventEnity.getStrMessage());
	}

	@Subscribe
	public void onChangeHeadImgEvent(ChangeHeadImgEvent eventEnity)
	{

		T.log("myfragment 头像:"+Global.mlwtsUrl+eventEnity.getStrMessage());
		// The event carries the new relative image path; Glide.with(this) ties the load to this
		// fragment's lifecycle.
		Glide.with(this).load(Global.mlwtsUrl+eventEnity.getStrMessage()).error(R.drawable.placeholder_80).into(profileImage);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the registration made in initViewsAndEvents so the bus no longer calls into this
		// fragment.
		EventBus.getDefault().unregister(this);
	}

}
