/*
 * Checks the two pages of the My-tab collection screen. One test logs in, collects a hot post from
 * its detail screen and a knowledge item opened with newsId 201, then expects each on its own
 * page. The other tests make both lists' refresh endpoints fail and expect each spinner to stop.
 * They also destroy the screen while both lists reload, then drain HTTP calls and the main looper
 * so the late callbacks run against the destroyed views.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerCollectionActivityTest extends CircleTestBase {

    @Test
    public void collectedPostsAndKnowledgeInTheirTabs() {
        login("13800000002");
        hotRow("今天第一次听到胎心").performClick();
        ArticleDetailActivity post = next(main, ArticleDetailActivity.class);
        // The collect label appears once the post loads and changes after collecting, so waiting
        // on each label orders the click after its request.
        waitShown(post.findViewById(R.id.listview), "收藏");
        post.findViewById(R.id.listview).findViewById(R.id.ll_collect).performClick();
        waitShown(post.findViewById(R.id.listview), "已收藏");
        // The knowledge item is built directly from an intent carrying newsId 201 and is collected
        // the same way as the post.
        HomeKnowLedgeDetailActivity news = Robolectric.buildActivity(HomeKnowLedgeDetailActivity.class,
                new Intent().putExtra("newsId", 201)).setup().get();
        waitShown(news.getWindow().getDecorView(), "收藏");
        news.findViewById(R.id.ll_collect).performClick();
        waitShown(news.getWindow().getDecorView(), "已收藏");

        PerCollectionActivity mine = fromMyTab(R.id.ll_my_collect, PerCollectionActivity.class);
        waitShown(page(mine, 0), "今天第一次听到胎心");
        waitShown(page(mine, 1), "每天应该喝多少水");
    }

    /** The two tabs' lists: collected posts and collected knowledge. */
    private static View[] lists(PerCollectionActivity mine) {
        // Posts sit in a view with id xListView and knowledge in one with id listview, so each
        // page is searched for its own id.
        return new View[]{page(mine, 0).findViewById(R.id.xListView), page(mine, 1).findViewById(R.id.listview)};
    }

    @Test
    public void failedRefreshesStopTheirSpinners() {
        login("13800000002");
        View[] lists = lists(fromMyTab(R.id.ll_my_collect, PerCollectionActivity.class));
        server.override("user/listUserCollectPost", 500, "");
        server.override("user/news/listUserCollectNews", 500, "");
        for (View list : lists) {
            pullDown(list);
            // This is checked right after pullDown, before the failing answer can arrive, so the
            // wait below shows that the failure itself stops the spinner.
            assertTrue(spinning(list));
            waitFor(() -> !spinning(list));
        }
    }

    /** Leaving the screen while both lists reload: their answers come after the views are gone. */
    @Test
    public void leavingBeforeTheListsArrive() {
        login("13800000002");
        PerCollectionActivity mine = fromMyTab(R.id.ll_my_collect, PerCollectionActivity.class);
        for (View list : lists(mine)) {
            pullDown(list);
        }
        // The screen is destroyed while both requests are in flight. The test passes if their
        // callbacks, run by the two lines below, do not throw.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(mine);
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
