/*
 * Checks the daily tip screen opened from the home grid in expecting mode. The screen gets a News
 * through its intent, fills the title and content from the detail route, and shows a count that a
 * got-it tap raises. A second test fails the detail route and shows that got-it then opens
 * nothing.
 */
package com.evvedex.mlfy.activity;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Today's reminder from the Home grid, and "got it". */
public class CareReminderActivityTest extends StageContentTestBase {

    @Test
    public void todaysTipOfTheExpectingModeAndGotIt() {
        login("13800000001");
        // The tip screen is reached in expecting mode; the grid index 4 below depends on that
        // mode.
        expecting(100);
        CareReminderActivity screen = fromHome(R.id.grid01, 4, CareReminderActivity.class);
        // The intent's news extra is the tip whose title must match the loaded one.
        News tip = (News) screen.getIntent().getSerializableExtra("news");
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        TextView known = (TextView) screen.findViewById(R.id.tv_konw_counts);
        // The title fills asynchronously, so the checks wait for it to be non-empty.
        waitFor(() -> title.length() > 0);
        assertEquals("每日小贴士", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(tip.getTitle(), title.getText().toString());
        assertTrue(tip.getTitle().startsWith("每日小贴士"));
        assertFalse(((TextView) screen.findViewById(R.id.tv_content)).getText().toString().isEmpty());
        // Count of readers who tapped got-it, starting at 0 for this user.
        assertEquals("0", known.getText().toString());
        TextView gotIt = (TextView) screen.findViewById(R.id.tv_already_know);
        // The got-it label's text colour must differ from its own background fill.
        assertNotEquals(gotIt.getCurrentTextColor(), ((GradientDrawable) gotIt.getBackground()).getColor().getDefaultColor());

        screen.findViewById(R.id.tv_already_know).performClick();
        // The tap raises the count to 1 asynchronously, so the test waits for it.
        waitFor(() -> "1".equals(known.getText().toString()));
    }

    @Test
    public void gotItWithoutTheTipDoesNothing() {
        login("13800000001");
        expecting(100);
        // The detail route fails, so the screen has no loaded tip when got-it is tapped.
        server.override("view/news/detail", 500, "");
        CareReminderActivity screen = fromHome(R.id.grid01, 4, CareReminderActivity.class);
        waitFor(() -> "查询每日小贴士详情失败".equals(toast()));
        screen.findViewById(R.id.tv_already_know).performClick();
        // A null next means the tap started no screen.
        assertNull(next(screen));
    }
}
