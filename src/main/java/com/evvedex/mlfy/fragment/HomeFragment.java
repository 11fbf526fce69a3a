/*
 * Builds the home screen of the app. It inflates the layout, binds its views, and wires a banner
 * of hot articles, two icon grids and an expert list. Taps on the banner, grids and buttons open
 * other activities; what several grid cells open depends on the current user mode (normal,
 * pregnant, baby born). Server data arrives asynchronously through BaseClient callbacks and fills
 * fields that later taps read: newsList for the banner and news_care for the reminder screens. A
 * ChangeUserModeEvent posted on EventBus rearranges the layout for the new mode. Views are unbound
 * and the EventBus subscription ends in onDestroyView.
 */
package com.evvedex.mlfy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.AppointmentDescListActivity;
import com.evvedex.mlfy.activity.AppointmentListActivity;
import com.evvedex.mlfy.activity.BabyDevActivity;
import com.evvedex.mlfy.activity.BabyEatActivity;
import com.evvedex.mlfy.activity.CareReminderActivity;
import com.evvedex.mlfy.activity.ExpertListActivity;
import com.evvedex.mlfy.activity.FetusDevActivity;
import com.evvedex.mlfy.activity.HomeAntenatalActivity;
import com.evvedex.mlfy.activity.HomeEatWhatListActivity;
import com.evvedex.mlfy.activity.HomeExaminationActivity;
import com.evvedex.mlfy.activity.HomeKnowLedgeActivity;
import com.evvedex.mlfy.activity.HomeMessageActivity;
import com.evvedex.mlfy.activity.HomeNewsActivity;
import com.evvedex.mlfy.activity.HomeQuestionActivity;
import com.evvedex.mlfy.activity.HospatalDesActivity;
import com.evvedex.mlfy.activity.MusicListActivity;
import com.evvedex.mlfy.activity.NormalEatActivity;
import com.evvedex.mlfy.activity.SearchActivity;
import com.evvedex.mlfy.adapter.HomeExpertAdapter;
import com.evvedex.mlfy.adapter.HomeGrid01Adapter;
import com.evvedex.mlfy.adapter.HomeGrid02Adapter;
import com.evvedex.mlfy.bean.Department;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.bean.JPMessage;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.eventbean.AddAskEvent;
import com.evvedex.mlfy.eventbean.ChangeUserModeEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.MyGridView;
import com.evvedex.mlfy.widget.MyListView;
import com.framework.app.AppCacheManager;
import com.mlfy.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the banner's adapter and its delegate, so BGABanner calls back into fillBannerItem
 * to draw each page and into onBannerItemClick on taps.
 */
public class HomeFragment extends Fragment implements BGABanner.Adapter,BGABanner.Delegate{

	@Bind(R.id.home_scrollview)ScrollView home_scrollview;
	@Bind(R.id.vp)BGABanner banner;
	@Bind(R.id.message_red_tips)TextView message_red_tips;

	@Bind(R.id.listview_expert)MyListView listview_expert;
	HomeExpertAdapter expertAdapter;
	
	@Bind(R.id.grid01)MyGridView grid01;
	HomeGrid01Adapter grid01Adapter;
	@Bind(R.id.grid02)MyGridView grid02;
	HomeGrid02Adapter grid02Adapter;
	
