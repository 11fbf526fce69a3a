/*
 * Tests the antenatal check timetable, whose dates are set from the due date that expecting
 * returns. A logged-in user ticks a check, confirms the dialog, and sees it still ticked on a
 * newly built screen, then opens its tips, which show the same date. Pull-to-refresh on the first
 * screen is checked for both a failed and a successful earlier-date load. A second test saves the
 * days-ahead reminder through a choice dialog and reads it back on a new screen.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Antenatal-check timetable from the due date, ticking a check, its tips; days-ahead reminder. */
public class HomeAntenatalActivityTest extends StageContentTestBase {

    /** The first check of the first date on the timetable. */
    private static View firstCheck(HomeAntenatalActivity screen) {
        // Goes from the first date row to its inner list of checks and returns the first check in
        // it.
        return rows((ListView) loaded((ListView) screen.findViewById(R.id.listview)).get(0).findViewById(R.id.listview)).get(0);
    }

    static MaterialDialog dialog() {
        // Returns whichever dialog was shown most recently, so callers must open the one they want
        // just before calling this.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void timetableFromTheDueDateTickACheckAndReadItsTips() {
        login("13800000001");
        String due = expecting(100);
        HomeAntenatalActivity screen = fromHome(R.id.grid02, 2, HomeAntenatalActivity.class);
        List<View> dates = loaded((ListView) screen.findViewById(R.id.listview));
        // The first timetable date is 84 days, or 12 weeks, before the due date, and it is
        // labelled week 27 day 7.
        String date = LocalDate.parse(due).minusDays(84).toString();
        assertEquals(4, dates.size());
        assertEquals(date, text(dates.get(0), R.id.tv_time));
        assertEquals("孕27周7天", text(dates.get(0), R.id.tv_pre_week));
        View check = firstCheck(screen);
        assertEquals("第5次产检：血常规复查", text(check, R.id.tv_title));
        check.findViewById(R.id.checkbox).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "添加记录成功".equals(toast()));

        // A new activity has to read back the tick from the server, so the check box being ticked
        // proves it was saved and not just flipped on the old view.
        HomeAntenatalActivity again = Robolectric.buildActivity(HomeAntenatalActivity.class).setup().get();
        check = firstCheck(again);
        assertTrue(((CheckBox) check.findViewById(R.id.checkbox)).isChecked());
        check.findViewById(R.id.ll_container).performClick();
        HomeAntenatalDetailActivity tips = open(next(again), HomeAntenatalDetailActivity.class);
        TextView title = (TextView) tips.findViewById(R.id.tv_title);
        waitFor(() -> title.length() > 0);
        assertEquals("第5次产检：血常规复查", title.getText().toString());
        // The tips screen ends its check date with the same date as the timetable row.
        assertTrue(text(tips.findViewById(R.id.fl_base_content), R.id.tv_check_date).endsWith(date));

        // The first screen is still used here, so the pull runs on a list that has not reloaded
        // since the tick.
        ListView list = (ListView) screen.findViewById(R.id.listview);
        server.override("view/news/listRemind", 500, "");
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询产检信息失败".equals(toast()));
        assertFalse(spinning(list));
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> rows(list).size() > 4);
        // After a good pull the top row is 196 days, or 28 weeks, before the due date, earlier
        // than the first load's 84 days.
        assertEquals(LocalDate.parse(due).minusDays(196).toString(), text(rows(list).get(0), R.id.tv_time));
    }

    @Test
    public void remindDaysAheadIsKept() {
        login("13800000001");
        expecting(100);
        HomeAntenatalActivity screen = fromHome(R.id.grid02, 2, HomeAntenatalActivity.class);
        screen.findViewById(R.id.tv_right).performClick();
        // A fresh account starts with the first choice, index 0, selected.
        assertEquals(0, dialog().getSelectedIndex());
        dialog().setSelectedIndex(2);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "修改提醒成功".equals(toast()));

        HomeAntenatalActivity again = Robolectric.buildActivity(HomeAntenatalActivity.class).setup().get();
        // Each try reopens and closes the dialog, because the saved choice may reach the new
        // screen only after it loads; the loop ends when index 2 appears.
        waitFor(() -> {
            again.findViewById(R.id.tv_right).performClick();
            dialog().dismiss();
            return dialog().getSelectedIndex() == 2;
        });
    }
}
