/*
 * Tests the expert screens. From the home screen, "more experts" opens a list of all five doctors.
 * A doctor's row opens a page with a weekly timetable grid whose ticked cells are checked by
 * position and whose rows must be at least 32dp tall. From that page there is a full introduction,
 * and an appointment button that carries the doctor's name to the booking confirm screen. A
 * separate test makes the list's load-more request fail and checks that the footer spinner stops.
 */
package com.evvedex.mlfy.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evvedex.mlfy.activity.AppointmentListActivityTest.fullPage;
import static com.evvedex.mlfy.activity.AppointmentListActivityTest.tap;
import static com.evvedex.mlfy.activity.AppointmentListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The experts: all of them, one expert's page with this week's timetable, and the full introduction. */
public class ExpertOnLineActivityTest extends CircleTestBase {

    /** "More experts" lists all five; a row shows that doctor's week; its details follow. */
    @Test
    public void expertListProfileWeekAndIntroduction() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_more_expert).performClick();
        ExpertListActivity list = next(main, ExpertListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.listview);
        // Finding this row first works as a wait, so the list has loaded before its count is read.
        row(rows, "王丽华");
        // The list's adapter wraps the expert adapter for the header and footer, so it is
        // unwrapped to count only doctors.
        assertEquals(5, ((HeaderViewListAdapter) ((AdapterView<?>) rows).getAdapter()).getWrappedAdapter().getCount());
        row(rows, "陈静").findViewById(R.id.ll_container).performClick();

        ExpertOnLineActivity page = next(list, ExpertOnLineActivity.class);
        GridView week = (GridView) page.findViewById(R.id.gv_visit_patient);
        // The grid fills only after the doctor's data arrives, so the cells are counted once it
        // reaches 32.
        waitFor(() -> week.getAdapter().getCount() == 32);
        List<Integer> ticked = new ArrayList<>();
        ListAdapter cells = week.getAdapter();
        // Each cell is inflated on its own through the adapter and its tick image is checked, so
        // the ticked positions can be read before any layout has run.
        for (int i = 0; i < 32; i++) {
            if (cells.getView(i, null, week).findViewById(R.id.iv_ok).getVisibility() == View.VISIBLE) ticked.add(i);
        }
        assertEquals(Arrays.asList(10, 15, 20, 26), ticked);
        // Running the main looper lays out the grid, so the children read below have real heights.
        shadowOf(Looper.getMainLooper()).idle();
        // 32dp is converted to pixels with the screen density; at a density of 1.5 the minimum is
        // 48 pixels.
        int rowHeight = Math.round(32 * page.getResources().getDisplayMetrics().density);
        // getChildAt assumes all 32 cells were laid out as children by the looper run above.
        for (int i = 0; i < 32; i++) assertTrue(week.getChildAt(i).getHeight() >= rowHeight);
        assertEquals("陈静(产科)", text(page, R.id.tv_name));
        tap(page.getWindow().getDecorView(), R.id.tv_doc_detail);
        ExpertInfoDetail info = next(page, ExpertInfoDetail.class);
        assertEquals("副主任医师", text(info, R.id.tv_zhicheng));
        assertEquals("擅长孕期营养指导和妊娠期糖尿病管理。", text(info, R.id.tv_description));
        // The button on the doctor's page itself starts the confirm screen, and that screen shows
        // the doctor's name without the department.
        tap(page.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("陈静", text(next(page, AppointmentInfoConfirmActivity.class), R.id.tv_name));
    }

    /** A load-more of the experts that fails stops the list's spinner. */
    @Test
    public void failedLoadMoreStopsSpinning() {
        // The first load returns fullPage's body with the one named doctor, which gives the footer
        // a page to load more from.
        server.override("view/regis/listDoctor", 200, fullPage("{\"userShowName\":\"王丽华\"}"));
        View rows = Robolectric.buildActivity(ExpertListActivity.class).setup().get().findViewById(R.id.listview);
        row((ViewGroup) rows, "王丽华");
        // The failure is set only after the first page has shown, so it hits the footer request
        // alone.
        server.override("view/regis/listDoctor", 500, "");
        rows.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> "加载医生列表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinning(rows));
    }
}
