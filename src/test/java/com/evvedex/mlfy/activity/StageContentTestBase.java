package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the stage-content tests: choosing the life stage, going from Home, reading lists. */
abstract class StageContentTestBase extends JobTestBase {

    /** Sets the expecting mode on ChooseMode1Activity, the due date picked in its calendar daysAhead days from today. */
    static String expecting(int daysAhead) {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, daysAhead);
        ChooseMode1Activity screen = Robolectric.buildActivity(ChooseMode1Activity.class).setup().get();
        screen.onPick(CalendarDay.from(due), due.get(Calendar.YEAR), due.get(Calendar.MONTH) + 1, due.get(Calendar.DAY_OF_MONTH));
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
        return new SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
    }

    /** Sets the baby mode on ChooseMode2Activity with a baby born daysAgo days ago. */
    static void baby(int daysAgo) {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DATE, -daysAgo);
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
        ChooseMode2Activity screen = Robolectric.buildActivity(ChooseMode2Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_babby_name)).setText("小宝");
        ((TextView) screen.findViewById(R.id.et_expe_date_cal)).setText(birthday);
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
    }

    /**
     * Opens the home tab and taps a grid cell (R.id.grid01 / grid02), again while the home screen still waits for
     * the server to give what the cell hands on; returns the screen it starts, built.
     */
    static <T extends Activity> T fromHome(int grid, int position, Class<T> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> cells = (AdapterView<?>) main.findViewById(grid);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            cells.performItemClick(null, position, 0);
            next[0] = shadowOf(main).getNextStartedActivity();
            Bundle extras = next[0].getExtras();
            return extras == null || !extras.keySet().stream().anyMatch(k -> extras.get(k) == null);
        });
        return open(next[0], expected);
    }

    /** Builds the screen an intent starts, after checking it is the expected one. */
    static <T extends Activity> T open(Intent next, Class<T> expected) {
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The rows a list or grid shows (header and footer rows left out), each built by its adapter. */
    static List<View> rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        int head = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int foot = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        List<View> rows = new ArrayList<>();
        for (int i = head; i < adapter.getCount() - foot; i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Text of the TextView with the given id inside a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** Waits until the list has at least one row. */
    static List<View> loaded(AdapterView<?> list) {
        waitFor(() -> !rows(list).isEmpty());
        return rows(list);
    }

    /** Texts of the TextViews with the id in all rows. */
    static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            if (row.findViewById(id) != null) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    /** The next screen the given one started. */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Text of the last toast. */
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main thread has queued (ButterKnife takes a second tap only after that). */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
