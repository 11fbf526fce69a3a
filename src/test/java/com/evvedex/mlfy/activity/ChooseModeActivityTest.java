/*
 * Covers the first-start choice of life-stage mode and the screens each choice leads to.
 * firstStart runs the splash until it hands on to the choice screen, and nextStart runs the splash
 * again to see where a later start goes. Dates are picked through the calendar dialog's fragment
 * found by its tag, and the test checks each mode's result in the stored cookie string and in the
 * home grid labels. Validation runs in order on each screen: required fields, then the allowed
 * range, then the server confirm. The due date, the last-period calculation and the baby details
 * are each tested this way.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.ui.dialog.SimpleCalendarDialogFragment;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch: the choice of a life-stage mode, as reached on a first start. */
public class ChooseModeActivityTest extends StageContentTestBase {

    /** The choice screen as the splash hands on to it on a first start. */
    static ChooseModeActivity firstStart() {
        // The splash finishes itself before handing on, so the wait comes before the next screen
        // is read.
        LanucherActivity launcher = Robolectric.buildActivity(LanucherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        return open(next(launcher), ChooseModeActivity.class);
    }

    /** The screen that the splash of the next start hands on to. */
    static String nextStart() {
        LanucherActivity launcher = Robolectric.buildActivity(LanucherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        // Only the class name of the next screen is returned, because a later start may skip the
        // choice screen.
        return next(launcher).getComponent().getClassName();
    }

    /** Taps a view of the screen and lets the screen handle it (a tap is taken only after the last one is done). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, which opens the date dialog, picks the day in its calendar and confirms. */
    static void pick(FragmentActivity screen, int opener, LocalDate day) {
        tap(screen, opener);
        pickInDialog(screen, day);
    }

    /** Picks the day in the calendar of the date dialog that is open and confirms. */
    static void pickInDialog(FragmentActivity screen, LocalDate day) {
        // The open dialog fragment is found by its tag, so the lookup still works after the screen
        // is recreated.
        SimpleCalendarDialogFragment dialog = (SimpleCalendarDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("test-simple-calendar");
        MaterialDialog shown = (MaterialDialog) dialog.getDialog();
        // Calls the selection callback directly instead of tapping a day cell; CalendarDay months
        // count from 0 like java.util.Calendar, hence getMonthValue() - 1.
        dialog.onDateSelected((MaterialCalendarView) shown.findViewById(R.id.calendarView),
                CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()), true);
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the handlers posted by the positive button, which fill the screen's date field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the screen and waits for the server's answer to open the home screen. */
    static MainActivity confirmToMain(Activity screen) {
        tap(screen, R.id.btn_login);
        // The mode is saved through the server, so the home screen starts only after that answer.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("切换成功", toast());
        return open(next(screen), MainActivity.class);
    }

    @Test
    public void normalModeOpensHomeAndTheNextStartSkipsTheChoice() {
        ChooseModeActivity choose = firstStart();
        // Normal mode needs no details and opens the home screen straight away.
        tap(choose, R.id.ll_normal);
        MainActivity main = open(next(choose), MainActivity.class);
        assertTrue(choose.isFinishing());
        // In normal mode, cell 3 of the first grid reads 健康提醒.
        assertEquals("健康提醒", MainActivityTabsTest.homeLabel(main, R.id.grid01, 3));
        // After a mode is chosen, the next start goes straight to the home screen.
        assertEquals(MainActivity.class.getName(), nextStart());
    }

    @Test
    public void pickedDueDateSetsExpectingMode() {
        ChooseModeActivity choose = firstStart();
        tap(choose, R.id.ll_no_birth);
        ChooseMode1Activity screen = open(next(choose), ChooseMode1Activity.class);
        tap(screen, R.id.btn_login);
        // Confirming with no due date is stopped on the screen with a prompt.
        assertEquals("请选择预产期！", toast());
        String due = LocalDate.now().plusDays(100).toString();
        pick(screen, R.id.et_expe_date_input, LocalDate.parse(due));
        assertEquals(due, ((EditText) screen.findViewById(R.id.et_expe_date_input)).getText().toString());
        MainActivity main = confirmToMain(screen);
        assertTrue(choose.isFinishing());
        // The chosen due date is stored in the cookie string as dates=yyyy-MM-dd.
        assertTrue(Shap.get(Shap.KEY_COOKIE_STRING).contains("dates=" + due));
        assertEquals("胎儿发育", MainActivityTabsTest.homeLabel(main, R.id.grid01, 3));
        assertEquals(MainActivity.class.getName(), nextStart());
    }

    /** The due date worked out from the last period (month + 9, day + 7), which must lie within 40 weeks. */
    @Test
    public void dueDateIsWorkedOutFromTheLastPeriodWithinRange() {
        ChooseModeActivity choose = firstStart();
        tap(choose, R.id.ll_no_birth);
        ChooseMode1Activity screen = open(next(choose), ChooseMode1Activity.class);
        tap(screen, R.id.radio_cal);
        // A period 282 days back is out of range; 281 days back is the earliest allowed.
        pick(screen, R.id.et_expe_date_cal, LocalDate.now().minusDays(282));
        tap(screen, R.id.btn_login);
        // A rejected date starts no screen.
        assertEquals("您选择的日期超过了限定范围", toast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        LocalDate period = LocalDate.now().minusDays(281);
        pick(screen, R.id.et_expe_date_cal, period);
        confirmToMain(screen);
        // A January period gives October of the same year, and a May period gives February of the
        // next year (minus 3 months, plus 1 year); both then add 7 days.
        LocalDate due = (period.getMonthValue() < 3 ? period.plusMonths(9) : period.minusMonths(3).plusYears(1)).plusDays(7);
        assertTrue(Shap.get(Shap.KEY_COOKIE_STRING).contains("dates=" + due));
    }

    /** After a failed confirm of the calendar panel, the input panel sends the date it shows. */
    @Test
    public void theInputPanelSendsItsDateAfterAFailedCalendarConfirm() {
        ChooseModeActivity choose = firstStart();
        tap(choose, R.id.ll_no_birth);
        ChooseMode1Activity screen = open(next(choose), ChooseMode1Activity.class);
        String due = LocalDate.now().plusDays(100).toString();
        pick(screen, R.id.et_expe_date_input, LocalDate.parse(due));
        tap(screen, R.id.radio_cal);
        // The calendar panel gets a period 30 days back, while the input panel keeps its own due
        // date.
        pick(screen, R.id.et_expe_date_cal, LocalDate.now().minusDays(30));
        // The confirm from the calendar panel fails at the server.
        server.override("view/model", 500, "");
        tap(screen, R.id.btn_login);
        waitFor(() -> "切换到孕期模式失败".equals(toast()));
        server.reset();
        // Switching back to the input panel after the failure must send the input panel's date,
        // not the calendar one.
        tap(screen, R.id.radio_input);
        confirmToMain(screen);
        assertTrue(Shap.get(Shap.KEY_COOKIE_STRING).contains("dates=" + due));
    }

    /** The date dialog keeps its range and still fills its field when the screen is recreated (a rotation). */
    @Test
    public void theDateDialogOutlivesARotation() {
        ChooseModeActivity choose = firstStart();
        tap(choose, R.id.ll_no_birth);
        // A controller is kept so that the screen can be recreated with the dialog open.
        ActivityController<ChooseMode1Activity> screen = Robolectric.buildActivity(ChooseMode1Activity.class, next(choose)).setup();
        tap(screen.get(), R.id.radio_cal);
        tap(screen.get(), R.id.et_expe_date_cal);
        screen.recreate();
        SimpleCalendarDialogFragment dialog = (SimpleCalendarDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("test-simple-calendar");
        // After recreation the calendar still caps its range at today.
        assertEquals(CalendarDay.today(), ((MaterialCalendarView) dialog.getDialog().findViewById(R.id.calendarView)).getMaximumDate());
        LocalDate period = LocalDate.now().minusDays(30);
        pickInDialog(screen.get(), period);
        // A pick made in the restored dialog still fills the field of the recreated screen.
        assertEquals(period.toString(), ((EditText) screen.get().findViewById(R.id.et_expe_date_cal)).getText().toString());
    }

    @Test
    public void babyInfoSetsBabyModeUnderSevenYears() {
        ChooseModeActivity choose = firstStart();
        tap(choose, R.id.ll_birth);
        ChooseMode2Activity screen = open(next(choose), ChooseMode2Activity.class);
        tap(screen, R.id.btn_login);
        assertEquals("请选择宝宝生日时间！", toast());
        // 2556 days back is one day past 7 × 365 = 2555, so this birthday is rejected, but only
        // after the name check.
        pick(screen, R.id.ll_choose_cal, LocalDate.now().minusDays(2556));
        tap(screen, R.id.btn_login);
        assertEquals("请输入宝宝姓名！", toast());
        ((EditText) screen.findViewById(R.id.et_babby_name)).setText("小米");
        tap(screen, R.id.radio_2);
        tap(screen, R.id.btn_login);
        // With a name and gender set, the only remaining problem is the age, which is over the
        // limit.
        assertEquals("您的宝宝已经长成了大宝宝！", toast());
        // 2555 days back is exactly 7 × 365, the oldest birthday accepted.
        String birthday = LocalDate.now().minusDays(2555).toString();
        pick(screen, R.id.ll_choose_cal, LocalDate.parse(birthday));
        assertEquals(birthday, ((TextView) screen.findViewById(R.id.et_expe_date_cal)).getText().toString());
        MainActivity main = confirmToMain(screen);
        assertEquals("宝宝发育", MainActivityTabsTest.homeLabel(main, R.id.grid01, 3));
        // Baby mode changes labels in both home grids.
        assertEquals("疫苗提醒", MainActivityTabsTest.homeLabel(main, R.id.grid02, 2));
        assertTrue(choose.isFinishing());
        // Baby mode is stored as model=2 in the cookie string.
        assertTrue(Shap.get(Shap.KEY_COOKIE_STRING).contains("model=2"));
        assertEquals(MainActivity.class.getName(), nextStart());
        // A later baby-info screen shows the saved name, birthday and gender, so they were kept
        // after the confirm.
        PerSetBabbyInfoActivity later = Robolectric.buildActivity(PerSetBabbyInfoActivity.class).setup().get();
        assertEquals("小米", ((EditText) later.findViewById(R.id.et_babby_name)).getText().toString());
        assertEquals(birthday, ((TextView) later.findViewById(R.id.et_expe_date_cal)).getText().toString());
        assertTrue(((android.widget.RadioButton) later.findViewById(R.id.radio_2)).isChecked());
    }
}
