/*
 * Opens the normal-mode diet screen from the home grid and checks that it lists six month rows,
 * starting from a month derived from today's date. It then taps the first row and expects the meal
 * detail to list three meals.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ListView;

import com.mlfy.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Healthy diet by month (normal mode), and its recipes. */
public class NormalEatActivityTest extends StageContentTestBase {

    @Test
    public void yearRoundFromThisMonthAndRecipes() {
        NormalEatActivity screen = fromHome(R.id.grid01, 5, NormalEatActivity.class);
        List<View> rows = loaded((ListView) screen.findViewById(R.id.listview));
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Odd months stay as they are, even months move to the next odd month, and December wraps
        // to 1. For example, in April month is 4, (4+1)%2 is 1, so the first row must read 05月; in
        // May it stays 05月.
        int first = month > 11 ? 1 : month + (month + 1) % 2;
        assertEquals(6, rows.size());
        assertEquals(String.format("%02d月", first), text(rows.get(0), R.id.tv_day));

        rows.get(0).findViewById(R.id.ll_container).performClick();
        HomeEatDetailActivity detail = open(next(screen), HomeEatDetailActivity.class);
        assertEquals(asList("早餐", "午餐", "晚餐"), texts(loaded((ListView) detail.findViewById(R.id.listview)), R.id.tv_title));
    }
}
