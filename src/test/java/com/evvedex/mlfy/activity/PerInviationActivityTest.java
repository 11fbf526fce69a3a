/*
 * Checks the My-tab post screen for a logged-in user. Page 0 lists their own posts but not the one
 * they replied to, and page 1 lists the replied post but not their own. A refresh of page 0 that
 * the server fails still ends its spinner.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PerInviationActivityTest extends CircleTestBase {

    @Test
    public void myPostsAndMyRepliedPosts() {
        login("13800000001");
        PerInviationActivity mine = fromMyTab(R.id.ll_my_note, PerInviationActivity.class);
        View posts = page(mine, 0);
        waitShown(posts, "今天第一次听到胎心");
        waitShown(posts, "产后第一次出门");
        assertFalse(shows(posts, "哄睡的小窍门"));
        View replied = page(mine, 1);
        waitShown(replied, "哄睡的小窍门");
        assertFalse(shows(replied, "今天第一次听到胎心"));
    }

    @Test
    public void failedRefreshStopsItsSpinner() {
        login("13800000001");
        View list = page(fromMyTab(R.id.ll_my_note, PerInviationActivity.class), 0).findViewById(R.id.xListView);
        waitShown(list, "今天第一次听到胎心");
        server.override("user/listUserPost", 500, "");
        pullDown(list);
        // This is checked right after pullDown, so the wait below shows that the failure stops the
        // spinner.
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
    }
}
