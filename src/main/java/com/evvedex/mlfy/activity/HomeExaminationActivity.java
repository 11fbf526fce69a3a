/*
 * Shows a paged list of vaccine-schedule news, grouped under calendar dates computed from the
 * baby's birthday, and lets a logged-in user choose how many days ahead to be reminded.
 * initViewsAndEvents wires the list and the title-bar button, loads the first page and, for
 * logged-in users, fetches the saved reminder so the choice dialog opens on it. Pull-to-refresh
 * and load-more each keep their own page counter, but both set the shared pageNum and
 * currentCondition, which getInfo reads when it builds the request. Each response is grouped into
 * date buckets by getHashMap before it reaches the adapter.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.ExaminationAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.bean.RemindDate;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeExaminationActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.listview)
	XListView xListView;
	List<News> newsList;
	ExaminationAdapter adapter;

	/**
	 * Dialog rows; row i is submitted as remindDate "i+1" and restored from a saved value of i+1,
	 * so this order must match the mappings in onSelection and listUserRemind.
	 */
	String[] remindOptions = { "提前一天", "提前两天", "提前三天", "提前四天" };

	String remindDate = "1";
	/**
	 * Separate counters for the two directions: the first load asks for page 1 with condition
	 * after, so the first refresh asks for page 1 with condition before.
	 */
	int loadMorePageNum = 1;
	int refreshePageNum = 0;
	int pageNum = 1;

	String currentCondition = "after";

	RemindDate mRemindDate;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only logged-in users get the dialog, which opens on defaultPosition, set by an
			// earlier choice or by listUserRemind; everyone else is sent to the login screen.
			if (UserManager.getInstance().isUserLogin()) {
				new MaterialDialog.Builder(mContext).title("提醒")
						.titleGravity(GravityEnum.CENTER).items(remindOptions)
						.itemsCallbackSingleChoice(defaultPosition, new MaterialDialog.ListCallbackSingleChoice() {
							@Override
							public boolean onSelection(MaterialDialog dialog,View itemView, int which, CharSequence text) {
								// Maps the chosen row to its day count, e.g. row 2 sends
								// remindDate "3"; defaultPosition is updated so reopening the
								// dialog shows this choice, then addRemind submits it at once.
								if (which == 0) {
									remindDate = "1";
									defaultPosition = 0;
								}
								if (which == 1) {
									remindDate = "2";
									defaultPosition = 1;
								}
								if (which == 2) {
									remindDate = "3";
									defaultPosition = 2;
								}
								if (which == 3) {
									remindDate = "4";
									defaultPosition = 3;
								}
								addRemind();
								return true;
							}
						}).positiveText("选择").show();
				}else{
					startActivity(new Intent(HomeExaminationActivity.this, LoginActivity.class));
				}
		}
	};

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_home_remind_exam;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {

		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("提醒");
		tvRight.setOnClickListener(onClickListener);
		xListView.setXListViewListener(this);
		adapter = new ExaminationAdapter(mContext);
		xListView.setPullLoadEnable(true);
		xListView.setAdapter(adapter);
		getInfo(true);

		if (UserManager.getInstance().isUserLogin()) {
			listUserRemind();
		}

	}

	@Override
	protected String setTitle() {
		return "疫苗时间表";
	}

	@Override
	public void onRefresh() {
		// pageNum must be set before getInfo runs, because getInfo reads it when building params;
		// false marks the reply as a refresh.
		refreshePageNum++;
		currentCondition = "before";
		pageNum = refreshePageNum;
		getInfo(false);
	}

	@Override
	public void onLoadMore() {
		loadMorePageNum++;
		currentCondition = "after";
		pageNum = loadMorePageNum;
		getInfo(true);
	}

	private void getInfo(final boolean isLoadMore) {
		// catId is fixed; paging and direction come from the shared fields that onRefresh,
		// onLoadMore or the initial load set just before.
		String[][] params = { { "pageNum", pageNum + "" }, { "catId", "7" }, { "condition", currentCondition },{ "userId", UserManager.getInstance().getUserId() } };
		
		BaseClient.get(Global.view_news_listRemind, params,
				new BaseClient.StringHandler() {
					@Override
					public void OnSuccess(String str) {
						T.log(str);
						newsList = J.getListEntity(str, News.class);
						if (isLoadMore) {
							adapter.addData(getHashMap());
							xListView.stopLoadMore();
						} else {
							// Refresh results are reversed before grouping; since getHashMap keeps
							// first-seen order, the date groups handed to insertData follow this
							// reversed order.
							Collections.reverse(newsList);
							adapter.insertData(getHashMap());
							xListView.stopRefresh();
						}
					}

					@Override
					public void OnFailure(int statusCode, String responseBody,
							Throwable error) {
						T.show("查询吃什么信息失败");
						if (isLoadMore) {
							// Undoes the counter bump from onLoadMore or onRefresh, so the next
							// attempt asks for the same page again.
							loadMorePageNum--;
							xListView.stopLoadMore();
						} else {
							refreshePageNum--;
							xListView.stopRefresh();
						}
					}
				});
	}

	private Map<String, List<News>> getHashMap() {
		// LinkedHashMap keeps dates in the order they first appear in newsList, and items sharing
		// a date go into one list, e.g. offsets 00015, 00015 and 00100 yield two keys.
		Map<String, List<News>> map = new LinkedHashMap<String, List<News>>();
		for (int i = 0; i < newsList.size(); i++) {
			News news = newsList.get(i);
			String t2 = news.getT2();
			String yearMonthDay = getCheckDate(t2);
			if (map.containsKey(yearMonthDay)) {
				List<News> newses = map.get(yearMonthDay);
				newses.add(news);
				map.put(yearMonthDay, newses);
			} else {
				List<News> newses = new ArrayList<News>();
				newses.add(news);
				map.put(yearMonthDay, newses);
			}
		}
		return map;
	}

	// t2 is an offset from the baby's birthday: one digit of years, two of months, two of days
	private String getCheckDate(String t2) {
		String dateAddYmd = "未知";
		// Shorter values cannot hold all five digits and keep the placeholder; e.g. "10203" means
		// 1 year, 2 months, 3 days. Non-digit characters in those five positions make parseInt
		// throw.
		if (t2.length() >= 5) {
			int baby_year = Integer.parseInt(t2.substring(0, 1));
			int baby_month = Integer.parseInt(t2.substring(1, 3));
			int baby_day = Integer.parseInt(t2.substring(3, 5));
			dateAddYmd = getDateAddYmd(baby_year, baby_month, baby_day);
		}
		return dateAddYmd;
	}

	// 提醒时间
	private void addRemind() {
		// The progress indicator is dismissed in both callbacks; a reply that is not a success
		// shows the server's own message.
		showIndeterminateProgress("提交提醒时间");
		String[][] params = { { "remindDate", remindDate } };
		BaseClient.post(Global.user_news_addRemind, params,
				new BaseClient.StringHandler() {
					@Override
					public void OnSuccess(String str) {
						dismissIndeterminateProgress();
						if (J.isResTypeSuccess(str)) {
							T.show("修改提醒成功");
						} else {
							T.show(J.getResMsg(str));
						}
					}

					@Override
					public void OnFailure(int statusCode, String responseBody,
							Throwable error) {
						dismissIndeterminateProgress();
						T.show("修改提醒时间失败");
					}
				});
	}

	/**
	 * Pads one-digit values to two digits, e.g. 7 becomes "07" while 12 is returned as is.
	 */
	private String addZero(int v) {
		return String.valueOf(v).length() > 1 ? String.valueOf(v) : String
				.format("%02d", v);
	}

	private void listUserRemind() {
		BaseClient.post(Global.user_news_listUserRemind, null,
				new BaseClient.StringHandler() {

					@Override
					public void OnSuccess(String str) {
						T.log(str);
						// Only a body that starts as an object is parsed; saved values 1 to 4 map
						// to rows 0 to 3, and any other value leaves defaultPosition unchanged.
						if (str.startsWith("{")) {
							mRemindDate = J.getEntity(str, RemindDate.class);
							if (mRemindDate.getRemindDate() == 1) {
								defaultPosition = 0;
							}
							if (mRemindDate.getRemindDate() == 2) {
								defaultPosition = 1;
							}
							if (mRemindDate.getRemindDate() == 3) {
								defaultPosition = 2;
							}
							if (mRemindDate.getRemindDate() == 4) {
								defaultPosition = 3;
							}
						}

					}

					@Override
					public void OnFailure(int statusCode, String responseBody,
							Throwable error) {
						T.show("查询天数记录失败");

					}
				});
	}

	/**
	 * Index of the preselected dialog row, shared by the click dialog, its selection callback and
	 * listUserRemind.
	 */
	int defaultPosition = 0;

	/**
	 * Adds the offset to the stored birthday. Example: birthday 2020-03-20 with 0/00/15 gives
	 * day 35; March has 31 days, so the result is 2020-04-04.
	 */
	private String getDateAddYmd(int y, int m, int d) {
		// A birthday that fails to parse gives the same placeholder as a too-short offset, so such
		// items share one group.
		String babyBirthDay = UserManager.USER_BABY_BIRTHDAY;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = null;
		try {
			curDate = sdf.parse(babyBirthDay);
		} catch (ParseException e) {
			e.printStackTrace();
			return "未知";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		int year = calendar.get(Calendar.YEAR);
		int month = curDate.getMonth() + 1;
		int day = curDate.getDate();

		int targetYear = year + y;
		int targetMonth = month + m;
		int targetDay = day + d;

		// Month overflow is carried into the year before the month length is looked up, e.g.
		// birthday 2020-11-10 plus 0/03/00 gives month 14, so 2021-02, and day 10 fits.
		if (targetMonth > 12) {
			targetYear++;
			targetMonth = targetMonth - 12;
		}

		int nums = getDaysInOneMonth(targetYear, targetMonth);

		// Day overflow is carried once into the next month, wrapping December into January of the
		// following year.
		if (targetDay > nums) {
			targetMonth++;
			if (targetMonth > 12) {
				targetYear++;
				targetMonth = targetMonth - 12;
			}

			targetDay = targetDay - nums;
		}
		return targetYear
				+ "-"
				+ (targetMonth < 10 ? "0" + targetMonth : targetMonth + "")
				+ "-"
				+ (targetDay < 10 ? "0" + targetDay : targetDay + "");
	}

	/**
	 * The 1-based month is passed where Date expects a 0-based one, so it names the following
	 * month, and day 0 rolls back to the last day of the month asked for; getDate then gives that
	 * month's length.
	 */
	public int getDaysInOneMonth(int year, int month) {
		Date d = new Date(year, month, 0);
		return d.getDate();
	}

}