    @Bind(R.id.rl_01)RelativeLayout rl_01;
    @Bind(R.id.rl_02)RelativeLayout rl_02;
	/**
	 * These handlers are package-private so HomeFragment$$ViewBinder, in the same package, can
	 * call them from its click listeners.
	 */
	@OnClick(R.id.iv_search)void iv_search(){	startActivity(new Intent(getActivity(), SearchActivity.class));	}
	@OnClick(R.id.iv_message)void iv_message(){	startActivity(new Intent(getActivity(), HomeMessageActivity.class));	}
	@OnClick(R.id.ll_more_expert)void ll_more_expert(){		startActivity(new Intent(getActivity(), ExpertListActivity.class));	}
	/**
	 * Sends isJumpToAsk=false, exactly as grid02 position 3 does, so both entries open the
	 * question screen the same way.
	 */
	@OnClick(R.id.rl_01)void rl_01(){

            Intent intent = new Intent(getActivity(),HomeQuestionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isJumpToAsk",false);
            intent.putExtras(bundle);
            startActivity(intent);
	}
	@OnClick(R.id.rl_02)void rl_02(){			startActivity(new Intent(getActivity(), AppointmentListActivity.class));	}
	
	/**
	 * newsList holds the banner articles in page order. The four News fields are filled by
	 * getview_modelNews; in this class only news_care is passed on to other screens.
	 */
	List<News> newsList;
	List<Doctor> doctorList;
	List<Department> departmentList;
    News news_book,news_eat,news_care,news_booke2;
    private String currentAge="";
    /**
     * Set per mode: empty for normal, "3" for pregnant, "4" for baby born.
     */
    private String babyCatId="";
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the Fragment itself adds the returned view to container.
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		// Must run before init, which uses the bound fields right away.
		ButterKnife.bind(this,view);
		init();
		return view;
	}
	private void init(){
		// Balanced by unregister in onDestroyView; EventBus rejects a second register of the same
		// subscriber.
		EventBus.getDefault().register(this);
		banner.setAdapter(this);
		banner.setDelegate(this);
		grid01Adapter = new HomeGrid01Adapter(getActivity());
		grid01.setAdapter(grid01Adapter);
		grid01.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
			// Cells 0 to 2 open the same screen in every mode; cells 3 to 5 depend on the user
			// mode, and a mode with no matching case does nothing.
			switch (position) {
				case 0://医院介绍
					startActivity(new Intent(getActivity(), HospatalDesActivity.class));
					break;
				case 1://预约就医
					startActivity(new Intent(getActivity(), AppointmentDescListActivity.class));
					break;
				case 2://专家在线----------------------------------------------
					startActivity(new Intent(getActivity(), ExpertListActivity.class));

					break;
				case 3://按模式判断-----------------------------------------------
					switch (UserManager.getInstance().getUserMode()) {

						case UserManager.USER_MODE_NORMAL://健康提醒
                            Intent intent = new Intent(getActivity(),CareReminderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title","健康提醒");
                            // news_care is set only when the getview_modelNews reply arrives; a
                            // tap before that puts a null extra into the bundle.
                            bundle.putSerializable("news",news_care);
                            intent.putExtras(bundle);
                            startActivity(intent);
							break;
						case UserManager.USER_MODE_PREGNANT://胎儿发育
							startActivity(new Intent(getActivity(), FetusDevActivity.class));
							break;
						case UserManager.USER_MODE_BABY_BIRTH://宝宝发育画面
							startActivity(new Intent(getActivity(), BabyDevActivity.class));
							break;
					}
					break;
				case 4://按模式判断-------------------------------------------------
					switch (UserManager.getInstance().getUserMode()) {
						case UserManager.USER_MODE_NORMAL:
							startActivity(new Intent(getActivity(), HomeKnowLedgeActivity.class));
							break;
						case UserManager.USER_MODE_PREGNANT://每日小贴士
                            Intent intent = new Intent(getActivity(),CareReminderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title","每日小贴士");
                            bundle.putSerializable("news",news_care);
                            intent.putExtras(bundle);
                            startActivity(intent);
							break;
						case UserManager.USER_MODE_BABY_BIRTH://关爱提醒
                            Intent intent1 = new Intent(getActivity(),CareReminderActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title","关爱提醒");
                            bundle1.putSerializable("news",news_care);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
							break;
					}
					break;
				case 5://按模式判断-----------------------------------------------
					switch (UserManager.getInstance().getUserMode()) {
						case UserManager.USER_MODE_NORMAL:
							startActivity(new Intent(getActivity(), NormalEatActivity.class));
							break;
						case UserManager.USER_MODE_PREGNANT:
							startActivity(new Intent(getActivity(), HomeKnowLedgeActivity.class));
							break;
						case UserManager.USER_MODE_BABY_BIRTH:
							startActivity(new Intent(getActivity(), HomeKnowLedgeActivity.class));
							break;
					}
					break;

			}

		}

		});
		
		grid02Adapter = new HomeGrid02Adapter(getActivity());
		grid02.setAdapter(grid02Adapter);
		grid02.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
			// Cell 1 and cell 3 ignore the mode. Cells 0 and 2 choose their screen by mode.
			switch (position) {
				case 0://食物百科画面（按模式判断）
					switch (UserManager.getInstance().getUserMode()) {
						case UserManager.USER_MODE_NORMAL:
							startActivity(new Intent(getActivity(), NormalEatActivity.class));
							break;
						case UserManager.USER_MODE_PREGNANT://孕期宜忌
							startActivity(new Intent(getActivity(), HomeEatWhatListActivity.class));
							break;
						case UserManager.USER_MODE_BABY_BIRTH://宝宝食谱
							startActivity(new Intent(getActivity(), BabyEatActivity.class));
							break;
					}
					break;
				case 1://孕期音乐/胎教音乐
                    startActivity(new Intent(getActivity(), MusicListActivity.class));
					break;
				case 2://孕期产检/婴幼儿体检（按模式判断）
					// Normal mode has no case here; grid02 is hidden in that mode, as set below.
					switch (UserManager.getInstance().getUserMode()) {
						case UserManager.USER_MODE_PREGNANT://孕期产检
							startActivity(new Intent(getActivity(), HomeAntenatalActivity.class));
							break;
						case UserManager.USER_MODE_BABY_BIRTH://婴幼儿体检
							startActivity(new Intent(getActivity(), HomeExaminationActivity.class));
							break;
					}
					break;
				case 3://本地常见问题
                    Intent intent = new Intent(getActivity(),HomeQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJumpToAsk",false);
                    intent.putExtras(bundle);
                    startActivity(intent);
					break;

			}

		}

		});
		
		expertAdapter = new HomeExpertAdapter(getActivity());
		listview_expert.setAdapter(expertAdapter);


		// rl_01 is shown only in normal mode, and grid02 only in the other two modes.
		switch (UserManager.getInstance().getUserMode()){
		case UserManager.USER_MODE_NORMAL:
			// In normal mode the model news is requested only after switchMode's server call
			// succeeds. If that call fails, news_care stays null.
			switchMode();
			babyCatId="";
			rl_01.setVisibility(View.VISIBLE);
			grid02.setVisibility(View.GONE);
			break;
		case UserManager.USER_MODE_PREGNANT:
			babyCatId="3";
			getview_modelNews();
			rl_01.setVisibility(View.GONE);
			grid02.setVisibility(View.VISIBLE);
			break;
		case UserManager.USER_MODE_BABY_BIRTH:
			babyCatId="4";
			getview_modelNews();
			rl_01.setVisibility(View.GONE);
			grid02.setVisibility(View.VISIBLE);
			break;
		}
		
		// These three run in every mode, after the mode-specific setup.
		getview_hot();
		view_ou_topDoctors();
		setMessageRedPoint();
	}
	@Subscribe
	public void onChangeUserModeEvent(ChangeUserModeEvent event){

		// Redraws both grids so their cells match the new mode before the rest of the screen is
		// adjusted.
		grid01Adapter.notifyDataSetChanged();
		grid02Adapter.notifyDataSetChanged();
		switch (event.getMode()){
		case UserManager.USER_MODE_NORMAL:
			// Each branch scrolls back to the top so the regrouped grids are seen from the start.
			home_scrollview.scrollTo(0,0);
			// Unlike init, the normal branch requests news directly rather than through
			// switchMode, and it leaves babyCatId unchanged.
			getview_modelNews();
			rl_01.setVisibility(View.VISIBLE);
			grid02.setVisibility(View.GONE);
			break;
		case UserManager.USER_MODE_PREGNANT:
			home_scrollview.scrollTo(0,0);
			babyCatId="3";
			getview_modelNews();
			rl_01.setVisibility(View.GONE);
			grid02.setVisibility(View.VISIBLE);
			break;
		case UserManager.USER_MODE_BABY_BIRTH:
			home_scrollview.scrollTo(0,0);
			babyCatId="4";
			getview_modelNews();
			rl_01.setVisibility(View.GONE);
			grid02.setVisibility(View.VISIBLE);
			break;
		}
	}
	@Subscribe
	public void onAddAskEvent(AddAskEvent event){
	}

	/**
	 * unbind nulls the view fields. The banner==null check in getview_hot relies on this to drop
	 * replies that arrive after the view is gone.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
		// model is one thumb path from the ads list built in getview_hot, appended to
		// Global.mlwtsUrl. The placeholder shows until Picasso finishes loading.
		Picasso.with(getActivity()).load(Global.mlwtsUrl+model).placeholder(R.drawable.placeholder_ad).into((ImageView) view);
	}

	@Override
	public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        Intent intent = new Intent(getActivity(),HomeNewsActivity.class);
        Bundle bundle = new Bundle();
        // position indexes newsList directly, which works because banner pages were built from
        // newsList in the same order.
        bundle.putString("catId",""+newsList.get(position).getCatId());
        intent.putExtras(bundle);
        startActivity(intent);
	}

	//==================热门文章=================
	private void getview_hot(){
		// Asks for catId 2 at the positionTop slot.
		String[][] params = { {"posCode","positionTop"}, {"catId", "2"}	};
		BaseClient.post(Global.view_hot,params, new BaseClient.StringHandler() {

			@Override public void OnSuccess(String response) {
				// The reply can arrive after onDestroyView has unbound the banner; it is dropped then.
				if(banner==null){
					return;
				}
				// A reply that is not a JSON array, or an empty or unparsable list, leaves the
				// banner with whatever data it had.
				if(response.startsWith("[")){
					newsList = J.getListEntity(response, News.class);
					if(newsList!=null&&newsList.size()>0){
						List<String> ads = new ArrayList<>();
						List<String> tips = new ArrayList<>();
						// Builds two parallel lists: with three articles, ads[i] and tips[i] both
						// come from newsList[i] for i = 0 to 2.
						for(News n:newsList){
							tips.add(n.getTitle());
							ads.add(n.getThumb());
						}
						banner.setData(ads,tips);
					}
				}
			}

			@Override public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("获取首页院内新闻失败");
				T.log(error.toString());
			}
		});
	}
	

	//=================主要栏目按模式查询=====================
	private void getview_modelNews(){
		BaseClient.post(Global.view_modelNews, null,new BaseClient.StringHandler() {
			@Override public void OnSuccess(String response) {
				T.log("切换模式后健康百科文章:"+response);
				try {
					JSONArray array = new JSONArray(response);
					// The reply must hold at least four objects. With fewer, all four News fields
					// keep their previous values.
					if (array.length()>=4) {
						JSONObject jsonObject01 = array.getJSONObject(0);
						JSONObject jsonObject02 = array.getJSONObject(1);
						JSONObject jsonObject03 = array.getJSONObject(2);
						JSONObject jsonObject04 = array.getJSONObject(3);
						// Assignments run in order, so a missing key stops them partway. For
						// example, if element 2 lacks "eat", news_care and news_book are updated
						// while news_eat and news_booke2 keep their old values.
						news_care = J.getEntity(jsonObject01.getJSONObject("care").toString(), News.class);
						news_book = J.getEntity(jsonObject02.getJSONObject("book").toString(), News.class);
						news_eat  = J.getEntity(jsonObject03.getJSONObject("eat").toString(), News.class);
                        news_booke2  = J.getEntity(jsonObject04.getJSONObject("book2").toString(), News.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					T.log("按照模式查文章出现异常:"+e.toString());
				}	
				
	 		}
			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("查询文章信息失败");				
			}
		});
	}
	
	private void switchMode(){
		//model:0普通用户
		String[][] params = { {"model","0"}, {"userId",UserManager.getInstance().getUserId()} }	;
		BaseClient.get(Global.view_model, params, new BaseClient.StringHandler() {
			
			@Override
			public void OnSuccess(String response) {
				T.log("普通模式切换情况:"+response);

				// Stores "0,0" under the former-mode key only after the server accepted the
				// switch.
				Shap.put(Shap.FORMER_MODE_AND_DATES_INFO0, "0,0");

				// Chained here so the mode news is loaded only after the mode change succeeds.
				getview_modelNews();
			}
			
			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("切换普通模式失败");
			}
		});

	}
	
	private void view_ou_topDoctors(){
		BaseClient.get(Global.view_ou_topDoctors, null, new BaseClient.StringHandler() {
			
			@Override public void OnSuccess(String response) {
				T.log("查询两个专家返回的数据:"+response);
				// Each reply replaces the adapter's whole list.
				doctorList = J.getListEntity(response, Doctor.class);
				expertAdapter.setData(doctorList);
			}
			@Override public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.log(error.toString());
				T.show("查询两个科室信息失败");				
			}
		});	
	}

	//计算日期的方法
	private String calToStringDate(Calendar calendar){
		// Uses the default time zone and locale. Month and day are zero-padded, and the month is
		// printed from 1 to 12.
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	//补零函数
	private String addZero(int number){
		String str_number = String.valueOf(number);
		// Pads only one-character results: 5 becomes "05", while 12 stays "12", 123 stays "123"
		// and -3 stays "-3".
		if (str_number.length()==1) {
			str_number = String.format("%02d", number);
		}
		return str_number;
	}

	//极光推送收到未读消息设置红点
	private void setMessageRedPoint(){
		// An empty cached value hides the dot. Otherwise the cached JSON list decides.
		String jpushmessage = AppCacheManager.getInstance().popStringFromPrefs("key_jpush_message");
		if (CommonUtils.isEmpty(jpushmessage)) {
			message_red_tips.setVisibility(View.GONE);
		}else{
			List<JPMessage> jpMessages = J.getListEntity(jpushmessage,JPMessage.class);
			// A list that parses to zero entries leaves the dot's visibility as it was.
			if (jpMessages.size()>0) {
				message_red_tips.setVisibility(View.VISIBLE);
			}
		}
	}
}
