/*
 * Tests the vaccine timetable, whose dates are set from the baby's birthday, which is placed two
 * months before the first day of this month. The first date row falls on that first day. Ticking
 * its first vaccine and confirming the dialog is still shown ticked on a new screen, and the
 * vaccine's detail gives the age as 2 months 0 days. Pulls that fail and then succeed are checked
 * on the first screen, and a screen with no birthday shows an unknown date.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Vaccine timetable from the birthday, ticking a vaccine, its detail. */
public class HomeExaminationActivityTest extends StageContentTestBase {

    /**
     * Goes from the first date row to its inner vaccine list and returns the first entry.
     */
    private static View firstVaccine(HomeExaminationActivity screen) {
        return rows((ListView) loaded((ListView) screen.findViewById(R.id.listview)).get(0).findViewById(R.id.listview)).get(0);
    }

    @Test
    public void timetableFromTheBirthdayTickAVaccineAndItsDetail() {
        login("13800000001");
        // The birthday is two whole months before this month's first day, so the timetable's first
        // date falls on that first day, when the baby is 2 months 0 days old.
        LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1), born = firstOfMonth.minusMonths(2);
        // baby gets the age in days from the birthday to today, so the date the timetable uses
        // depends on today's date.
        baby((int) ChronoUnit.DAYS.between(born, LocalDate.now()));
        HomeExaminationActivity screen = fromHome(R.id.grid02, 2, HomeExaminationActivity.class);
        List<View> dates = loaded((ListView) screen.findViewById(R.id.listview));
        assertEquals(6, dates.size());
        assertEquals(firstOfMonth.toString(), text(dates.get(0), R.id.tv_time));
        View vaccine = firstVaccine(screen);
        assertEquals("脊灰疫苗第1剂", text(vaccine, R.id.tv_title));
        vaccine.findViewById(R.id.checkbox).performClick();
        // The confirm dialog comes from the same helper as the antenatal test, since it returns
        // the latest dialog whatever screen opened it.
        HomeAntenatalActivityTest.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "添加记录成功".equals(toast()));

        HomeExaminationActivity again = Robolectric.buildActivity(HomeExaminationActivity.class).setup().get();
        vaccine = firstVaccine(again);
        assertTrue(((CheckBox) vaccine.findViewById(R.id.checkbox)).isChecked());
        vaccine.findViewById(R.id.ll_container).performClick();
        HomeExamDetailActivity detail = open(next(again), HomeExamDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_title);
        waitFor(() -> title.length() > 0);
        assertEquals("脊灰疫苗第1剂", title.getText().toString());
        assertTrue(text(detail.findViewById(R.id.fl_base_content), R.id.tv_check_date).startsWith("2月0天"));

        ListView list = (ListView) screen.findViewById(R.id.listview);
        server.override("view/news/listRemind", 500, "");
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询吃什么信息失败".equals(toast()));
        assertFalse(spinning(list));
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> rows(list).size() > 6);
        // After a good pull the top row is the birthday itself, earlier than the two-month date of
        // the first load.
        assertEquals(born.toString(), text(rows(list).get(0), R.id.tv_time));
    }

    @Test
    public void timetableWithoutABirthday() {
        // Without a login or a baby, the first row's date shows the unknown text instead of a
        // date.
        HomeExaminationActivity screen = Robolectric.buildActivity(HomeExaminationActivity.class).setup().get();
        assertEquals("未知", text(loaded((ListView) screen.findViewById(R.id.listview)).get(0), R.id.tv_time));
    }
}
