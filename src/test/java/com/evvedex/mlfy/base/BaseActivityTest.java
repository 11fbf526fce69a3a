/*
 * Robolectric checks of a news detail screen built on BaseActivity. A "title" extra fills the
 * title bar and shows it, while a missing title hides the bar. The content list fills in after the
 * screen starts, and the back icon finishes the activity.
 */
package com.evvedex.mlfy.base;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.activity.HomeEatDetailActivity;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BaseActivity reads the extras before the title and the views, shows the title in its bar, and goes back. */
public class BaseActivityTest extends JobTestBase {

    /**
     * Always adds newsId 71 to the given intent, so each test reads the same article. setup() then
     * runs the activity through create, start and resume.
     */
    private static HomeEatDetailActivity open(Intent extras) {
        return Robolectric.buildActivity(HomeEatDetailActivity.class, extras.putExtra("newsId", 71)).setup().get();
    }

    @Test
    public void extrasGiveTheBarTitleAndTheContentAndBackFinishes() {
        HomeEatDetailActivity screen = open(new Intent().putExtra("title", "孕30周：控制体重"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_title_bar).getVisibility());
        assertEquals("孕30周：控制体重", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The rows arrive after setup returns, so the test waits for all three before it reads row
        // 0.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View breakfast = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) breakfast.findViewById(R.id.tv_content)).getText().toString().contains("全麦面包"));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noTitleHidesTheBar() {
        // An empty intent still gets the newsId, so only the missing title differs from the first
        // test.
        HomeEatDetailActivity screen = open(new Intent());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_title_bar).getVisibility());
    }
}
