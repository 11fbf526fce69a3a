/*
 * Lets the user set the due date either directly in the input panel or from the date entered in
 * the calendar panel, and then switches the account to pregnancy mode on the server. A RadioGroup
 * toggles which LinearLayout is visible and records the choice in checkedRadioId, which onPick,
 * varify and outprint all consult. Dates come back from SimpleCalendarDialogFragment through
 * onPick as yyyy-MM-dd text. On submit, varify parses and range-checks the date, setValue and
 * Calendarbornmanual derive the due date, and outprint stores it in currentDate. switchMode then
 * sends currentDate and, on success, saves it so that initViewsAndEvents can restore it on the
 * next visit.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.ui.dialog.SimpleCalendarDialogFragment;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppManager;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerExpeDateActivity extends BaseActivity implements
		SimpleCalendarDialogFragment.OnPickCalendar {
	@Bind(R.id.radio_input)
	RadioButton radioInput;
	@Bind(R.id.radio_cal)
	RadioButton radioCal;
	@Bind(R.id.radioGroup)
	RadioGroup radioGroup;
	@Bind(R.id.ll_cal)
	LinearLayout llCal;
	@Bind(R.id.ll_input)
	LinearLayout llInput;
	@Bind(R.id.iv_calendar_cal)
	ImageView ivCalendarCal;
	@Bind(R.id.iv_calendar)
	ImageView ivCalendar;
	@Bind(R.id.btn_login)
	Button btnLogin;
	@Bind(R.id.et_expe_date_cal)
	EditText etExpeDateCal;
	@Bind(R.id.et_expe_date_input)
	EditText etExpeDateInput;

	/**
	 * Id of the checked radio button; it is -1 only until initViewsAndEvents sets radio_input. It
	 * decides which EditText the picker fills and which one varify reads.
	 */
	private int checkedRadioId = -1;

	@Override
	protected String setTitle() {
		return "设置预产期";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_per_expe_date;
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
		// check runs before the listener is attached, so the initial panel visibility and
		// checkedRadioId are set by hand here instead of through onCheckedChanged.
		radioGroup.check(R.id.radio_input);
		llCal.setVisibility(View.GONE);
		llInput.setVisibility(View.VISIBLE);
		checkedRadioId = R.id.radio_input;
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						checkedRadioId = checkedId;
						switch (checkedId) {
						case R.id.radio_input:
							if (llCal.isShown())
								llCal.setVisibility(View.GONE);
							llInput.setVisibility(View.VISIBLE);
							break;
						case R.id.radio_cal:
							if (llInput.isShown())
								llInput.setVisibility(View.GONE);
							llCal.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});
		// The saved value has the form "mode,yyyy-MM-dd", as written by switchMode. Only mode "1"
		// restores the date, into the input field and currentDate; the calendar panel always
		// starts empty.
		String formerInfo=Shap.get(Shap.FORMER_MODE_AND_DATES_INFO1);
		if(!TextUtils.isEmpty(formerInfo)){
			String[] infos=formerInfo.split(",");
			if(infos[0].equals("1")){
				etExpeDateInput.setText(infos[1]);
				currentDate=infos[1];
			}
		}
	}

	/**
	 * The calendar-panel icon opens the picker with CHOOSE_MODE_YUEJIN and the input-panel icon
	 * with CHOOSE_MODE_PREGNANT, the same modes the two text fields use.
	 */
	@OnClick({ R.id.btn_login, R.id.iv_calendar_cal, R.id.iv_calendar })
	public void onClick(View v) {// 点击事件
		switch (v.getId()) {
		case R.id.iv_calendar_cal:
			showDateDialog(SimpleCalendarDialogFragment.CHOOSE_MODE_YUEJIN);
			break;
		case R.id.iv_calendar:
			showDateDialog(SimpleCalendarDialogFragment.CHOOSE_MODE_PREGNANT);
			break;
		case R.id.btn_login:
			// varify must run first, because its call to setValue is what leads to outprint
			// filling currentDate in calendar mode.
			if (varify()) {// 验证通过后切换模式
				switchMode();
			}
			break;
		}
	}

	private static final DateFormat FORMATTER = SimpleDateFormat
			.getDateInstance();

	@OnClick(R.id.et_expe_date_cal)
	void et_expe_date_cal() {
		showDateDialog(SimpleCalendarDialogFragment.CHOOSE_MODE_YUEJIN);
	}

	@OnClick(R.id.et_expe_date_input)
	void et_expe_date_input() {
		showDateDialog(SimpleCalendarDialogFragment.CHOOSE_MODE_PREGNANT);
	}

	/**
	 * Each call builds a new dialog fragment, gives it the mode, and registers this activity as
	 * its OnPickCalendar, so the chosen date comes back through onPick.
	 */
	public void showDateDialog(int mode) {
		SimpleCalendarDialogFragment simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
		simpleCalendarDialogFragment.setCurrentMode(mode);
		simpleCalendarDialogFragment.setOnPickCalendar(this);
		simpleCalendarDialogFragment.show(getSupportFragmentManager(),
				"test-simple-calendar");
	}

	/**
	 * The picked date goes to whichever panel checkedRadioId selects, not to the field that opened the
	 * dialog. Only the input panel sets currentDate here; in the calendar panel it is set later by
	 * outprint.
	 */
	@Override
	public void onPick(CalendarDay date, int year, int month, int day) {
		if (checkedRadioId == R.id.radio_input) {
			// addZero pads the month and day, so month 3 and day 7 become "03" and "07", giving
			// the yyyy-MM-dd text that varify parses.
			etExpeDateInput.setText(year + "-" + addZero(month) + "-"
					+ addZero(day));
			currentDate=etExpeDateInput.getText().toString();
		} else if (checkedRadioId == R.id.radio_cal) {
			etExpeDateCal.setText(year + "-" + addZero(month) + "-"
					+ addZero(day));
		}
	}

	/**
	 * Returns false when the selected field is empty or the date is out of range. Otherwise it
	 * runs setValue, which fills currentDate, before returning true.
	 */
	private boolean varify() {
		boolean result = false;
		java.util.Calendar Calendartoday = java.util.Calendar.getInstance();
		String temp = "";
		if (checkedRadioId == R.id.radio_input) {
			if (CommonUtils.isEmpty(etExpeDateInput.getText().toString())) {
				T.show("请选择预产期！");
				return result;
			}
			temp = etExpeDateInput.getText().toString();
		} else if (checkedRadioId == R.id.radio_cal) {
			if (CommonUtils.isEmpty(etExpeDateCal.getText().toString())) {
				T.show("请选择末次月经时间！");
				return result;
			}
			temp = etExpeDateCal.getText().toString();
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date bornDate = sdf.parse(temp);
			java.util.Calendar Calendarborn = java.util.Calendar.getInstance();
			Calendarborn.setTime(bornDate);
			// daysBetween returns an absolute count, so the limit applies on both sides of today.
			// A date 300 days away gives 300 - 1 = 299 > 280 and is rejected; 281 days gives 280
			// and passes.
			if (daysBetween(Calendartoday.getTime(), Calendarborn.getTime()) - 1 > 280) {
				Toast.makeText(this, "您选择的日期超过了限定范围", Toast.LENGTH_SHORT)
						.show();
				return result;
			} else {
				// In both modes the parsed date goes to setValue, whose chain ends in outprint
				// setting currentDate.
				setValue(Calendarborn);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

	public void setValue(java.util.Calendar cal) {
		java.util.Calendar Calendartoday = java.util.Calendar.getInstance();
		java.util.Calendar Calendarborn = (java.util.Calendar) cal.clone();

		// Whole days since cal's date, with the time of day ignored. The week count is the integer
		// quotient, and weekDay counts today as one more day, so 20 days gives 2 weeks and 21 % 7
		// = 0 days.
		long daysBetweennumber = daysBetween(cal.getTime(),
				Calendartoday.getTime());
		int WeekBetweennumber = (int) daysBetweennumber / 7;
		long weekDay = (daysBetweennumber + 1) % 7;
		// The addition works on the clone, so cal itself stays unchanged for getMonthSpace and
		// Calendarbornmanual.
		Calendarborn.add(java.util.Calendar.DAY_OF_MONTH, 280);// 出生日期

		long borndayBetween = daysBetween(Calendartoday.getTime(),
				Calendarborn.getTime()) - 1;

		int bornyear = Calendarborn.get(java.util.Calendar.YEAR);
		int bornmonth = Calendarborn.get(java.util.Calendar.MONTH) + 1;
		int bornday = Calendarborn.get(java.util.Calendar.DAY_OF_MONTH);

		// These figures are only printed to standard output and nothing in setValue is stored; the
		// value that is kept comes from Calendarbornmanual.
		System.out.println("您已经怀孕" + daysBetweennumber + "天");

		String current = WeekBetweennumber + "周" + weekDay + "天";

		System.out.println("怀孕周数" + current);

		getMediMonthSpace(WeekBetweennumber);

		System.out.println("怀孕月数(直接减去法)"
				+ getMonthSpace(cal, Calendartoday) + "个月");

		String born = borndayBetween + "天";

		System.out.println("距离宝宝出生还有" + born);

		String borndayString = String.valueOf(bornyear) + "年"
				+ String.valueOf(bornmonth) + "月" + String.valueOf(bornday)
				+ "日";
		System.out.println("预产期为" + borndayString);
		Calendarbornmanual(cal);
	}

	/**
	 * Applies a month-based rule to a copy of cal. If the month is January or February, it adds 9
	 * months; otherwise it subtracts 3 months and adds a year. Either way it then adds 7 days. A
	 * date of 10 April therefore becomes 17 January of the following year.
	 */
	public void Calendarbornmanual(java.util.Calendar cal) {
		java.util.Calendar temp = (java.util.Calendar) cal.clone();
		if (temp.get(java.util.Calendar.MONTH) + 1 < 3) {
			temp.add(java.util.Calendar.MONTH, 9);
		} else {
			temp.add(java.util.Calendar.MONTH, -3);
			temp.add(java.util.Calendar.YEAR, 1);
		}
		temp.add(java.util.Calendar.DAY_OF_MONTH, 7);
		System.out.println("人手工计算的预产期为");
		outprint(temp);
	}

	/**
	 * Formatting and reparsing through yyyy-MM-dd drops the time of day, so the millisecond gap
	 * divided by 86,400,000 counts calendar days. The absolute value makes the argument order
	 * irrelevant.
	 */
	public long daysBetween(Date smdate, Date bdate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			smdate = sdf.parse(sdf.format(smdate));
			bdate = sdf.parse(sdf.format(bdate));
		} catch (ParseException e) {
		}
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		return Math.abs(time2 - time1) / (1000 * 3600 * 24);
	}

	/**
	 * This also stores the date that switchMode sends as currentDate: the typed date in input mode,
	 * the computed due date in calendar mode.
	 */
	public void outprint(java.util.Calendar cal) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println(dateFormat.format(cal.getTime()));
		if(checkedRadioId==R.id.radio_input){
			currentDate=etExpeDateInput.getText().toString();
		}else if(checkedRadioId==R.id.radio_cal){
			currentDate=dateFormat.format(cal.getTime());
		}
	}

	/**
	 * Turns whole weeks into 30-day months, for printing only: 10 weeks is 70 days, which gives 2
	 * months and 10 days.
	 */
	public void getMediMonthSpace(int week) {
		int month = (week * 7) / 30;
		int weekleave = (week * 7) % 30;
		System.out.print("怀孕月数(计算法)" + month + "个月");
		System.out.println(weekleave + "天");
	}

	/**
	 * Compares only the year and month fields, with calendar as today and scalendar as the start
	 * date. A start in March and a today in January of the next year gives (1 * 12) - (2 - 0) =
	 * 10.
	 */
	public int getMonthSpace(java.util.Calendar scalendar,
			java.util.Calendar calendar) {
		int year1 = calendar.get(java.util.Calendar.YEAR);
		int year2 = scalendar.get(java.util.Calendar.YEAR);
		int month1 = calendar.get(java.util.Calendar.MONTH);
		int month2 = scalendar.get(java.util.Calendar.MONTH);
		int count = 0;
		if (year1 == year2 && month1 > month2) {
			count = month1 - month2;
		} else if (year1 == year2 && month1 < month2) {
			count = month2 - month1;
		} else if (year1 > year2 && month1 > month2) {
			count = (year1 - year2) * 12 + (month1 - month2);
		} else if (year1 > year2 && month1 < month2) {
			count = (year1 - year2) * 12 - (month2 - month1);
		} else if (year1 < year2 && month1 > month2) {
			count = (year2 - year1) * 12 + month1 - month2;
		} else if (year1 < year2 && month1 < month2) {
			count = (year2 - year1) * 12 + month2 - month1;
		}
		if (count < 0) {
			count = Math.abs(count);
		}
		return count;
	}

	/**
	 * Pads a single digit with a leading zero: 7 becomes "07", while 12 stays "12".
	 */
	private String addZero(int date) {
		String str_data = String.valueOf(date);
		if (str_data.length() <= 1) {
			str_data = String.format("%02d", date);
		}
		return str_data;
	}

	/**
	 * Starts empty and is set by onPick (input panel) or outprint (either panel) before
	 * switchMode sends it.
	 */
	private String currentDate="";
	/**
	 * Sends model 1, currentDate and the user id to Global.view_model. On a success response it
	 * saves "1," plus the date, sets pregnant mode in UserManager, and calls finishAllActivity
	 * with MainActivity.
	 */
	private void switchMode() {
		String[][] params = {
				{ "model", "1" },
				{ "dates",currentDate},
				{ "userId",
						UserManager.getInstance().getUserId() } };
		T.log("传递的预产期为:" + currentDate);
		showIndeterminateProgress();
		BaseClient.get(Global.view_model, params,
				new BaseClient.StringHandler() {
					@Override
					public void OnSuccess(String response) {
						dismissIndeterminateProgress();
						if (J.isResTypeSuccess(response)) {
							Shap.put(Shap.FORMER_MODE_AND_DATES_INFO1, "1,"+currentDate);
							UserManager.getInstance().setUserMode(UserManager.USER_MODE_PREGNANT,currentDate);
							AppManager.getAppManager().finishAllActivity(
									MainActivity.class);
						}
						// The server message is shown after any parsed response, whether or not it
						// reports success.
						T.show(J.getResMsg(response));
					}

					@Override
					public void OnFailure(int statusCode, String responseBody,
							Throwable error) {
						T.show("切换到孕期模式失败");
						dismissIndeterminateProgress();
					}
				});
	}
}
