/*
 * Tests the knowledge base: a list of top categories, a grid of sub-categories that changes with
 * the chosen category, and an article list for a sub-category. Tapping an article starts the
 * detail screen with that article's newsId. A second test checks that the article list's pull
 * spinner stops after both a failed first load and a failed pull.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Knowledge base, categories, sub-categories, articles. */
public class HomeKnowLedgeActivityTest extends StageContentTestBase {

    @Test
    public void categoriesThenSubCategoriesThenArticles() {
        expecting(100);
        HomeKnowLedgeActivity screen = fromHome(R.id.grid01, 5, HomeKnowLedgeActivity.class);
        ListView parents = (ListView) screen.findViewById(R.id.listView);
        AdapterView<?> children = (AdapterView<?>) screen.findViewById(R.id.gridView);
        // The grid fills only after a request, so both lists are checked after this wait.
        waitFor(() -> !rows(children).isEmpty());
        assertEquals(asList("健康百科", "孕期百科", "育儿百科"), texts(rows(parents), R.id.tv_left));
        // Before any tap, the grid shows these two sub-categories; tapping row 0 below replaces
        // them, so they do not belong to row 0.
        assertEquals(asList("孕期保健", "分娩准备"), texts(rows(children), R.id.tv_name));

        parents.performItemClick(null, 0, 0);
        // The grid changes only when the new request returns, so the test waits for a name from
        // the new set rather than for any change.
        waitFor(() -> texts(rows(children), R.id.tv_name).contains("营养健康"));
        assertEquals(asList("营养健康", "运动养生"), texts(rows(children), R.id.tv_name));
        children.performItemClick(null, 0, 0);
        HomeKnowLedgeListActivity list = open(next(screen), HomeKnowLedgeListActivity.class);
        ListView articles = (ListView) list.findViewById(R.id.listview);
        assertEquals(asList("怎样吃早餐更健康", "每天应该喝多少水"), texts(loaded(articles), R.id.tv_title));

        rows(articles).get(1).findViewById(R.id.ll_container).performClick();
        Intent detail = next(list);
        assertEquals(HomeKnowLedgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second article's intent carries newsId 201; 0 here is only the default for a missing
        // extra.
        assertEquals(201, detail.getIntExtra("newsId", 0));
    }

    @Test
    public void pullAgainAfterAFailure() {
        server.override("view/news/list", 500, "");
        HomeKnowLedgeListActivity screen = Robolectric.buildActivity(HomeKnowLedgeListActivity.class,
                new Intent().putExtra("catId", "111")).setup().get();
        ListView articles = (ListView) screen.findViewById(R.id.listview);
        waitFor(() -> "获取文章列表失败".equals(toast()));
        // The reset makes the next wait see the toast raised by the pull, not the one from the
        // first load.
        ShadowToast.reset();
        pullDown(articles);
        assertTrue(spinning(articles));
        waitFor(() -> "获取文章列表失败".equals(toast()));
        assertFalse(spinning(articles));
    }
}
